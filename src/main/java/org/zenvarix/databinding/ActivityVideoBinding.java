/*
 * Holds the video activity's views as final fields, all passed in through the constructor. It has
 * no inflate or bind method, so whoever builds it must look the views up and pass them in the
 * constructor's order. getRoot returns the root ConstraintLayout.
 */
package org.zenvarix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of the video activity's layout (the R8-merged android.support.v4.media.d_2, fields
 * a to h): the player view, the next-item card with its title and two buttons, and the
 * starting-soon panel.
 */
public final class ActivityVideoBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final ConstraintLayout container;
    public final ComposeView startingSoonView;
    public final TextView textView;
    public final CardView cardView;
    public final StyledPlayerView playerView;

    /**
     * firstButton and secondButton share a type, as do root and container, so swapped arguments
     * still compile and silently put each view in the other's field.
     */
    public ActivityVideoBinding(ConstraintLayout root, MaterialButton firstButton, MaterialButton secondButton,
                                ConstraintLayout container, ComposeView startingSoonView, TextView textView,
                                CardView cardView, StyledPlayerView playerView) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.container = container;
        this.startingSoonView = startingSoonView;
        this.textView = textView;
        this.cardView = cardView;
        this.playerView = playerView;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
