package app.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.RefreshListener;

/**
 * Pull-to-refresh listener made by a binding: a refresh calls the binding's RefreshListener.
 * sourceId names the refreshing view; kind is the variant the binding asked for (0: refresh).
 */
public final class BindingListener implements SwipeRefreshLayout.OnRefreshListener {
    public final RefreshListener listener;
    public final int sourceId;
    public final int kind;

    public BindingListener(RefreshListener listener, int sourceId, int kind) {
        this.listener = listener;
        this.sourceId = sourceId;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        this.listener.onRefresh();
    }
}
