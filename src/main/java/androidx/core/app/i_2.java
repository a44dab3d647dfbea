package androidx.core.app;

import android.os.Bundle;
import android.widget.Toast;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import org.obtavex.android.R;
import org.zenvarix.model.Item;
import org.zenvarix.model.Target;
import org.zenvarix.ott.fragment.OttSearchFragment;
import org.zenvarix.viewmodel.PageStateViewModel;

import pagestate.SavedPageState;

/**
 * Item-click listeners of the TV leanback lists as the shrinker merged them in the TV code's build
 * (map B): the id picks the list. Id 10, the search results: the clicked row is saved for the way back,
 * then a playable item opens the player and another item the page it targets.
 */
public final class i_2 implements OnItemViewClickedListener {
    private final Object owner;
    private final int id;

    public i_2(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (id != 10 || !(item instanceof Item)) {
            return;
        }
        OttSearchFragment fragment = (OttSearchFragment) owner;
        PageStateViewModel pageState = (PageStateViewModel) fragment.pageStateViewModel.getValue();
        pageState.getPageState("search").savedState = new SavedPageState(fragment.resultsAdapter.indexOf(row));
        Item clicked = (Item) item;
        Target target = clicked.resolveTarget();
        Bundle arguments = new Bundle();
        if (clicked.isVideo()) {
            arguments.putParcelable("item", clicked);
            NavHostFragment.findNavController(fragment).navigate(R.id.navigation_video, arguments);
        } else if (target != null && target.isValidPage()) {
            arguments.putString("pageId", target.getValue());
            NavHostFragment.findNavController(fragment).navigate(R.id.navigation_page, arguments);
        } else {
            Toast.makeText(fragment.requireContext(), R.string.nothing_to_show, Toast.LENGTH_SHORT).show();
        }
    }
}
