/*
 * Header view for a playable item. The constructor inflates the full header layout and caches the
 * progress bar, play, explore and program-start views; bindItem then fills the subtitle, start
 * time, description and button visibility from the current item. Download state lives in
 * isDownloaded and downloadProgressPercent, which callers set before calling updateDownloadState
 * to pick the play icon and progress bar state. The countdown callbacks update or hide the
 * program-start block. bindItem and every countdown tick end with hideLiveSoonButtons, so the
 * action buttons stay hidden while the item's watch type is LIVE_SOON.
 */
package app.ui.item;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.button.MaterialButton;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.home.ItemActionListener;
import app.installation.ItemTextKt;
import android.text.format.DateUtils;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;
import org.zenvarix.R;
import org.zenvarix.model.Item;
import org.zenvarix.model.ItemWatchType;
import org.zenvarix.model.Media;
import org.zenvarix.model.Target;
import org.zenvarix.model.TitleTarget;
import org.zenvarix.model.WatchType;
import kotlin.jvm.internal.Intrinsics;

public final class FullPlayableHeaderItemView extends InjectedBaseView {
    /**
     * These three come from findViewById without checks and can be null when the layout lacks
     * them, so each use below tests for null.
     */
    public final ProgressBar progressBar;
    public final AppCompatButton playButton;
    public final AppCompatButton exploreButton;
    public final ViewGroup programStartContainer;

    /**
     * isDownloaded and downloadProgressPercent are written directly by the model and read by
     * updateDownloadState; a percentage of 99.9 or more counts as downloaded.
     */
    public boolean isDownloaded;
    /**
     * Image type keys returned by getMainImageTypes, defaulting to the three content variants; the
     * setter rejects null.
     */
    public List<String> mainImageTypes4 = CollectionsKt.listOf(new String[]{"content", "content-alternate", "content-branded"});
    public float downloadProgressPercent;
    /**
     * Formats the program start with English month names regardless of device locale, e.g. "April
     * 3, 7:05 PM".
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM d, h:mm a", Locale.US);

    static {
        new SimpleDateFormat("MMMM d, yyyy h:mm a", Locale.US);
    }


    public FullPlayableHeaderItemView(Context context) {
        super(context, null, 0, 1);

        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(context, R.layout.item_full_header, this);
        findViews();
        progressBar = (ProgressBar) findViewById(R.id.progress);
        playButton = (AppCompatButton) findViewById(R.id.playButton);
        exploreButton = (AppCompatButton) findViewById(R.id.exploreButton);

        // programStartContainer is used without null checks in bindItem and in the countdown
        // callbacks.
        View findViewById = findViewById(R.id.programStartContainer);
        // Failing here when the container is missing lets bindItem and the countdown callbacks use
        // it without null checks.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.programStartContainer = (ViewGroup) findViewById;

        // Vertical orientation stacks the inflated header sections top to bottom.
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public final float getDownloadProgressPercent() {
        return downloadProgressPercent;
    }

    public final void setDownloadable(boolean z) {
    }

    public final void setDownloadProgressPercent(float f) {
        this.downloadProgressPercent = f;
    }

    public final void setDownloaded(boolean z) {
        this.isDownloaded = z;
    }

    /**
     * Only hides the buttons; it never makes them visible again, so for other watch types the
     * visibility set earlier stays as it was.
     */
    public final void hideLiveSoonButtons() {
        if (getItem() == null) {
            return;
        }

        WatchType watchType = new ItemWatchType(getItem()).getWatchType();
        if (watchType == WatchType.LIVE_SOON) {
            View buttonLike = getButtonLike();
            if (buttonLike != null) {
                buttonLike.setVisibility(GONE);
            }

            View buttonFavorite = getButtonFavorite();
            if (buttonFavorite != null) {
                buttonFavorite.setVisibility(GONE);
            }

            View buttonMyList = getButtonMyList();
            if (buttonMyList != null) {
                buttonMyList.setVisibility(GONE);
            }

            View buttonShare = getButtonShare();
            if (buttonShare != null) {
                buttonShare.setVisibility(GONE);
            }

            View playButton = this.playButton;
            if (playButton != null) {
                playButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Three states. Downloaded: the flag is set or the percentage is at least 99.9, so the bar is
     * hidden and the done icon shown. In progress: above 0, so the clear icon is shown and the bar
     * is filled. Otherwise: the bar is hidden and the download icon shown.
     */
    public final void updateDownloadState() {
        AppCompatButton appCompatButton = null;
        if ((this.isDownloaded) || (this.downloadProgressPercent >= 99.9f)) {
            ProgressBar pb = this.progressBar;

            if (pb != null) {
                pb.setVisibility(GONE);
            }

            // Icons can only be set on a MaterialButton; a plain AppCompatButton or a null button
            // leaves appCompatButton null and the icon step is skipped.
            if (this.playButton instanceof MaterialButton) {
                appCompatButton = this.playButton;
            }

            MaterialButton appCompatButton2 = (MaterialButton) appCompatButton;
            if (appCompatButton2 != null) {
                appCompatButton2.setIcon(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_download_done));
            }
        } else {
            if (this.downloadProgressPercent > 0.0f) {
                if (this.playButton instanceof MaterialButton) {
                    appCompatButton = this.playButton;
                }
                MaterialButton appCompatButton3 = (MaterialButton) appCompatButton;

                if (appCompatButton3 != null) {
                    appCompatButton3.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_clear));
                }

                ProgressBar pb = this.progressBar;
                if (pb != null) {
                    pb.setVisibility(VISIBLE);
                }

                // Without a progress bar there is nothing to fill, so the method stops here.
                if (pb == null) {
                    return;
                }

                // The cast truncates toward zero, e.g. 42.7 shows as 42.
                pb.setProgress((int) this.downloadProgressPercent);

            } else {
                ProgressBar pb = this.progressBar;

                if (pb != null) {
                    pb.setVisibility(GONE);
                }

                if (this.playButton instanceof MaterialButton) {
                    appCompatButton = this.playButton;
                }


                MaterialButton appCompatButton4 = (MaterialButton) appCompatButton;
                if (appCompatButton4 == null) {
                    return;
                }

                appCompatButton4.setIcon(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_download));
            }
        }
    }

    @Override
    public final void bindItem() {
        // The base bind runs before the null check, so it happens even when no item is set.
        super.bindItem();
        Item item = getItem();
        if (item == null) {
            return;
        }

        // The subtitle becomes "primary - secondary" only when the secondary text is non-empty and
        // Intrinsics.areEqual on the title and secondary text is false. For example, "Talk" and "Episode 3" give
        // "Talk - Episode 3". Otherwise it is the primary text alone.
        if (ItemTextKt.secondaryText(item).length() > 0 &&
                !Intrinsics.areEqual(item.getTitle(), ItemTextKt.secondaryText(item))
        ) {
            setSubtitle(ItemTextKt.primaryText(item) + " - " + ItemTextKt.secondaryText(item));
        } else {
            setSubtitle(ItemTextKt.primaryText(item));
        }

        final View btn = getButtonMyList();
        if (btn != null) {
            Media media = item.getMedia();
            String id = media != null ? media.getId() : null;
            // The my-list button shows only when the item has media with a non-empty id.
            btn.setVisibility(id != null && id.length() != 0 ? VISIBLE : GONE);
        }

        // The subtitle becomes a link to the parent show only when the item has a "show" parent
        // and the device is online; otherwise its click handling is left as it was.
        if (item.findParentByType("show") != null && PermissionUtils.isOnline(this.getContext())) {
            View subtitleView = getTextSubtitle();
            if (subtitleView != null) {
                subtitleView.setClickable(true);
            }

            subtitleView = getTextSubtitle();
            if (subtitleView != null) {
                subtitleView.setOnClickListener(getOpenShowListener());
            }
        }

        Media media = item.getMedia();
        View programStartView = this.programStartContainer;
        // The block shows only while the seconds before start are positive. In that case
        // checkNotNull throws if the media has no program start date.
        if (media != null && media.getSecondsBeforeProgramStart() > 0) {
            programStartView.setVisibility(VISIBLE);

            TextView programStartText = programStartView.findViewById(R.id.programStartDate);
            if (programStartText != null) {
                DateFormat format = dateFormat;
                Media media2 = item.getMedia();
                Intrinsics.checkNotNull(media2);
                Date programStart = media2.getProgramStart();
                Intrinsics.checkNotNull(programStart);

                programStartText.setText(format.format(programStart));
            }
        } else {
            programStartView.setVisibility(GONE);
        }

        String dateAndDuration = ItemCardView.formatItemInfo(item);
        TextView textDateAndDuration = getTextDateAndDuration();
        if (textDateAndDuration != null) {
            textDateAndDuration.setText(dateAndDuration);
        }

        // Keeps only related links whose target is non-null and valid. A null list leaves vTT
        // null, and a null or empty result falls back to the plain description.
        List relatedLinks = item.getRelatedLinks();
        List<TitleTarget> vTT = null;
        if (relatedLinks != null) {
            vTT = new ArrayList<>();
            for (Object element : (Iterable<?>) relatedLinks) {
                TitleTarget tt = (TitleTarget) element;
                Target target = tt.getTarget();
                if (target != null && target.isValidLink()) {
                    vTT.add(tt);
                }
            }
        }

        if (vTT == null || vTT.isEmpty()) {
            String description = item.getDescription();
            setDescription(description);
        } else {
            // Build related links html
            String html = "<p>" + item.getDescription() + "</p><h3>Related Links</h3><ul>";
            for (TitleTarget tt : vTT) {
                Target target = tt.getTarget();
                String url = target != null ? target.getValue() : null;
                html = html
                        + "<li>&nbsp;<a href=\"" + url
                                + "\">" + tt.getDisplayText() + "</a></li>";
            }
            html = html + "</ul>";

            TextView textDesc = getTextDesc();
            if (textDesc != null) {
                textDesc.setText(Html.fromHtml(html));
            }
            textDesc = getTextDesc();
            if (textDesc != null) {
                // LinkMovementMethod makes the anchors in the rendered HTML respond to taps.
                textDesc.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        View view = getTextSubtitle();
        if (view != null) {
            TextView textSubtitle = getTextSubtitle();
            // The subtitle is hidden when its text is null or empty, so the text set above decides
            // its visibility.
            view.setVisibility((textSubtitle != null ? (CharSequence) textSubtitle.getText() : null) != null && ((CharSequence) textSubtitle.getText()).length() != 0 ? VISIBLE : GONE);
        }

        view = getTextDateAndDuration();
        if (view != null) {
            TextView textDateAndDuration2 = getTextDateAndDuration();
            // The date and duration line follows the same rule: it is hidden when formatItemInfo
            // gave empty text.
            view.setVisibility((textDateAndDuration2 != null ? (CharSequence) textDateAndDuration2.getText() : null) != null && ((CharSequence) textDateAndDuration2.getText()).length() != 0 ? VISIBLE : GONE);
        }


        final View explore = exploreButton;
        if (explore != null) {
            explore.setOnClickListener(getExploreListener());
        }

        final View play = this.playButton;
        if (play != null) {
            // A new ItemActionListener for this view and item replaces any previous play click
            // handler on each bind.
            play.setOnClickListener(new ItemActionListener(2, this, item));
        }

        // When offline, my-list, like and share are hidden, overriding the my-list visibility set
        // above.
        if (!PermissionUtils.isOnline(this.getContext())) {
            view = getButtonMyList();
            if (view != null) {
                view.setVisibility(GONE);
            }

            view = getButtonLike();
            if (view != null) {
                view.setVisibility(GONE);
            }

            view = getButtonShare();
            if (view != null) {
                view.setVisibility(GONE);
            }
        }

        // Runs last, so LIVE_SOON hiding wins over every visibility set earlier in this method.
        this.hideLiveSoonButtons();
    }

    @Override
    public final void onCountdownFinished() {
        super.onCountdownFinished();
        // Once the countdown ends the block stays hidden until a later bindItem finds positive
        // seconds before start.
        this.programStartContainer.setVisibility(GONE);
    }

    @Override
    public final void onCountdownTick() {
        super.onCountdownTick();

        Item item = getItem();

        if (item != null) {
            Media media = item.getMedia();
            if (media != null) {
                long millis = media.getMillisBeforeProgramStart();

                ViewGroup viewGroup = this.programStartContainer;
                TextView countdownView = viewGroup.findViewById(R.id.countdown);
                if (countdownView != null) {
                    // Milliseconds become whole seconds for formatElapsedTime, e.g. 3725000 ms
                    // gives 3725 s, shown as "1:02:05" inside the start_in string.
                    countdownView.setText(getResources().getString(R.string.start_in, DateUtils.formatElapsedTime(millis / 1000L)));
                }
            }
        }

        // Checked on every tick so the buttons stay hidden while the item remains LIVE_SOON.
        this.hideLiveSoonButtons();
    }

    @Override
    public List<String> getMainImageTypes() {
        return this.mainImageTypes4;
    }

    @Override
    public void setMainImageTypes(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.mainImageTypes4 = list;
    }
}
