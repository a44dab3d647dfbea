package app.actions;

import app.home.ShowPageAction;

/**
 * The show-page directions' Kotlin default-argument bridge: bits of mask mark arguments left to their
 * defaults (listId, autoplay, playerOpen, contentId, start, end as the page graph gives them).
 */
public final class ShowPageActions {
    private ShowPageActions() {
    }

    public static ShowPageAction create(String pageId, String pageTitle, boolean isLive, String listId, boolean autoplay,
            boolean playerOpen, String contentId, String start, String end, int mask) {
        return new ShowPageAction(pageId, pageTitle, isLive, (mask & 8) != 0 ? "" : listId, (mask & 16) == 0 && autoplay,
                (mask & 32) == 0 && playerOpen, (mask & 64) != 0 ? "" : contentId, (mask & 128) != 0 ? "" : start,
                (mask & 256) != 0 ? "" : end);
    }
}
