package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.firebase.messaging.t_2;

import org.obtavex.android.R;
import org.zenvarix.ott.view.OttStyledPlayerView;

/**
 * The binding of the TV player screen's layout (fragment_ott_video): the player view, the overlay (an
 * included layout), the progress view and the title and subtitle. It has no variables.
 */
public final class FragmentOttVideoBinding extends ViewDataBinding {
    public final t_2 overlay;
    public final OttStyledPlayerView playerView;
    public final View progress;
    public final TextView subtitleView;
    public final TextView titleView;

    public FragmentOttVideoBinding(View root) {
        super((Object) null, root, 0);
        this.overlay = new t_2(root.findViewById(R.id.overlay));
        this.playerView = root.findViewById(R.id.player_view);
        this.progress = root.findViewById(R.id.progress);
        this.subtitleView = root.findViewById(R.id.subtitle_view);
        this.titleView = root.findViewById(R.id.title_view);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
