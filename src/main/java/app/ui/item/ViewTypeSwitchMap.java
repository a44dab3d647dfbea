/*
 * Builds a static int table with one slot per ViewType constant: slot 0 holds 1, slot 1 holds 2,
 * and every other slot holds 0.
 */
package app.ui.item;

public abstract class ViewTypeSwitchMap {
    public static final int[] $SwitchMap$item$ViewType;

    static {
        int[] mapping = new int[ViewType.values().length];
        // Each store sits in its own try, so a NoSuchFieldError is swallowed and that slot keeps
        // 0.
        try {
            ViewType type = ViewType.NOW_PLAYING;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ViewType type = ViewType.NOW_PLAYING;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$item$ViewType = mapping;
    }
}
