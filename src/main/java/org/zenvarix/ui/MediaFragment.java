/*
 * Shows a media page chosen by its navigation arguments and keeps it in sync with a MediaViewModel
 * and the player. Both the view model and the arguments are created lazily on first use. After
 * onCreateView has built the binding, observeViewModel ties loading state, containers, page
 * refresh state and the player's item, playing and scale-mode data to the view lifecycle. Item
 * actions either navigate or hand the item to the hosting MainActivity for playback. Embedded
 * pages leave the background dimming and colour untouched.
 */
package org.zenvarix.ui;

import kotlin.jvm.internal.Reflection;

import kotlin.LazyKt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import kotlin.LazyThreadSafetyMode;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelLazy;
import app.home.MediaFragmentAction;

import androidx.fragment.app.FragmentViewModelLazyKt;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.navigation.NavArgsLazy;

import app.binding.ProgressLayoutBinding;

import kotlin.Lazy;

import app.binding.ProgressBindingBase;

import app.home.DefaultViewModelFactoryProvider;
import app.home.MediaFragmentArgs;
import app.home.MediaFragmentBase;
import app.home.MediaObserver;
import app.viewmodel2.PageViewModel;
import app.home.ViewModelExtrasProvider;
import app.home.ViewModelStoreProvider;

import app.viewmodel2.MediaViewModel;

import app.actions.ShowPageActions;

import java.util.Objects;

import org.zenvarix.R;
import org.zenvarix.controller.ItemController;
import org.zenvarix.controller.MediaController;
import org.zenvarix.model.ActionType;
import org.zenvarix.model.Item;
import org.zenvarix.model.ItemWatchType;
import org.zenvarix.model.List;
import org.zenvarix.model.Target;
import org.zenvarix.ui.activity.MainActivity;

import app.adapters.BindingAdapters;


public final class MediaFragment extends MediaFragmentBase {
    /**
     * Always 0; it is set in the static initializer.
     */
    public static final int DEFAULT_MODE;
    public app.binding.ProgressBindingBase binding2;
    /**
     * Backing lazy for getMediaViewModel. The instance is created on the first getValue call.
     */
    public final ViewModelLazy viewModel6;
    /**
     * Navigation arguments, read from requireArguments() on the first getValue. Any accessor that
     * uses it therefore throws if the fragment has no arguments bundle.
     */
    public final NavArgsLazy stateViewModel;
    /**
     * Starts true and is only changed through setPaused. isPaused returns it as is.
     */
    public boolean userVisible;

    public MediaFragment() {
        // The owner producer returns this fragment, so the MediaViewModel is scoped to this
        // fragment and not to its activity.
        final kotlin.jvm.functions.Function0 ownerProducer = () -> this;
        // LazyThreadSafetyMode.NONE does no locking, so the owner is expected to be resolved on
        // one thread only.
        final Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, ownerProducer);
        this.viewModel6 = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MediaViewModel.class), new ViewModelStoreProvider(lazy, 4), new ViewModelExtrasProvider(lazy, 4), new DefaultViewModelFactoryProvider(this, lazy, 4));
        this.stateViewModel = new NavArgsLazy(Reflection.getOrCreateKotlinClass(MediaFragmentArgs.class), () -> requireArguments());
        this.userVisible = true;
    }

    @Override
    public final void setBackgroundDimmed(final boolean dimmed) {
        // Embedded pages never dim the background. For all other pages the base class handles it.
        if (((MediaFragmentArgs) this.stateViewModel.getValue()).isEmbed) {
            return;
        }
        super.setBackgroundDimmed(dimmed);
    }

    @Override
    public final boolean isReady() {
        return ((MediaFragmentArgs) this.stateViewModel.getValue()).isLive;
    }

    @Override
    public final String getPageKey() {
        return ((MediaFragmentArgs) this.stateViewModel.getValue()).pageId;
    }

    @Override
    public final void observeViewModel() {
        // Every observer here is bound to the view lifecycle owner. Updates therefore stop when
        // the view is destroyed, and this must run only after onCreateView.
        this.getMediaViewModel().loadingState.observe(this.getViewLifecycleOwner(), new MediaObserver(this, 0));
        this.getMediaViewModel().containers.observe(this.getViewLifecycleOwner(), new MediaObserver(this, 1));
        LiveData loadingState2 = this.getPlayer().getItemLiveData();
        LifecycleOwner lifecycleViewOwner2 = this.getViewLifecycleOwner();
        final MediaFragmentAction loadingCallback = new MediaFragmentAction(this, 0);
        final int n = 2;
        loadingState2.observe(lifecycleViewOwner2, loadingCallback::apply);
        LiveData pageEvent2 = this.getPlayer().isPlayingLiveData();
        LifecycleOwner lifecycleViewOwner3 = this.getViewLifecycleOwner();
        final MediaFragmentAction pageEventCallback = new MediaFragmentAction(this, 1);
        pageEvent2.observe(lifecycleViewOwner3, pageEventCallback::apply);
        LiveData refreshEvent2 = this.getPlayer().getScaleModeLiveData();
        LifecycleOwner lifecycleViewOwner5 = this.getViewLifecycleOwner();
        final MediaFragmentAction refreshCallback = new MediaFragmentAction(this, 2);
        refreshEvent2.observe(lifecycleViewOwner5, refreshCallback::apply);
        // getPageViewModel returns the same MediaViewModel, so this refresh state comes from the
        // instance observed above.
        this.getPageViewModel().refreshState.observe(this.getViewLifecycleOwner(), new MediaObserver(this, 2));
    }

    public final MediaViewModel getMediaViewModel() {
        return (MediaViewModel)this.viewModel6.getValue();
    }

    @Override
    public final void onItemAction(final Item item, final ActionType actionType, List scheduleList) {
        if (scheduleList == null) {
            scheduleList = null; // this PageViewModel keeps no page list (scheduledTasks are its timers)
        }

        // Each handled case returns, so only action types without a case reach the toast at the
        // end.
        switch (actionType) {
            case EXPAND: {
                BindingAdapters.findNavController(this).navigate(R.id.expandingFragment, null, null);
                return;
            }
            case MORE: {
                // The item is selected before navigating, so the options screen opened next can
                // read it from the view model.
                this.getViewModel().selectItem(item);
                BindingAdapters.findNavController(this).navigate(R.id.action_mediaFragment_to_optionsFragment, null, null);
                return;
            }
            case STANDARD: {
                // Schedule items open a show page. Any other item is played directly.
                if (Objects.equals(item.getType(), "scheduleItem")) {
                    final Target target = item.resolveTarget();
                    final String value = target != null ? target.getValue() : null;
                    // Counts as airing if either the item itself or its ItemWatchType reports
                    // live.
                    final boolean airing = item.isAiring() || new org.zenvarix.model.ItemWatchType(item).isLive();
                    String title = item.getTitle();
                    // A missing title becomes "" so the show page always receives a non-null
                    // title.
                    if (title == null) {
                        title = "";
                    }

                    BindingAdapters.findNavController(this).navigate(ShowPageActions.create(value, title, airing, null, false, false, null, null, null, 504));
                    FragmentActivity fragmentActivity = this.getActivity();
                    MainActivity mainActivity2 = null;
                    if (fragmentActivity instanceof MainActivity) {
                        mainActivity2 = (MainActivity) fragmentActivity;
                    }
                    if (mainActivity2 != null) {
                        BottomSheetBehavior bottomSheetBehavior = mainActivity2.getBottomSheetBehavior();
                        if (bottomSheetBehavior != null) {
                            // State 4 is BottomSheetBehavior.STATE_COLLAPSED. The sheet is
                            // collapsed only when the host is a MainActivity that has a sheet
                            // behaviour.
                            bottomSheetBehavior.setState(4);
                        }
                    }
                } else {
                    MainActivity mainActivity3 = null;
                    FragmentActivity fragmentActivity3 = this.getActivity();
                    if (fragmentActivity3 instanceof MainActivity) {
                        mainActivity3 = (MainActivity) fragmentActivity3;
                    }
                    if (mainActivity3 != null) {
                        // If the host is not a MainActivity, this branch does nothing.
                        mainActivity3.playItem(item, scheduleList);
                    }
                }
                return;
            }
            case PLAY_PAUSE: {
                MainActivity mainActivity5 = null;
                FragmentActivity fragmentActivity1 = this.getActivity();
                if (fragmentActivity1 instanceof MainActivity) {
                    mainActivity5 = (MainActivity) fragmentActivity1;
                }
                if (mainActivity5 != null) {
                    mainActivity5.playItem(item, scheduleList);
                }
                return;
            }
        }
        // Duration 0 is Toast.LENGTH_SHORT. The message names the action type that has no case
        // above.
        final Toast toast = Toast.makeText(this.requireContext(), "Unhandled Action: " + actionType, 0);
        toast.show();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = inflater.inflate(R.layout.fragment_media, viewGroup, false);
        final ProgressLayoutBinding dataBinder = new ProgressLayoutBinding(inflate);
        this.binding2 = (app.binding.ProgressBindingBase)dataBinder;
        // Giving the binding the view lifecycle owner lets LiveData bound in the layout update
        // while the view is alive.
        this.binding2.setLifecycleOwner(this.getViewLifecycleOwner());
        // Called for its side effect: it forces the lazy view model to be created before the view
        // is returned.
        this.getMediaViewModel();
        final ProgressBindingBase binding4 = this.binding2;
        return binding4.getRoot();
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Resets dimming for a fresh view. On embedded pages this does nothing, because of the
        // isEmbed check.
        this.setBackgroundDimmed(false);
    }

    public final void restoreBackground() {
        // Same rule as setBackgroundDimmed: embedded pages keep their background colour.
        if (((MediaFragmentArgs) this.stateViewModel.getValue()).isEmbed) {
            return;
        }
        super.updateBackgroundColor();
    }

    @Override
    public final boolean isPaused() {
        return this.userVisible;
    }

    public final void setPaused(final boolean userVisible) {
        this.userVisible = userVisible;
    }

    @Override
    public final void setupController() {
        // A new controller is created on each call and then bound to the current view lifecycle,
        // so it cannot outlive the view.
        this.controller = new MediaController();
        final ItemController controller = (ItemController)this.getController();
        controller.setLifecycleOwner(this.getViewLifecycleOwner());
    }

    static {
        DEFAULT_MODE = 0;
    }

    /** The page's view model is this page's MediaViewModel (a PageViewModel). */
    @Override
    public final PageViewModel getPageViewModel() {
        // Returns the same instance as getMediaViewModel, so page-level and media-level observers
        // share one view model.
        return this.getMediaViewModel();
    }
}
