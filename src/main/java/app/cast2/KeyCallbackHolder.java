package app.cast2;

import android.view.KeyEvent;

import androidx.appcompat.widget.SearchView;

import app.ui.item.QueryListener;

import org.zenvarix.view.FilterItemsView;

/**
 * Search-text listener held with its owner view; keyCode 1 means the owner is a FilterItemsView.
 */
public final class KeyCallbackHolder implements SearchView.OnQueryTextListener {
    public final int keyCode;
    public final KeyEvent.Callback callback;

    public KeyCallbackHolder(KeyEvent.Callback callback, int keyCode) {
        this.keyCode = keyCode;
        this.callback = callback;
    }

    /** Kind 1: the search box of a FilterItemsView; the text goes to the view's filter listener. */
    @Override
    public boolean onQueryTextChange(String newText) {
        QueryListener listener = ((FilterItemsView) this.callback).getFilterListener();
        if (listener != null) {
            listener.onQueryChanged(newText);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        QueryListener listener = ((FilterItemsView) this.callback).getFilterListener();
        if (listener != null) {
            listener.onQuerySubmitted(query);
        }
        return true;
    }
}
