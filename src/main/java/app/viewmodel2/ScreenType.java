/*
 * Five fixed ScreenKind instances with no state, told apart only by identity.
 */
package app.viewmodel2;

public final class ScreenType implements ScreenKind {
    public static final ScreenType primary = new ScreenType();
    public static final ScreenType secondary = new ScreenType();
    public static final ScreenType tertiary = new ScreenType();
    public static final ScreenType quaternary = new ScreenType();
    public static final ScreenType quinary = new ScreenType();
}
