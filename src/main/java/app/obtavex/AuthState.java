/*
 * Two shared ResultState instances; SearchPresenter posts SIGNED_IN before each load.
 */
package app.obtavex;

public final class AuthState extends ResultState {
	public static final AuthState SIGNED_IN = new AuthState();
	public static final AuthState SIGNED_OUT = new AuthState();
}
