/*
 * Argument for MediaTracker.execute: a count, an enabled flag starting true and an attribute map.
 */
package app.tracker;

import java.util.HashMap;

public final class TrackingContext {
    public int count;
    public boolean enabled = true;
    public final HashMap attributes = new HashMap();

    public final Object getValue(String str) {
        HashMap hashMap = this.attributes;
        if (hashMap.get(str) != null) {
            return hashMap.get(str);
        }
        return null;
    }
}
