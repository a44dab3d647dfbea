/*
 * Forwards Cast session events to the owner, which is cast to CastActivity whatever the kind.
 * Starts and resumes hand the session over, while ends and suspensions clear it. The remaining
 * callbacks do nothing.
 */
package sessions;

import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

import app.cast2.CastActivity;

/**
 * Cast session listener of the activities; kind 4 serves CastActivity: a started or resumed
 * session becomes the activity's session, an ended or suspended one clears it.
 */
public final class SessionCallback implements SessionManagerListener<Session> {
    public final Object owner;
    public final int kind;

    public SessionCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onSessionStarted(Session session, String sessionId) {
        ((CastActivity) this.owner).onSessionStarted(session);
    }

    /**
     * A resume is handled like a start, whatever wasSuspended says.
     */
    @Override
    public void onSessionResumed(Session session, boolean wasSuspended) {
        ((CastActivity) this.owner).onSessionStarted(session);
    }

    @Override
    public void onSessionEnded(Session session, int error) {
        CastActivity activity = (CastActivity) this.owner;
        // On an end the options menu is invalidated before the session is cleared; a suspension
        // only clears it.
        activity.invalidateOptionsMenu();
        activity.updateSession(null);
    }

    @Override
    public void onSessionSuspended(Session session, int reason) {
        ((CastActivity) this.owner).updateSession(null);
    }

    /**
     * Transitions still in progress and failed attempts to start or resume are ignored.
     */
    @Override
    public void onSessionStarting(Session session) {
    }

    @Override
    public void onSessionStartFailed(Session session, int error) {
    }

    @Override
    public void onSessionEnding(Session session) {
    }

    @Override
    public void onSessionResuming(Session session, String sessionId) {
    }

    @Override
    public void onSessionResumeFailed(Session session, int error) {
    }
}
