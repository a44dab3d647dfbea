/*
 * Turns a combined Triple from MediaViewModel's streams into a titled list added to the page.
 * invoke casts the value and always delegates to showMessage, which branches. Branch 0 takes a
 * PlayNextList from the Triple's first element and builds the title from a format string resource
 * filled with the list's title. Any other branch treats the first element as the item list and
 * uses a fixed string resource as the title.
 */
package app.viewmodel2;

import app.playback.PlayNextList;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class MessageHandler extends Lambda implements Function1 {
    public final int branch;
    public final MediaViewModel viewModel;

    public MessageHandler(MediaViewModel mediaViewModel, int branch) {
        super(1);
        this.branch = branch;
        this.viewModel = mediaViewModel;
    }

    public final void showMessage(Triple it) {
        int branch = this.branch;
        MediaViewModel viewModel = this.viewModel;
        switch (branch) {
            default:
                Intrinsics.checkNotNullParameter(it, "it");
                // Only the Triple's first element is used. The other two elements take part in the
                // upstream filtering but not here.
                viewModel.addNextList((List) it.getFirst(), viewModel.application2.getString(2132017282));
                return;
            case 0:
                Intrinsics.checkNotNullParameter(it, "it");
                PlayNextList playNextList = (PlayNextList) it.getFirst();
                viewModel.addNextList(playNextList.items, viewModel.application2.getString(2132017663, new Object[]{(playNextList).title}));
                return;
        }
    }

    @Override
    public final Object invoke(Object data) {
        int branch = this.branch;
        Unit unit = Unit.INSTANCE;
        switch (branch) {
            default:
                showMessage((Triple) data);
                return unit;
            case 0:
                showMessage((Triple) data);
                return unit;
        }
    }
}
