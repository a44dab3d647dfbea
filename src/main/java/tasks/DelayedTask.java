package tasks;

import android.app.Activity;
import android.content.Intent;

import org.zenvarix.ott.activity.OttMainActivity;
import org.zenvarix.ott.fragment.OttAccountFragment;

/**
 * Runnables the TV screens post with a delay (a merged lambda class: the id picks the task). Id 3, the
 * settings page after stage mode changed: the TV app starts again in a fresh task.
 */
public final class DelayedTask implements Runnable {
    private final Object owner;
    private final int id;

    public DelayedTask(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        if (id != 3) {
            return;
        }
        OttAccountFragment fragment = (OttAccountFragment) owner;
        Activity activity = fragment.getActivity();
        // The page may be gone by now; the restart needs an activity to start from.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, OttMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
