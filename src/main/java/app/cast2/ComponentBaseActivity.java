/*
 * Hilt base activity. The constructor ties the subclass's inject() to context availability,
 * getDefaultViewModelProviderFactory wraps the default factory in Hilt's activity factory, and
 * onCreate and onDestroy manage the SavedStateHandleHolder. Injection runs inside super.onCreate,
 * before subclasses use injected fields.
 */
package app.cast2;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Creates the component manager lazily, one per activity. generatedComponent() is delegated to it.
 */
public abstract class ComponentBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * volatile, so that the double-checked locking in getComponentManager publishes a fully built
     * manager to other threads.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public SavedStateHandleHolder viewModelHolder;

    public ComponentBaseActivity() {
        // InjectableActivity registers its own listener as well; its injected flag lets only the
        // first inject() call do any work.
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        // The unlocked check keeps later calls cheap. The second check, inside the lock, stops two
        // threads from each building a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When the application does not implement GeneratedComponentManager, viewModelHolder stays null and onDestroy
        // skips clearing it.
        if (getApplication() instanceof GeneratedComponentManager) {
            // The holder comes from the same lazily built component manager that
            // generatedComponent() uses.
            SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
            this.viewModelHolder = holder;
            if (holder.isInvalid()) {
                holder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate skipped the holder, in which case nothing is cleared.
        SavedStateHandleHolder holder = this.viewModelHolder;
        if (holder != null) {
            holder.clear();
        }
    }

    public abstract void inject();
}
