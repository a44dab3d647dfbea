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

    /**
     * Kind 1: the search box of a FilterItemsView. The text is the view's search term and goes to
     * its filter listener as the term (onQueryChanged carries the spinner's option); an empty text
     * clears the search.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        FilterItemsView view = (FilterItemsView) this.callback;
        view.searchTerm = newText;
        QueryListener listener = view.getFilterListener();
        if (listener != null) {
            listener.onQuerySubmitted(newText);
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
