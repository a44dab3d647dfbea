package ok;

import androidx.lifecycle.SavedStateHandle;

/**
 * PageStateViewModel's saved entries as the TV screens use them: set takes the value first and the
 * key second; a null value removes the entry.
 */
public final class StateEntries {
    private final SavedStateHandle handle;

    public StateEntries(SavedStateHandle handle) {
        this.handle = handle;
    }

    public void set(Object value, String key) {
        if (value == null) {
            handle.remove(key);
        } else {
            handle.set(key, value);
        }
    }

    public Object get(String key) {
        return handle.get(key);
    }
}
