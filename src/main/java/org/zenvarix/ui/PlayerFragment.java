/*
 * Hosts a player control view bound to the shared player view model. onCreateView inflates and
 * binds the layout. onViewCreated creates the player only if none exists yet, attaches it to the
 * control view with controls that never hide, and observes the current item and playing state for
 * the view's lifetime. getBinding guards the binding field, which is assigned in onCreateView.
 */
package org.zenvarix.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.PlayerBinding;
import app.binding.PlayerBindingBase;
import app.home.ChangeObserver;
import app.home.PlayerFragmentBase;
import app.home.PlayerItemObserver;
import app.player.MediaPlayerViewModel;
import kotlin.collections.CollectionsKt;

import com.google.android.exoplayer2.ui.PlayerControlView;

import java.util.List;

import org.zenvarix.R;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerFragment extends PlayerFragmentBase {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Assigned in onCreateView; read only through getBinding, which throws while it is null.
     */
    public PlayerBindingBase binding;

    /**
     * Read-only list of four portrait and badge content type names, fixed at construction.
     */
    public final List contentTypes;

    public PlayerFragment() {
        CollectionsKt.listOf(new String[]{"content", "content-alternate", "content-branded"});
        this.contentTypes = CollectionsKt.listOf(new String[]{"content-portrait-branded", "content-portrait", "badge", "content-badge"});
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching; the fragment manager attaches the returned root.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        PlayerBinding inflated = new PlayerBinding(view);

        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = (PlayerBindingBase) inflated;

        this.getBinding().setLifecycleOwner(this.getViewLifecycleOwner());
        PlayerBindingBase playerBinding = this.getBinding();
        MediaPlayerViewModel playerViewModel = this.getPlayer();

        // Bind the player view model to the layout
        PlayerBinding boundBinding = (PlayerBinding) playerBinding;
        // The player view model is set on the binding, marked dirty and invalidated, so the layout
        // re-evaluates its expressions against it.
        boundBinding.viewModel = playerViewModel;
        synchronized (boundBinding) {
            boundBinding.dirtyFlags |= 2L;
        }
        boundBinding.notifyPropertyChanged(1);
        boundBinding.invalidateAll();

        return this.getBinding().getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Specify the Media Player used for the player view
        MediaPlayerViewModel playerViewModel = this.getPlayer();
        PlayerControlView playerControlView = this.getBinding().playerView;

        Intrinsics.checkNotNullExpressionValue(playerControlView, "viewPlayerControl");
        Intrinsics.checkNotNullExpressionValue(this.requireContext(), "requireContext(...)");

        // Create the player if there is none yet
        if (playerViewModel.getPlayer() == null) {
            // An existing player is reused, so playback carries on when the view is recreated;
            // setupPlayer runs only when none exists.
            playerViewModel.setupPlayer();
        }

        // Attaches whichever player the view model now holds, whether new or reused.
        playerControlView.setPlayer(playerViewModel.getPlayer());

        // keep the controls visible without a timeout
        this.getBinding().playerView.setShowTimeoutMs(0);

        // Both observers use the view lifecycle, so they are removed with the view and registered
        // again on each onViewCreated.
        this.getPlayer().getItemLiveData().observe(this.getViewLifecycleOwner(), new PlayerItemObserver(this, view));

        this.getPlayer().isPlayingLiveData().observe(this.getViewLifecycleOwner(), new ChangeObserver(this, 2));
    }

    public final PlayerBindingBase getBinding() {
        // Throws UninitializedPropertyAccessException until onCreateView has assigned the binding.
        PlayerBindingBase playerBinding = this.binding;
        if (playerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return playerBinding;
    }

}
