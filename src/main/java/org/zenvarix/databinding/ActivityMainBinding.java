/*
 * Inflates the main activity's layout and keeps typed references to its views so callers skip
 * repeated lookups. inflate casts the inflated root to CoordinatorLayout and finds each child by
 * id. It hands the player controls subtree to MainActivityBinding.bind, which wraps it in its own
 * binding. getRoot returns that coordinator as the view to attach.
 */
package org.zenvarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.binding.MainActivityBinding;

import com.google.android.material.appbar.AppBarLayout;

import org.zenvarix.R;

/**
 * View binding of the main activity's layout: the app bar with its toolbar, the nav host with the
 * bottom navigation, and the bottom sheet that holds the player and its controls.
 */
public final class ActivityMainBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final AppBarLayout appBar;
    public final Toolbar toolbar;
    public final FrameLayout playerSheet;
    public final FrameLayout playerContainer;
    public final FrameLayout miniPlayer;
    public final MainActivityBinding playerControls;

    public ActivityMainBinding(CoordinatorLayout root, AppBarLayout appBar, Toolbar toolbar, FrameLayout playerSheet,
                               FrameLayout playerContainer, FrameLayout miniPlayer, MainActivityBinding playerControls) {
        this.root = root;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.playerSheet = playerSheet;
        this.playerContainer = playerContainer;
        this.miniPlayer = miniPlayer;
        this.playerControls = playerControls;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root unattached, and its
        // XML layout_ attributes are not applied to any parent.
        View view = inflater.inflate(R.layout.activity_main, null, false);
        // Each cast throws ClassCastException if the view with that id has a different type;
        // findViewById returns null for an id the layout lacks, which leaves that field null.
        return new ActivityMainBinding((CoordinatorLayout) view,
                (AppBarLayout) view.findViewById(R.id.appBar),
                (Toolbar) view.findViewById(R.id.toolbar),
                (FrameLayout) view.findViewById(R.id.playerSheet),
                (FrameLayout) view.findViewById(R.id.playerContainer),
                (FrameLayout) view.findViewById(R.id.miniPlayer),
                MainActivityBinding.bind(view.findViewById(R.id.playerControls)));
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
