/*
 * Forwards focus changes to the focus listener stored on a wrapped SearchView, if one is set.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class SearchViewFocusListener implements View.OnFocusChangeListener {
   public final SearchView searchView;

   public SearchViewFocusListener(SearchView searchView) {
      super();
      this.searchView = searchView;
   }

   @Override
   public final void onFocusChange(View v, boolean hasFocus) {
      SearchView view = this.searchView;
      View.OnFocusChangeListener listener = view.O;
      if (listener != null) {
         // The SearchView itself, not the view whose focus changed, is passed on; with no listener
         // set, the event is dropped.
         listener.onFocusChange((View)view, hasFocus);
      }

   }
}
