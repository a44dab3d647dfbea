package app.home;

import com.airbnb.epoxy.DiffResult;
import com.airbnb.epoxy.OnModelBuildFinishedListener;

/**
 * Runs after the page controller has rebuilt its models. Kind 0 serves ItemPageFragment and kind 1
 * ItemListFragment: when a rebuild changes the number of rows (new items arrived), the list goes
 * back to its first row; rebuilds that only restyle rows keep the scroll position.
 */
public final class ModelBuildListener implements OnModelBuildFinishedListener {
    public final Object owner;
    public final int kind;
    public int lastCount = -1;

    public ModelBuildListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onModelBuildFinished(DiffResult result) {
        ControllerFragment fragment = (ControllerFragment) this.owner;
        int count = fragment.getController().getAdapter().getItemCount();
        boolean changed = this.lastCount >= 0 && count != this.lastCount;
        this.lastCount = count;
        if (!changed) {
            return;
        }
        switch (this.kind) {
            case 0:
                ((ItemPageFragment) this.owner).getBinding().recyclerView.scrollToPosition(0);
                return;
            default:
                ((ItemListFragment) this.owner).requireBinding().recyclerView.scrollToPosition(0);
                return;
        }
    }
}
