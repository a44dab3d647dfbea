/*
 * Pairs a BroadcastReceiver with its IntentFilter and carries two status flags, registered and
 * dead, that other code sets. toString reports the receiver and the filter, and adds DEAD once
 * dead is set.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public final class ReceiverRegistration {
    public final BroadcastReceiver receiver;
    /**
     * Both flags start false and are changed only by other code, never by this class.
     */
    public boolean registered;
    public boolean dead;
    public final IntentFilter filter;

    public ReceiverRegistration(BroadcastReceiver receiver1, IntentFilter filter1) {
        super();
        this.filter = filter1;
        this.receiver = receiver1;
    }

    @Override
    public final String toString() {
        // 128 is only the initial capacity; the builder grows if the receiver or filter text is
        // longer.
        StringBuilder sb = new StringBuilder(128);
        sb.append("Receiver{");
        sb.append(this.receiver);
        sb.append(" filter=");
        sb.append(this.filter);
        if (this.dead) {
            sb.append(" DEAD");
        }
        sb.append("}");
        return sb.toString();
    }
}
