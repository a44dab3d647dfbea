/*
 * An immutable value type around a non-null session id, whose equality, hash code and text form
 * come from that id alone.
 */
package app.dependency;

import com.google.firebase.messaging.Checks;

import app.tracker.StringUtils;

public final class SessionDetails {

    public final String sessionId;

    public SessionDetails(String sessionId) {
        // Rejecting null here lets hashCode call sessionId.hashCode without its own null check.
        Checks.checkNotNullParameter(sessionId, "sessionId");
        this.sessionId = sessionId;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof SessionDetails)) {
            return false;
        }

        final SessionDetails that = (SessionDetails) other;
        if(!Checks.areEqual(this.sessionId, that.sessionId)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        final int result = this.sessionId.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return StringUtils.appendClosing(new StringBuilder("SessionDetails(sessionId="), this.sessionId, ')');
    }

}
