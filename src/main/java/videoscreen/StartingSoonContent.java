/*
 * Draws VideoActivity's starting-soon card as a plain view inside Compose. invoke hands
 * AndroidView a factory that builds a CardLayout, plus an update callback, bind, which fills the
 * texts and calls start. start records the program start and restarts a tick that runs once a
 * second on the main looper. Each tick rewrites the countdown until the start is reached, then
 * hides the ComposeView, and detaching the card cancels the tick.
 */
package videoscreen;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import java.util.Date;
import java.util.Locale;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import org.zenvarix.model.Item;
import org.zenvarix.model.Media;
import org.zenvarix.ui.activity.VideoActivity;

/**
 * The content of VideoActivity's "starting soon" card: the item's title, the chosen subtitle and the
 * time the program starts, with a countdown. It is hosted in the activity's ComposeView through
 * AndroidView; when the program start is reached the card hides its ComposeView.
 */
public final class StartingSoonContent implements Function2<Composer, Integer, Unit> {
    private final Item item;
    /**
     * The subtitle is read through this reference at each bind, so a value put into it after
     * construction still shows.
     */
    private final Ref.ObjectRef subtitle;
    private final Media media;
    private final boolean isLive;
    private final ComposeView composeView;
    private final VideoActivity activity;

    public StartingSoonContent(Item item, Ref.ObjectRef subtitle, Media media, boolean isLive, ComposeView composeView, VideoActivity activity) {
        this.item = item;
        this.subtitle = subtitle;
        this.media = media;
        this.isLive = isLive;
        this.composeView = composeView;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // Nothing the card reads is state of the composition: a recomposition with unchanged
        // parameters is skipped, as the Compose compiler does for a restartable lambda.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        AndroidView_androidKt.AndroidView(this::createCard, Modifier.Companion, this::bind, composer, 0, 0);
        return Unit.INSTANCE;
    }

    private CardLayout createCard(Context context) {
        return new CardLayout(context);
    }

    private Unit bind(CardLayout card) {
        card.title.setText(item.getTitle());
        Object text = subtitle.element;
        card.subtitle.setText(text != null ? text.toString() : "");
        // The subtitle row is removed from the layout when its text is null or empty, so it leaves
        // no blank line.
        card.subtitle.setVisibility(text == null || text.toString().length() == 0 ? View.GONE : View.VISIBLE);
        card.start(media.getProgramStart());
        return Unit.INSTANCE;
    }

    /** The card's views; its countdown ticks once a second while it is attached. */
    final class CardLayout extends LinearLayout implements Runnable {
        final TextView title;
        final TextView subtitle;
        final TextView startTime;
        final TextView countdown;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private Date programStart;

        CardLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            // Converts 16 dp of padding to pixels, truncated toward zero.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            setBackgroundColor(0xCC000000);
            // The views stack in call order: title, subtitle, start time, countdown. Sizes are in
            // sp, which is setTextSize's default unit.
            title = addText(context, 18f);
            subtitle = addText(context, 14f);
            startTime = addText(context, 14f);
            countdown = addText(context, 22f);
        }

        private TextView addText(Context context, float sizeSp) {
            TextView view = new TextView(context);
            view.setTextColor(Color.WHITE);
            view.setTextSize(sizeSp);
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return view;
        }

        void start(Date start) {
            programStart = start;
            if (start != null) {
                // The time uses the activity's 12- or 24-hour setting. A null start leaves both
                // texts as they were, and no tick runs.
                String time = DateFormat.getTimeFormat(activity).format(start);
                startTime.setText((isLive ? "Live at " : "Starts at ") + time);
            }
            // Removing any pending tick first keeps a second bind from running two tick chains at
            // once.
            handler.removeCallbacks(this);
            run();
        }

        @Override
        public void run() {
            if (programStart == null) {
                return;
            }
            long left = programStart.getTime() - System.currentTimeMillis();
            if (left <= 0) {
                // The program has started: the card is no longer shown.
                countdown.setText("");
                composeView.setVisibility(View.GONE);
                return;
            }
            // Whole seconds are truncated. For example, 3,725,400 ms left gives 3725 s and shows
            // 01:02:05 (3725/3600 = 1, 62 % 60 = 2, 3725 % 60 = 5). Hours do not wrap, so 100
            // hours shows 100:00:00.
            long seconds = left / 1000;
            countdown.setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60));
            // Each tick posts the next one. The chain ends only when the start is reached or the
            // card is detached.
            handler.postDelayed(this, 1000);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // After detaching, no tick runs until bind calls start again.
            handler.removeCallbacks(this);
        }
    }
}
