/*
 * Provides eight shared one-argument Kotlin callbacks, kinds 0 to 7, which take a Throwable, print
 * a fixed "ERROR!" tag line and then its stack trace, and return Unit. invoke casts its argument
 * and forwards it to logError, which chooses the tag by kind. The tag goes to standard output
 * while printStackTrace writes to standard error, so the two may appear apart in the logs.
 */
package app.player;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerErrorLogger extends Lambda<Unit> implements Function1<Object, Unit> {
    public static final PlayerErrorLogger VIDEO_ASSET_INFO = new PlayerErrorLogger(0);
    public static final PlayerErrorLogger PLAYBACK_STATE = new PlayerErrorLogger(1);
    public static final PlayerErrorLogger ITEM_RELAY = new PlayerErrorLogger(2);
    public static final PlayerErrorLogger ITEM_MEDIA_RELAY = new PlayerErrorLogger(3);
    public static final PlayerErrorLogger MEDIA = new PlayerErrorLogger(4);
    public static final PlayerErrorLogger VAP_SETUP = new PlayerErrorLogger(5);
    public static final PlayerErrorLogger VAP_PLAYBACK = new PlayerErrorLogger(6);
    public static final PlayerErrorLogger VAP_PLAYER_DETAILS = new PlayerErrorLogger(7);
    /**
     * Fixed at construction; kind 7 and any higher kind share the playerDetails text.
     */
    public final int kind;

    public PlayerErrorLogger(int i10) {
        // Arity 1 matches the Function1 interface this class implements.
        super(1);
        this.kind = i10;
    }

    /**
     * Kinds 0 to 4 use a [PLAYER] tag and kinds 5 and above use a [VAP] tag; the default branch
     * covers 7 and any higher kind.
     */
    public final void logError(Throwable th) {
        switch (this.kind) {
            case 0:
                // A null argument throws here, before anything is printed; every branch repeats
                // this check.
                Intrinsics.checkNotNullParameter(th, "it");
                System.out.println((Object) "[PLAYER] [videoAssetInfo] ERROR!");
                th.printStackTrace();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(th, "it");
                System.out.println((Object) "[PLAYER] [playbackStateRelay] ERROR!");
                th.printStackTrace();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(th, "it");
                System.out.println((Object) "[PLAYER] [itemRelay] ERROR!");
                th.printStackTrace();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(th, "it");
                System.out.println((Object) "[PLAYER] [itemRelay-Media] ERROR!");
                th.printStackTrace();
                return;
            case 4:
                Intrinsics.checkNotNullParameter(th, "it");
                System.out.println((Object) "[PLAYER] [media] ERROR!");
                th.printStackTrace();
                return;
            case 5:
                Intrinsics.checkNotNullParameter(th, "it");
                System.out.println((Object) "[VAP] isSetup ERROR!");
                th.printStackTrace();
                return;
            case 6:
                Intrinsics.checkNotNullParameter(th, "it");
                System.out.println((Object) "[VAP] playback ERROR!");
                th.printStackTrace();
                return;
            default:
                Intrinsics.checkNotNullParameter(th, "it");
                System.out.println((Object) "[VAP] playerDetails ERROR!");
                th.printStackTrace();
                return;
        }
    }

    @Override
    public final Unit invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // An argument that is not a Throwable fails this cast with ClassCastException;
                // every branch casts the same way, so the kind matters only inside logError.
                logError((Throwable) obj);
                return unit;
            case 1:
                logError((Throwable) obj);
                return unit;
            case 2:
                logError((Throwable) obj);
                return unit;
            case 3:
                logError((Throwable) obj);
                return unit;
            case 4:
                logError((Throwable) obj);
                return unit;
            case 5:
                logError((Throwable) obj);
                return unit;
            case 6:
                logError((Throwable) obj);
                return unit;
            default:
                logError((Throwable) obj);
                return unit;
        }
    }
}
