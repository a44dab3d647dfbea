/*
 * Epoxy model that feeds a TabsView its titles, the text of the tab to select and a selection
 * callback. bind copies these into the view, and in a diff bind it rebuilds the tabs only when the
 * title list changed. handlePostBind then selects the tab whose text matches selectedTabText, with
 * the view's TabSelectionListener detached meanwhile. The title list is required: addTo throws
 * unless bit 0 of assignedAttributes__ is set.
 */
package app.ui.item;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import tabs.TabSelectionListener;

public final class TabsModel extends EpoxyModel<View> implements GeneratedModel<View> {

  /**
   * Passed to TabsView.setTitles, which iterates it, so binding needs a non-null list.
   */
  public List tabs;

  /**
   * One bit per attribute; only bit 0, for tabs, is checked.
   */
  public final BitSet assignedAttributes__ = new BitSet(3);

  public String selectedTabText = null;

  public PageControllerCallback selectedListener = null;

  @Override
  public final void handlePreBind(EpoxyViewHolder holder, View view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void handlePostBind(View view, int position) {
    TabsView tabsView = (TabsView) view;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Reads the text that bind stored on the view, so this step depends on bind having run first.
    String selectedText = tabsView.selectedTabText;
    if (selectedText != null) {
      TabLayout tabLayout = tabsView.tabLayout;
      int tabCount = tabLayout.getTabCount();
      // The loop does not stop at the first match; if several tabs match, the last one ends up
      // selected.
      for (int index = 0; index < tabCount; index++) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        CharSequence text;
        String tabText;
        if (tab != null && (text = tab.getText()) != null) {
          // setTitles already lowercased the tab texts, and lowering the selection too makes the
          // match case-insensitive; for example, a selection of "News" matches tab "news".
          tabText = text.toString().toLowerCase(Locale.ROOT);
        } else {
          // A tab without text gives null, which never equals the non-null lowered selection.
          tabText = null;
        }
        String lowerSelected = selectedText.toLowerCase(Locale.ROOT);
        if (Objects.equals(tabText, lowerSelected)) {
          // Select the matching tab without notifying the listener
          TabSelectionListener tabSelectionListener = tabsView.tabSelectionListener;
          tabLayout.removeOnTabSelectedListener(tabSelectionListener);
          tabLayout.selectTab(tabLayout.getTabAt(index), true);
          // Reattached at once so later user taps still reach the listener.
          tabLayout.addOnTabSelectedListener(tabSelectionListener);
        }
      }
    }
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes__.get(0)) {
      throw new IllegalStateException("A value is required for tabs");
    }
  }

  @Override
  public final void bind(View view) {
    TabsView tabsView = (TabsView) view;
    tabsView.setTitles(this.tabs);
    tabsView.selectedTabText = this.selectedTabText;
    tabsView.setSelectedListener(this.selectedListener);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TabsModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TabsModel that = (TabsModel) o;
    if (this.tabs != null ? !this.tabs.equals(that.tabs) : that.tabs != null) {
      return false;
    }
    if (this.selectedTabText != null ? !this.selectedTabText.equals(that.selectedTabText) : that.selectedTabText != null) {
      return false;
    }
    // The callback is compared only by whether it is null.
    return (this.selectedListener == null) == (that.selectedListener == null);
  }

  @Override
  public final void bind(View view, EpoxyModel previousModel) {
    TabsView tabsView = (TabsView) view;
    if (!(previousModel instanceof TabsModel)) {
      tabsView.setTitles(this.tabs);
      tabsView.selectedTabText = this.selectedTabText;
      tabsView.setSelectedListener(this.selectedListener);
    } else {
      TabsModel that = (TabsModel) previousModel;
      // setTitles removes and recreates all tabs, which moves the selection to the first tab;
      // handlePostBind then restores the wanted one.
      if (this.tabs != null ? !this.tabs.equals(that.tabs) : that.tabs != null) {
        tabsView.setTitles(this.tabs);
      }
      if (this.selectedTabText != null ? !this.selectedTabText.equals(that.selectedTabText) : that.selectedTabText != null) {
        tabsView.selectedTabText = this.selectedTabText;
      }
      if ((this.selectedListener == null) != (that.selectedListener == null)) {
        tabsView.setSelectedListener(this.selectedListener);
      }
    }
  }

  @Override
  public final View buildView(ViewGroup parent) {
    View view = new TabsView(parent.getContext());
    // Full width (-1), with height wrapping content (-2).
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
    return view;
  }

  @Override
  public final int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode() * 28629151;
    result = (result + (this.tabs != null ? this.tabs.hashCode() : 0)) * 31;
    return (result + (this.selectedTabText != null ? this.selectedTabText.hashCode() : 0)) * 31 + (this.selectedListener != null ? 1 : 0);
  }

  @Override
  public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  public final int getViewType() {
    return 0;
  }

  @Override
  public final EpoxyModel<View> id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Only the callback is cleared; the TabLayout keeps its TabSelectionListener, and the view keeps
   * its titles and selected text.
   */
  @Override
  public final void unbind(View view) {
    ((TabsView) view).setSelectedListener(null);
  }

  @Override
  public final String toString() {
    return "TabsViewModel_{tabs_List=" + tabs + ", selectedTabText_String=" + selectedTabText
        + ", selectedListener_OnTabSelectedListener=" + selectedListener + "}" + super.toString();
  }
}
