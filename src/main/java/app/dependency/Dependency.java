/*
 * Pairs a mutex with an optional subscriber and builds equality, hash code and text form from both
 * fields, so two instances are equal only when both fields match.
 */
package app.dependency;

import com.google.firebase.messaging.Checks;

import app.sync.Mutex;
import app.sync.MutexLock;
import app.subscription.Subscriber;

public final class Dependency {

    public final Mutex mutex;

    /**
     * Starts null and can be reassigned, which changes equals and hashCode. An instance already
     * used as a hash key would not be found after the change.
     */
    public Subscriber subscriber;

    public Dependency(MutexLock mutex) {
        this.mutex = mutex;
        subscriber = null;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof Dependency)) {
            return false;
        }

        final Dependency that = (Dependency) other;
        if(!Checks.areEqual(this.mutex, that.mutex)) {
            return false;
        }

        if(!Checks.areEqual(this.subscriber, that.subscriber)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        final int result0 = this.mutex.hashCode();
        final int prime0 = (31 * result0);
        // A null subscriber adds 0, so a mutex hash of h gives 31 * h.
        final int result1 = this.subscriber == null ? 0 : this.subscriber.hashCode();
        final int result = (prime0 + result1);
        return result;
    }

    @Override
    public final String toString() {
        return ("Dependency(mutex=" + this.mutex + ", subscriber=" + this.subscriber + ')');
    }

}
