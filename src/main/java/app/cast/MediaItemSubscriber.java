/*
 * Callbacks for CastLauncher's media pipeline. The error branch logs the throwable and shows its
 * message. The result branch pairs resolved media with the item still held in the launcher's relay
 * and casts it from the start.
 */
package app.cast;


import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import org.zenvarix.model.Item;
import org.zenvarix.model.Media;

import app.api.mapping.ResultWrapper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 handles stream errors and any other kind handles media results. Both return
 * Unit.INSTANCE.
 */
public final class MediaItemSubscriber extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int kind;
    public final CastLauncher owner;

    public MediaItemSubscriber(CastLauncher owner, int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    @Override public final Unit invoke(Object p1) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                Throwable error = (Throwable) p1;
                Intrinsics.checkNotNullParameter(error, "it");

                String outputErrorMsg = "[CastLauncher] [itemRelay-Media] ERROR!";
                System.out.println(outputErrorMsg);

                error.printStackTrace();

                // A throwable without a message sets statusMessage to null.
                owner.statusMessage.setValue(error.getMessage());

                return unit;
            }
            default: {
                ResultWrapper result = (ResultWrapper) p1;
                Media media;
                Intrinsics.checkNotNullParameter(result, "it");

                // data is cast to Media without a type check. Null data falls through to the
                // failure message.
                media = (Media) result.data;
                String outputCompleteMsg = "[CastLauncher] [itemRelay-Media] onNext: " + result.success + ", media: " + (media != null ? media.getId() : null);
                System.out.println(outputCompleteMsg);

                // Loading needs all four conditions. A failed result, an empty relay, missing
                // media or a null appContext each show the same failure text.
                if (result.success && owner.disposables.getValue() != null && media != null && owner.appContext != null) {
                    Object current = owner.disposables.getValue();
                    Intrinsics.checkNotNull(current);
                    // Position 0 and a null length are passed, so loadMedia uses length 0, keeps
                    // the playhead at 0 and reports zero duration.
                    CastVideo castMedia = CastVideoMapper.buildCastVideo((Item) current, media, 0L, null, owner.settings);
                    owner.loadMedia(castMedia, owner.appContext);
                } else {
                    owner.statusMessage.setValue("Unable to find playable media for this item");
                }

                return unit;
            }
        }
    }
}
