/*
 * Provides one shared single-argument callback per kind code, thirty in all, for setup, favorites,
 * live, history, play-next, playlist, rating and share handlers. invoke dispatches on kind. Most
 * kinds treat the argument as a Throwable and pass it to reportError, which prints a tagged
 * console line and the stack trace. Kind 11 ignores its argument, and kind 29 treats it as a
 * ResultWrapper and prints its data. Nothing is rethrown, so an error passed in ends as console
 * output only.
 */
package app.playback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.api.mapping.ResultWrapper;

public final class ErrorReporterLambda extends Lambda<Unit> implements Function1<Object, Unit> {
    public static final ErrorReporterLambda FAVORITES_ADD;
    public static final ErrorReporterLambda FAVORITES_REFRESH;
    public static final ErrorReporterLambda FAVORITES_REMOVE;
    public static final ErrorReporterLambda HISTORY_ADD;
    public static final ErrorReporterLambda HISTORY_GET;
    public static final ErrorReporterLambda HISTORY_ITEM_RELAY;
    public static final ErrorReporterLambda HISTORY_PLAYBACK;
    public static final ErrorReporterLambda HISTORY_REMOVE;
    public static final ErrorReporterLambda INITIALIZATION_STATUS;
    public static final ErrorReporterLambda LIVE_REFRESH;
    public static final ErrorReporterLambda LIVE_SCHEDULE_ITEMS;
    public static final ErrorReporterLambda PLAYLIST_ADD;
    public static final ErrorReporterLambda PLAYLIST_ADD_ITEM;
    public static final ErrorReporterLambda PLAYLIST_CONTENT_IDS;
    public static final ErrorReporterLambda PLAYLIST_DEFAULT_ITEMS;
    public static final ErrorReporterLambda PLAYLIST_REFRESH;
    public static final ErrorReporterLambda PLAYLIST_REMOVE;
    public static final ErrorReporterLambda PLAY_NEXT_ITEM;
    public static final ErrorReporterLambda PLAY_NEXT_ITEMS;
    public static final ErrorReporterLambda PLAY_NEXT_PLAYBACK_STATE;
    public static final ErrorReporterLambda RATINGS_REFRESH;
    public static final ErrorReporterLambda RATINGS_SET;
    public static final ErrorReporterLambda SETUP_LIFE;
    public static final ErrorReporterLambda SETUP_LOCATION;
    public static final ErrorReporterLambda SETUP_NAVIGATION;
    public static final ErrorReporterLambda SETUP_REFRESH_AUTH;
    public static final ErrorReporterLambda SETUP_SETTINGS;
    public static final ErrorReporterLambda SETUP_SETTINGS_RELOAD;
    public static final ErrorReporterLambda SHARE_ADD;
    public static final ErrorReporterLambda SHARE_ADD_NEXT;
    /**
     * Selects the branch taken in both invoke and reportError; the static instances use the values
     * 0 to 29, one each.
     */
    public final int kind;

    static {
        // Each constant gets its own kind. The constructor is public, so other values can be
        // created, and those fall to the default branch of both switches.
        SETUP_SETTINGS = new ErrorReporterLambda(0);
        SETUP_LOCATION = new ErrorReporterLambda(1);
        SETUP_NAVIGATION = new ErrorReporterLambda(2);
        SETUP_REFRESH_AUTH = new ErrorReporterLambda(3);
        SETUP_LIFE = new ErrorReporterLambda(4);
        SETUP_SETTINGS_RELOAD = new ErrorReporterLambda(5);
        FAVORITES_REMOVE = new ErrorReporterLambda(6);
        FAVORITES_REFRESH = new ErrorReporterLambda(7);
        FAVORITES_ADD = new ErrorReporterLambda(8);
        LIVE_REFRESH = new ErrorReporterLambda(9);
        LIVE_SCHEDULE_ITEMS = new ErrorReporterLambda(10);
        INITIALIZATION_STATUS = new ErrorReporterLambda(11);
        HISTORY_REMOVE = new ErrorReporterLambda(12);
        HISTORY_PLAYBACK = new ErrorReporterLambda(13);
        HISTORY_ITEM_RELAY = new ErrorReporterLambda(14);
        HISTORY_GET = new ErrorReporterLambda(15);
        HISTORY_ADD = new ErrorReporterLambda(16);
        PLAY_NEXT_ITEM = new ErrorReporterLambda(17);
        PLAY_NEXT_ITEMS = new ErrorReporterLambda(18);
        PLAYLIST_ADD = new ErrorReporterLambda(19);
        PLAYLIST_REMOVE = new ErrorReporterLambda(20);
        PLAYLIST_DEFAULT_ITEMS = new ErrorReporterLambda(21);
        PLAYLIST_CONTENT_IDS = new ErrorReporterLambda(22);
        PLAY_NEXT_PLAYBACK_STATE = new ErrorReporterLambda(23);
        PLAYLIST_REFRESH = new ErrorReporterLambda(24);
        PLAYLIST_ADD_ITEM = new ErrorReporterLambda(25);
        RATINGS_REFRESH = new ErrorReporterLambda(26);
        RATINGS_SET = new ErrorReporterLambda(27);
        SHARE_ADD = new ErrorReporterLambda(28);
        SHARE_ADD_NEXT = new ErrorReporterLambda(29);
    }

    public ErrorReporterLambda(int kind) {
        // Arity 1 matches Function1, whose invoke takes a single argument.
        super(1);
        this.kind = kind;
    }

    /**
     * Prints a tag naming the area and operation, then prints the stack trace to standard error. A
     * null argument makes printStackTrace throw NullPointerException.
     */
    public final void reportError(Throwable th) {
        switch (kind) {
            // Kinds 0 and 5 print identical text, as do kinds 19 and 25.
            case 0:
                System.out.println((Object) "[SETUP] [Life] settings ERROR!");
                th.printStackTrace();
                return;
            case 1:
                System.out.println((Object) "[SETUP] [Life] loc ERROR!");
                th.printStackTrace();
                return;
            case 2:
                System.out.println((Object) "[SETUP] [Life] nav ERROR!");
                th.printStackTrace();
                return;
            // Kind 3 is the only setup message that also carries the REFRESH_TOKEN tag.
            case 3:
                System.out.println((Object) "[SETUP] [Life] [REFRESH_TOKEN] refresh auth ERROR!");
                th.printStackTrace();
                return;
            // Kind 4 prints the general setup message without naming a step.
            case 4:
                System.out.println((Object) "[SETUP] [Life] ERROR!");
                th.printStackTrace();
                return;
            case 5:
                System.out.println((Object) "[SETUP] [Life] settings ERROR!");
                th.printStackTrace();
                return;
            case 6:
                System.out.println((Object) "[FAV_MAN] remove ERROR!");
                th.printStackTrace();
                return;
            case 7:
                System.out.println((Object) "[FAV_MAN] refresh ERROR!");
                th.printStackTrace();
                return;
            case 8:
                System.out.println((Object) "[FAV_MAN] add ERROR!");
                th.printStackTrace();
                return;
            case 9:
                System.out.println((Object) "[LIVE_MAN] refresh ERROR!");
                th.printStackTrace();
                return;
            case 10:
                System.out.println((Object) "[LIVE_MAN] scheduleListItems ERROR!");
                th.printStackTrace();
                return;
            // There is no case 11 here; invoke does not call this method for kind 11.
            case 12:
                System.out.println((Object) "[HIST_MAN] remove ERROR!");
                th.printStackTrace();
                return;
            case 13:
                System.out.println((Object) "[HIST_MAN] playback ERROR!");
                th.printStackTrace();
                return;
            case 14:
                System.out.println((Object) "[HIST_MAN] itemRelay ERROR!");
                th.printStackTrace();
                return;
            case 15:
                System.out.println((Object) "[HIST_MAN] get ERROR!");
                th.printStackTrace();
                return;
            case 16:
                System.out.println((Object) "[HIST_MAN] add ERROR!");
                th.printStackTrace();
                return;
            case 17:
                System.out.println((Object) "[PlayNext] item ERROR!");
                th.printStackTrace();
                return;
            case 18:
                System.out.println((Object) "[PlayNext] nextPlayItems ERROR!");
                th.printStackTrace();
                return;
            case 19:
                System.out.println((Object) "[PLAYLIST_MAN] add ERROR!");
                th.printStackTrace();
                return;
            case 20:
                System.out.println((Object) "[PLAYLIST_MAN] remove ERROR!");
                th.printStackTrace();
                return;
            case 21:
                System.out.println((Object) "[PLAYLIST_MAN] defaultContentItems ERROR!");
                th.printStackTrace();
                return;
            case 22:
                System.out.println((Object) "[PLAYLIST_MAN] contentIds ERROR!");
                th.printStackTrace();
                return;
            // Kind 23 uses the PlayNext tag, although its text names the playlist manager's
            // playback state relay.
            case 23:
                System.out.println((Object) "[PlayNext] PlaylistManager.playbackStateRelay ERROR!");
                th.printStackTrace();
                return;
            case 24:
                System.out.println((Object) "[PLAYLIST_MAN] refresh ERROR!");
                th.printStackTrace();
                return;
            case 25:
                System.out.println((Object) "[PLAYLIST_MAN] add ERROR!");
                th.printStackTrace();
                return;
            case 26:
                System.out.println((Object) "[RAT_MAN] refresh ERROR!");
                th.printStackTrace();
                return;
            case 27:
                System.out.println((Object) "[RAT_MAN] set ERROR!");
                th.printStackTrace();
                return;
            // Reached by kind 28, and by any kind without its own case, including 11 and 29 if
            // this method is called directly.
            default:
                System.out.println((Object) "[SHARE_MAN] add ERROR!");
                th.printStackTrace();
                return;
        }
    }

    /**
     * Called once for each value delivered. The branches for kinds 0 to 28, except 11, are
     * identical and differ only in the kind that reportError switches on again.
     */
    @Override
    public final Unit invoke(Object obj) {
        // Every branch returns this same Unit, so callers get no signal of whether anything was
        // logged.
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            // Each error kind casts the argument to Throwable, so a value of another type throws
            // ClassCastException here instead of being logged.
            case 0:
                reportError((Throwable) obj);
                return unit;
            case 1:
                reportError((Throwable) obj);
                return unit;
            case 2:
                reportError((Throwable) obj);
                return unit;
            case 3:
                reportError((Throwable) obj);
                return unit;
            case 4:
                reportError((Throwable) obj);
                return unit;
            case 5:
                reportError((Throwable) obj);
                return unit;
            case 6:
                reportError((Throwable) obj);
                return unit;
            case 7:
                reportError((Throwable) obj);
                return unit;
            case 8:
                reportError((Throwable) obj);
                return unit;
            case 9:
                reportError((Throwable) obj);
                return unit;
            case 10:
                reportError((Throwable) obj);
                return unit;
            // Kind 11 returns without reading its argument, so any value is accepted, null
            // included.
            case 11:
                // the initialization status needs no handling
                return unit;
            case 12:
                reportError((Throwable) obj);
                return unit;
            case 13:
                reportError((Throwable) obj);
                return unit;
            case 14:
                reportError((Throwable) obj);
                return unit;
            case 15:
                reportError((Throwable) obj);
                return unit;
            case 16:
                reportError((Throwable) obj);
                return unit;
            case 17:
                reportError((Throwable) obj);
                return unit;
            case 18:
                reportError((Throwable) obj);
                return unit;
            case 19:
                reportError((Throwable) obj);
                return unit;
            case 20:
                reportError((Throwable) obj);
                return unit;
            case 21:
                reportError((Throwable) obj);
                return unit;
            case 22:
                reportError((Throwable) obj);
                return unit;
            case 23:
                reportError((Throwable) obj);
                return unit;
            case 24:
                reportError((Throwable) obj);
                return unit;
            case 25:
                reportError((Throwable) obj);
                return unit;
            case 26:
                reportError((Throwable) obj);
                return unit;
            case 27:
                reportError((Throwable) obj);
                return unit;
            case 28:
                reportError((Throwable) obj);
                return unit;
            // Reached by kind 29, SHARE_ADD_NEXT, and by any kind above 29. Here the argument is a
            // success value rather than an error and is cast to ResultWrapper; a null argument
            // throws NullPointerException when data is read.
            default:
                ResultWrapper resultWrapper = (ResultWrapper) obj;
                System.out.println((Object) ("[SHARE_MAN] add onNext-> " + resultWrapper.data));
                return unit;
        }
    }
}
