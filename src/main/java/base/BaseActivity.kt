package base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.api.mapping.ContentRepository
import app.di.AppComponent
import app.di.MessagingModule
import app.playback.AppLifecycleObserver
import app.playback.MemoryManager
import app.playback.OperationResult
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import org.zenvarix.ott.activity.OttMainActivity
import org.zenvarix.ott.viewmodel.MainStateViewModel
import org.zenvarix.ott.viewmodel.OttSignInViewModel
import org.zenvarix.ott.viewmodel.OttSearchViewModel
import org.zenvarix.viewmodel.PageStateViewModel
import androidx.lifecycle.createSavedStateHandle
import app.playback.AppSettings
import app.api.mapping.UserRepository

/**
 * Base of the TV activities, in the place of the injecting base that Hilt generates for them: once
 * the context is available it sets the activity's fields from the app graph (app.di), and its view
 * model factory is Hilt's, which also builds the TV view models the graph holds no key for.
 */
abstract class BaseActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    private val componentManager by lazy { ActivityComponentManager(this) }
    private var viewModelHolder: SavedStateHandleHolder? = null
    private var injected = false

    /**
     * Whether the TV activity holds back its last intent until the playlists come (a launch type or
     * URI data while there are no playlists yet); ActivityHelper hands it on again when they come.
     */
    var intentHeldBack = false

    init {
        addOnContextAvailableListener { inject() }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    val appComponent: AppComponent
        get() = (generatedComponent() as MessagingModule).appComponent

    private fun inject() {
        if (injected) return
        injected = true
        if (this is OttMainActivity) {
            lifecycleObserver = appComponent.appLifecycleObserverProvider.get() as AppLifecycleObserver
            memoryManager = appComponent.memoryManagerProvider.get() as MemoryManager
            pendingLifecycleHelper = appComponent.operationResultProvider.get() as OperationResult
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            val hilt = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                    when (modelClass) {
                        MainStateViewModel::class.java ->
                            MainStateViewModel(appComponent.contentRepositoryProvider.get() as ContentRepository) as T
                        OttSignInViewModel::class.java -> OttSignInViewModel(
                            appComponent.appSettingsProvider.get() as AppSettings, appComponent.userRepositoryProvider.get() as UserRepository) as T
                        OttSearchViewModel::class.java ->
                            OttSearchViewModel(appComponent.contentRepositoryProvider.get() as ContentRepository) as T
                        PageStateViewModel::class.java -> PageStateViewModel(extras.createSavedStateHandle()) as T
                        else -> hilt.create(modelClass, extras)
                    }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val holder = componentManager.savedStateHandleHolder
        viewModelHolder = holder
        if (holder.isInvalid) holder.setExtras(defaultViewModelCreationExtras)
        noteHeldBack(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        noteHeldBack(intent)
    }

    private fun noteHeldBack(intent: Intent?) {
        val main = this as? OttMainActivity ?: return
        val waits = intent != null &&
            (intent.getStringExtra("org.obtavex.android.app.EXTRA_LAUNCH_TYPE") != null || intent.data != null)
        intentHeldBack = waits && (main.mainViewModel.playlistsLiveData.value as List<*>?).isNullOrEmpty()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModelHolder?.clear()
    }

    /** Hands the activity's intent to it again, as a new intent. */
    fun replayIntent() {
        onNewIntent(intent)
    }
}
