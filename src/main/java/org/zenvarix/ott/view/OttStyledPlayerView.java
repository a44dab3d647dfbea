/*
 * Extends the styled player view to track focus on player controls and to filter key events.
 * Before each key event it finds which of the caption, info, next and start-over buttons holds
 * focus and reports that to the optional VideoViewModel. When a player is attached, some keys are
 * swallowed: seek keys always, some navigation keys while the controller is disabled, and pause
 * while live playback is running. Anything left is passed to the superclass, and any exception it
 * throws is caught.
 */
package org.zenvarix.ott.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import captions.CaptionFocus;

import helpers.KotlinHelpers;

import app.viewmodel2.VideoViewModel;
import org.obtavex.android.R;

import player.AppMediaPlayer;

import playercontrols.NoFocus;

import playerfocus.InfoFocus;
import playerfocus.NextFocus;

import startover.StartOverFocus;

import views.BaseStyledPlayerView;

public final class OttStyledPlayerView extends BaseStyledPlayerView {
    /**
     * Only read for the pause keys; it must be set before one arrives, or getMediaPlayer throws.
     */
    public AppMediaPlayer mediaPlayer;
    /**
     * May stay null; every focus update checks for that and skips it.
     */
    public VideoViewModel viewModel;

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // A missing button counts as not focused.
        View captionButton = this.findViewById(R.id.player_controls_cc_button_compose_view);
        boolean hasCaptionFocus = false;
        if (captionButton != null) {
            hasCaptionFocus = captionButton.hasFocus();
        }

        View infoButton = this.findViewById(R.id.player_controls_info_button_compose_view);
        boolean hasInfoFocus = infoButton != null ? infoButton.hasFocus() : false;

        View nextButton = this.findViewById(R.id.player_controls_next_button_compose_view);
        boolean hasNextFocus = nextButton != null ? nextButton.hasFocus() : false;

        View startOverButton = this.findViewById(R.id.player_controls_start_over_button_compose_view);
        boolean hasStartOverFocus = startOverButton != null ? startOverButton.hasFocus() : false;

        // Tell the view model which player control has focus
        VideoViewModel model;
        // The checks run in this order, so if several buttons report focus, info wins, then next,
        // then start over, then captions; NONE is sent only when none of them has focus.
        if (hasInfoFocus) {
            model = this.viewModel;
            if (model != null) {
                model.setFocusedControl(InfoFocus.FOCUSED);
            }
        } else if (hasNextFocus) {
            model = this.viewModel;
            if (model != null) {
                model.setFocusedControl(NextFocus.FOCUSED);
            }
        } else if (hasStartOverFocus) {
            model = this.viewModel;
            if (model != null) {
                model.setFocusedControl(StartOverFocus.FOCUSED);
            }
        } else if (hasCaptionFocus) {
            model = this.viewModel;
            if (model != null) {
                model.setFocusedControl(CaptionFocus.FOCUSED);
            }
        } else {
            model = this.viewModel;
            if (model != null) {
                model.setFocusedControl(NoFocus.NONE);
            }
        }

        // Without a player, no key is filtered and everything goes to the superclass.
        if (this.getPlayer() != null) {
            int keyCode = event.getKeyCode();
            // KEYCODE_DPAD_UP is returned unhandled only while the caption button has focus; in
            // any other case it goes on to the superclass.
            if (keyCode != 19) {
                switch (keyCode) {
                    case 21:
                    case 22:
                    case 23:
                    case 66:
                        // Left, right, center and enter are dropped while the controller is
                        // disabled, so they cannot bring the controls up.
                        if (!this.getUseController()) {
                            return false;
                        }
                        break;
                    case 85:
                    case 127:
                        // Play-pause and pause are blocked only when the stream is live and
                        // already playing; a short toast explains this, and paused live or
                        // non-live media passes through.
                        Object isLive = this.getMediaPlayer().isLive.getValue();
                        if (KotlinHelpers.areEqual(isLive, Boolean.TRUE)
                                && KotlinHelpers.areEqual(this.getMediaPlayer().isPlaying.getValue(), Boolean.TRUE)) {
                            Toast.makeText(this.getContext(), "Pause disabled on LIVE", 0).show();
                            return false;
                        }
                        break;
                    // Rewind and fast-forward are never passed on while a player is attached.
                    case 89:
                    case 90:
                        return false;
                    default:
                        break;
                }
            } else if (hasCaptionFocus) {
                return false;
            }
        }

        // A failure in the base dispatch is logged and reported as an unhandled key, not thrown to
        // the caller.
        try {
            return super.dispatchKeyEvent(event);
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    public OttStyledPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Behaves like a lateinit property: it throws when mediaPlayer has not been set.
     */
    public final AppMediaPlayer getMediaPlayer() {
        AppMediaPlayer player = this.mediaPlayer;
        if (player != null) {
            return player;
        } else {
            KotlinHelpers.throwUninitializedProperty("mediaPlayer");
            throw null;
        }
    }

    public final void setMediaPlayer(AppMediaPlayer player) {
        this.mediaPlayer = player;
    }

    public final VideoViewModel getViewModel() {
        return this.viewModel;
    }

    public final void setViewModel(VideoViewModel model) {
        this.viewModel = model;
    }
}
