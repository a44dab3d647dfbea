package capability;

/**
 * What the app can do for the Amazon launcher at the time of a request: its session (signed in or
 * not) decides between the play and the sign-in launch.
 */
public final class Capabilities {
    public final Session session;

    public Capabilities(Session session) {
        this.session = session;
    }

    /** The user's session as the app holds it. */
    public static final class Session {
        public final boolean signedIn;

        public Session(boolean signedIn) {
            this.signedIn = signedIn;
        }
    }
}
