package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import inject.ComponentManager;
import managers.ComponentContextWrapper;
import managers.FragmentComponentHolder;
import screens.ScreenFragment;
import util.ListUtils;

import org.zenvarix.ui.AboutFragment;

public abstract class HiltAboutFragmentBase extends ScreenFragment implements ComponentManager {
    public ComponentContextWrapper componentContext;
    public boolean contextReady;
    public volatile FragmentComponentHolder componentManager;
    public boolean injected = false;
    public final Object componentLock = new Object();

    @Override
    public final Context getContext() {
        // This returns null only when the base context is gone and the wrapper was not marked
        // usable without it. Otherwise callers get the component wrapper, which is created on
        // first use.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final androidx.lifecycle.l0_2 getDefaultViewModelProviderFactory() {
        return com.google.firebase.messaging.j_2.L(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field lets other threads see a fully built holder,
        // and the lock makes sure only one holder is ever created.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentHolder(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // The flag makes this block run once, even though both onAttach overloads reach it.
        if (!this.injected) {
            this.injected = true;
            // Nothing is injected; the casts only check the component and fragment types
            GeneratedComponent component = (GeneratedComponent) generatedComponent();
            AboutFragment fragment = (AboutFragment) this;
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get the component-aware wrapper as their context.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    public final void ensureComponentContext() {
        // The wrapper is built once per instance and keeps the first base context it saw.
        if (this.componentContext == null) {
            this.componentContext = new ComponentContextWrapper(super.getContext(), this);
            this.contextReady = ListUtils.allowsDetachedContext(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper wrapper = this.componentContext;
        // Attaching again to a different activity fails this check, because the wrapper still
        // belongs to the first one.
        ListUtils.checkState(wrapper == null || FragmentComponentHolder.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            GeneratedComponent component = (GeneratedComponent) generatedComponent();
            AboutFragment fragment = (AboutFragment) this;
            component.getClass();
        }
    }
}
