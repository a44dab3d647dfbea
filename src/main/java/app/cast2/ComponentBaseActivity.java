package app.cast2;

import android.os.Bundle;

import androidx.lifecycle.l0_2;
import androidx.lifecycle.p0_2;

import app.di.MessagingModule;

import java.util.Map;
import java.util.Objects;

/**
 * Creates the component manager lazily, one per activity. i() is delegated to it.
 */
public abstract class ComponentBaseActivity extends h.p_2 implements Q7.b_2 {
    public volatile O7.b_2 componentManager;
    public final Object componentLock = new Object();
    public O7.i_2 viewModelHolder;

    public ComponentBaseActivity() {
        // Registered in the constructor so the listener is already in place when the context
        // becomes available.
        addOnContextAvailableListener(new h.o_2(this, 1));
    }

    @Override
    public final Object i() {
        return getComponentManager().i();
    }

    @Override
    public final l0_2 getDefaultViewModelProviderFactory() {
        l0_2 defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        com.google.android.gms.internal.cast.t_2 factories = ((MessagingModule) (N7.a_2) P5.e_2.x(N7.a_2.class, this)).buildMessagingService();
        Map map = (Map) factories.e;
        Objects.requireNonNull(defaultViewModelProviderFactory);
        return new N7.g_2(map, defaultViewModelProviderFactory, (M7.a_2) factories.f);
    }

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock see a fully built
     * manager. Under the lock, only the first caller creates it.
     */
    public final O7.b_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new O7.b_2(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When the application does not implement Q7.b_2, viewModelHolder stays null and onDestroy
        // skips clearing it.
        if (getApplication() instanceof Q7.b_2) {
            O7.f_2 activityRetainedComponent = getComponentManager().g;
            c.t_2 owner = activityRetainedComponent.d;
            N7.e_2 factory = new N7.e_2(1, activityRetainedComponent, activityRetainedComponent.e);
            com.google.firebase.messaging.j_2.o(owner, "owner");
            p0_2 viewModelStore = owner.getViewModelStore();
            y1.c_2 defaultViewModelCreationExtras = owner.getDefaultViewModelCreationExtras();
            com.google.firebase.messaging.j_2.o(viewModelStore, "store");
            com.google.firebase.messaging.j_2.o(defaultViewModelCreationExtras, "defaultCreationExtras");
            android.support.v4.media.session.u_2 provider = new android.support.v4.media.session.u_2(viewModelStore, factory,
                    defaultViewModelCreationExtras);
            A8.d_2 kClass = A8.v_2.a(O7.d_2.class);
            String canonicalName = com.facebook.imagepipeline.nativecode.b_2.t(kClass);
            if (canonicalName != null) {
                // The key matches the default key of ViewModelProvider.get, so lookups through
                // this store return the same O7.d_2 instance.
                O7.i_2 holder = ((O7.d_2) provider.B(kClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName)).c;
                this.viewModelHolder = holder;
                // The extras are filled only when empty. onDestroy clears them, so each new
                // activity instance supplies its own.
                if (holder.a == null) {
                    holder.a = getDefaultViewModelCreationExtras();
                    return;
                }
                return;
            }
            // canonicalName is null for local and anonymous classes.
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels".toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        O7.i_2 holder = this.viewModelHolder;
        if (holder != null) {
            holder.a = null;
        }
    }

    public abstract void inject();
}
