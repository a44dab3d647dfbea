package app.callback;

import android.view.View;

/**
 * Click listener made by a binding for one of its views: a click calls the binding's
 * ActionListener with this view's sourceId. kind is the variant the binding asked for (1: a view
 * click).
 */
public final class OnClickCallback implements View.OnClickListener {
    public final int sourceId;
    public final int kind;
    public final ActionListener listener;

    public OnClickCallback(int sourceId, int kind, ActionListener listener) {
        this.sourceId = sourceId;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        this.listener.onAction(this.sourceId);
    }
}
