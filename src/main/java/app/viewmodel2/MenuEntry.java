package app.viewmodel2;

/**
 * One bottom-navigation entry built from the server's nav menu: its title, the target it opens,
 * its icon and the menu item id it takes.
 */
public final class MenuEntry {
    public final String title;
    public final String target;
    public final int iconRes;
    public final int itemId;

    public MenuEntry(String title, String target, int iconRes, int itemId) {
        this.title = title;
        this.target = target;
        this.iconRes = iconRes;
        this.itemId = itemId;
    }
}
