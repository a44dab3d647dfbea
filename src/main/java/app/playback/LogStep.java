/*
 * Named zero-argument logging callbacks, with one shared instance per step number, that each print
 * a fixed completion message to standard output when invoked. invoke always delegates to
 * printStep, which picks the text from step. The messages carry feature tags such as [SETUP],
 * [FAV_MAN], [HIST_MAN], [PLAYLIST_MAN] and [PlayNext], so lines can be filtered by feature. No
 * instance holds mutable state, so one constant can serve as a completion callback any number of
 * times.
 */
package app.playback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LogStep extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Each constant's argument is its step number, and printStep maps that number to one message.
     * A new step needs a matching case there, or it falls through to the default deleteDevice
     * text.
     */
    public static final LogStep SETUP_SETTINGS = new LogStep(0);
    public static final LogStep SETUP_LOCATION = new LogStep(1);
    public static final LogStep SETUP_NAVIGATION = new LogStep(2);
    public static final LogStep SETUP_REFRESH_AUTH = new LogStep(3);
    public static final LogStep SETUP_LIFE = new LogStep(4);
    /**
     * Prints the same text as SETUP_SETTINGS (step 0), so the two cannot be told apart in the log.
     */
    public static final LogStep SETUP_SETTINGS_ALT = new LogStep(5);
    public static final LogStep FAV_REMOVE = new LogStep(6);
    public static final LogStep FAV_REFRESH = new LogStep(7);
    public static final LogStep FAV_ADD = new LogStep(8);
    public static final LogStep LIVE_REFRESH = new LogStep(9);
    public static final LogStep LIVE_SCHEDULE_ITEMS = new LogStep(10);
    public static final LogStep HIST_REMOVE = new LogStep(11);
    public static final LogStep HIST_PLAYBACK = new LogStep(12);
    public static final LogStep HIST_ITEM_RELAY = new LogStep(13);
    public static final LogStep HIST_GET = new LogStep(14);
    public static final LogStep HIST_ADD = new LogStep(15);
    /**
     * The PlayNext steps print "COMPLETED!" instead of "Done!", which matters when searching the
     * log for finished steps.
     */
    public static final LogStep PLAY_NEXT_ITEM = new LogStep(16);
    public static final LogStep PLAY_NEXT_PLAYITEMS = new LogStep(17);
    public static final LogStep PLAYLIST_ADD = new LogStep(18);
    public static final LogStep PLAYLIST_REMOVE = new LogStep(19);
    public static final LogStep PLAYLIST_DEFAULT_ITEMS = new LogStep(20);
    public static final LogStep PLAYLIST_CONTENT_IDS = new LogStep(21);
    public static final LogStep PLAY_NEXT_PLAYBACK_STATE = new LogStep(22);
    public static final LogStep PLAYLIST_REFRESH = new LogStep(23);
    /**
     * Prints the same text as PLAYLIST_ADD (step 18).
     */
    public static final LogStep PLAYLIST_ADD_ALT = new LogStep(24);
    public static final LogStep RAT_REFRESH = new LogStep(25);
    public static final LogStep RAT_SET = new LogStep(26);
    public static final LogStep SHARE_ADD = new LogStep(27);
    public static final LogStep USER_TEST_REFRESH = new LogStep(28);
    /**
     * Step 29 has no explicit case and reaches the default branch in both switches.
     */
    public static final LogStep USER_TEST_DELETE_DEVICE = new LogStep(29);
    /**
     * Any value outside 0..28 prints the deleteDevice message, and this includes negative numbers.
     */
    public final int step;

    public LogStep(int step) {
        // Arity 0 matches Function0.
        super(0);
        this.step = step;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        // Every branch is identical, so step matters only inside printStep. The return value is
        // always Unit.INSTANCE.
        switch (this.step) {
            case 0:
                printStep();
                return unit;
            case 1:
                printStep();
                return unit;
            case 2:
                printStep();
                return unit;
            case 3:
                printStep();
                return unit;
            case 4:
                printStep();
                return unit;
            case 5:
                printStep();
                return unit;
            case 6:
                printStep();
                return unit;
            case 7:
                printStep();
                return unit;
            case 8:
                printStep();
                return unit;
            case 9:
                printStep();
                return unit;
            case 10:
                printStep();
                return unit;
            case 11:
                printStep();
                return unit;
            case 12:
                printStep();
                return unit;
            case 13:
                printStep();
                return unit;
            case 14:
                printStep();
                return unit;
            case 15:
                printStep();
                return unit;
            case 16:
                printStep();
                return unit;
            case 17:
                printStep();
                return unit;
            case 18:
                printStep();
                return unit;
            case 19:
                printStep();
                return unit;
            case 20:
                printStep();
                return unit;
            case 21:
                printStep();
                return unit;
            case 22:
                printStep();
                return unit;
            case 23:
                printStep();
                return unit;
            case 24:
                printStep();
                return unit;
            case 25:
                printStep();
                return unit;
            case 26:
                printStep();
                return unit;
            case 27:
                printStep();
                return unit;
            case 28:
                printStep();
                return unit;
            default:
                printStep();
                return unit;
        }
    }

    /**
     * Writes exactly one line to System.out per call. On Android, that stream is routed to logcat
     * under the System.out tag.
     */
    public final void printStep() {
        switch (this.step) {
            // Steps 0 to 5 cover app setup, and step 3 reports completion of the auth token
            // refresh.
            case 0:
                System.out.println("[SETUP] [Life] settings Done!");
                return;
            case 1:
                System.out.println("[SETUP] [Life] loc Done!");
                return;
            case 2:
                System.out.println("[SETUP] [Life] nav Done!");
                return;
            case 3:
                System.out.println("[SETUP] [Life] [REFRESH_TOKEN] refresh auth COMPLETE!");
                return;
            case 4:
                System.out.println("[SETUP] [Life] Done!");
                return;
            case 5:
                System.out.println("[SETUP] [Life] settings Done!");
                return;
            // Steps 6 to 8 are favorites remove, refresh and add. They share the FAV_MAN tag with
            // the onNext lines that FavoritesHandler prints.
            case 6:
                System.out.println("[FAV_MAN] remove Done!");
                return;
            case 7:
                System.out.println("[FAV_MAN] refresh Done!");
                return;
            case 8:
                System.out.println("[FAV_MAN] add Done!");
                return;
            case 9:
                System.out.println("[LIVE_MAN] refresh Done!");
                return;
            case 10:
                System.out.println("[LIVE_MAN] scheduleListItems Done!");
                return;
            // Steps 11 to 15 report history operations.
            case 11:
                System.out.println("[HIST_MAN] remove Done!");
                return;
            case 12:
                System.out.println("[HIST_MAN] playback Done!");
                return;
            case 13:
                System.out.println("[HIST_MAN] itemRelay Done!");
                return;
            case 14:
                System.out.println("[HIST_MAN] get Done!");
                return;
            case 15:
                System.out.println("[HIST_MAN] add Done!");
                return;
            case 16:
                System.out.println("[PlayNext] item COMPLETED!");
                return;
            case 17:
                System.out.println("[PlayNext] nextPlayItems COMPLETED!");
                return;
            // Steps 18 to 24 are mostly PLAYLIST_MAN messages, except step 22, which is a PlayNext
            // line naming playbackStateRelay.
            case 18:
                System.out.println("[PLAYLIST_MAN] add Done!");
                return;
            case 19:
                System.out.println("[PLAYLIST_MAN] remove Done!");
                return;
            case 20:
                System.out.println("[PLAYLIST_MAN] defaultContentItems Done!");
                return;
            case 21:
                System.out.println("[PLAYLIST_MAN] contentIds Done!");
                return;
            case 22:
                System.out.println("[PlayNext] PlaylistManager.playbackStateRelay Done!");
                return;
            case 23:
                System.out.println("[PLAYLIST_MAN] refresh Done!");
                return;
            case 24:
                System.out.println("[PLAYLIST_MAN] add Done!");
                return;
            // Steps 25 and 26 use the RAT_MAN tag, and step 27 uses SHARE_MAN.
            case 25:
                System.out.println("[RAT_MAN] refresh Done!");
                return;
            case 26:
                System.out.println("[RAT_MAN] set Done!");
                return;
            case 27:
                System.out.println("[SHARE_MAN] add Done!");
                return;
            // Step 28 and the default branch both use USER_TEST. The default also serves any step
            // not matched above.
            case 28:
                System.out.println("[USER_TEST] refresh Done!");
                return;
            default:
                System.out.println("[USER_TEST] deleteDevice Done!");
        }
    }
}
