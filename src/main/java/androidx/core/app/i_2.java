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

import ui.OttPlayback;

/**
 * Item-click listeners of the TV leanback lists as the shrinker merged them in the TV code's build
 * (map B): the id picks the list. Id 10, the search results: the clicked row is saved for the way back,
 * then an episode, one-off or segment plays and another item opens the page it targets.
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
        // As the phone's item clicks decide: episodes, one-offs and segments play; other items open their page.
        if (clicked.isPlayableContentType()) {
            OttPlayback.play(fragment.requireActivity(), NavHostFragment.findNavController(fragment), clicked, null);
        } else if (target != null && target.isValidPage()) {
            arguments.putString("pageId", target.getValue());
            NavHostFragment.findNavController(fragment).navigate(R.id.navigation_page, arguments);
        } else {
            Toast.makeText(fragment.requireContext(), R.string.nothing_to_show, Toast.LENGTH_SHORT).show();
        }
    }
}
