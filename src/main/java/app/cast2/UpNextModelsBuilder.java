package app.cast2;

import app.ui.item.DetailItemViewModel;

import com.airbnb.epoxy.EpoxyController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.ObjectRef;

import org.zenvarix.model.Item;
import org.zenvarix.ui.activity.VideoActivity;

/**
 * Builds the up-next list of the video screen: one detail item model per item of the shared
 * reference (the body of kind 23 of the merged app.ui2.DispatchLambda, which is out of the build).
 * Opening the show leaves the player for the item's page; playing starts the item in this player.
 */
public final class UpNextModelsBuilder implements Function1<EpoxyController, Unit> {
    public final ObjectRef upNextRef;
    public final VideoActivity activity;

    public UpNextModelsBuilder(ObjectRef upNextRef, VideoActivity activity) {
        this.upNextRef = upNextRef;
        this.activity = activity;
    }

    @Override
    public Unit invoke(EpoxyController controller) {
        for (Object element : (Iterable) upNextRef.element) {
            Item item = (Item) element;
            DetailItemViewModel model = new DetailItemViewModel();
            // Epoxy expects model ids to be unique within one build, so item ids must not repeat
            // in this list.
            model.id(item.getId());
            model.item = item;
            model.isPlaying = false;
            model.isSecondary = false;
            model.openShowListener = view -> VideoActivity.exitPlayerAndOpenPageForItem(activity, item, true, null);
            model.playListener = view -> activity.getPlayerController().play(item,
                    (org.zenvarix.model.List) activity.getPlayerController().getActiveGroupLiveData().getValue(), false);
            controller.add(model);
        }
        return Unit.INSTANCE;
    }
}
