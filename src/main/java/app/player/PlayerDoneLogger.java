/*
 * Provides nine shared no-argument Kotlin callbacks, one for each kind from 0 to 8, which print a
 * fixed "Done!" tag line to standard output and return Unit. invoke only forwards to logDone,
 * which chooses the text by kind.
 */
package app.player;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

public final class PlayerDoneLogger extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Instances hold nothing but their kind, so these singletons can be reused wherever a callback
     * of that kind is needed.
     */
    public static final PlayerDoneLogger VIDEO_ASSET_INFO = new PlayerDoneLogger(0);
    public static final PlayerDoneLogger PLAYBACK_STATE = new PlayerDoneLogger(1);
    public static final PlayerDoneLogger ITEM_RELAY = new PlayerDoneLogger(2);
    public static final PlayerDoneLogger ITEM_MEDIA_RELAY = new PlayerDoneLogger(3);
    public static final PlayerDoneLogger MEDIA = new PlayerDoneLogger(4);
    public static final PlayerDoneLogger VAP_SETUP = new PlayerDoneLogger(5);
    public static final PlayerDoneLogger VAP_PLAYBACK = new PlayerDoneLogger(6);
    public static final PlayerDoneLogger VAP_PLAYER_DETAILS = new PlayerDoneLogger(7);
    public static final PlayerDoneLogger VAP_PLAYER_DETAILS_DONE = new PlayerDoneLogger(8);
    /**
     * Fixed at construction; the static instances use 0 through 8.
     */
    public final int kind;

    public PlayerDoneLogger(int i10) {
        // Arity 0 matches the Function0 interface this class implements.
        super(0);
        this.kind = i10;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        // Every branch makes the same call, so the kind only changes the text chosen inside
        // logDone.
        switch (this.kind) {
            case 0:
                logDone();
                return unit;
            case 1:
                logDone();
                return unit;
            case 2:
                logDone();
                return unit;
            case 3:
                logDone();
                return unit;
            case 4:
                logDone();
                return unit;
            case 5:
                logDone();
                return unit;
            case 6:
                logDone();
                return unit;
            case 7:
                logDone();
                return unit;
            default:
                logDone();
                return unit;
        }
    }

    public final void logDone() {
        // Kinds 0 to 4 print a [PLAYER] tag and kinds 6 and above print a [VAP] tag; any kind
        // above 7 uses the default text.
        switch (this.kind) {
            case 0:
                System.out.println((Object) "[PLAYER] [videoAssetInfo] Done!");
                return;
            case 1:
                System.out.println((Object) "[PLAYER] [playbackStateRelay] Done!");
                return;
            case 2:
                System.out.println((Object) "[PLAYER] [itemRelay] Done!");
                return;
            case 3:
                System.out.println((Object) "[PLAYER] [itemRelay-Media] Done!");
                return;
            case 4:
                System.out.println((Object) "[PLAYER] [media] Done!");
                return;
            case 5:
                break;
            case 6:
                System.out.println((Object) "[VAP] isSetup Done!");
                break;
            case 7:
                System.out.println((Object) "[VAP] playback Done!");
                return;
            default:
                System.out.println((Object) "[VAP] playerDetails Done!");
                return;
        }
    }
}
