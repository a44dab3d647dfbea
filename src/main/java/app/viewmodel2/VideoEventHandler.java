package app.viewmodel2;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.zenvarix.model.Item;

/**
 * The onNext handlers of VideoViewModel's item (0), playback (1) and live (2) streams.
 */
public final class VideoEventHandler implements Function1 {
    /** The up-next count starts this many seconds before the end of the item. */
    public static final int COUNTDOWN_SECONDS = 10;

    public final VideoViewModel viewModel;
    public final int kind;

    public VideoEventHandler(VideoViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        VideoViewModel model = this.viewModel;
        switch (kind) {
            case 0: {
                // A new item: the up-next card may show again, and one still shown for the
                // previous item closes.
                model.upNextDismissed = false;
                Object current;
                do {
                    current = model.state.getValue();
                    if (!(current instanceof UpNextState)) {
                        break;
                    }
                } while (!model.state.compareAndSet(current, EmptyState.instance));
                break;
            }
            case 1: {
                // On each tick of the player's throttled update, once a second: the seconds left in the
                // item while within the count, else -1.
                int seconds = -1;
                Player player = (Player) model.player.getPlayer();
                if (player != null && !model.upNextDismissed) {
                    long duration = player.getDuration();
                    if (duration != C.TIME_UNSET && !player.isCurrentWindowLive()) {
                        long remaining = (duration - player.getCurrentPosition()) / 1000;
                        if (remaining >= 0 && remaining <= COUNTDOWN_SECONDS) {
                            seconds = (int) remaining;
                        }
                    }
                }
                Object previous = model.countdown.getValue();
                if (previous == null || ((Integer) previous) != seconds) {
                    model.countdown.setValue(seconds);
                }
                break;
            }
            default: {
                // While live, the items next in the schedule are what plays next.
                Triple triple = (Triple) value;
                if (Boolean.TRUE.equals(triple.getThird())) {
                    model.playlistItems.setValue(new ArrayList<Item>((Collection) triple.getFirst()));
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
