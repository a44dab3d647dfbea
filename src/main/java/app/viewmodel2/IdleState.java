/*
 * Stateless PanelState singleton; with no equals override, compare against instance by reference.
 */
package app.viewmodel2;

public final class IdleState implements PanelState {
   public static final IdleState instance = new IdleState();
}
