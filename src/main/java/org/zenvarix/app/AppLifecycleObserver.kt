/*
 * Refreshes the app's startup data whenever the process lifecycle reports a start. The start event
 * calls handleAppOpened(false), which calls h(true) on the config subject, whose chain runs
 * startRepository.refresh(). A successful config status then calls h(true) on the five other
 * subjects, and each of those is chained to its own repository refresh. The nav chain feeds onNav,
 * which fills navErrorMessage or menus, and the auth chain ends in refreshAll for the user-data
 * managers. The stop event clears Fresco's image caches and marks the memory manager as in
 * background, while the destroy event calls a() on the shared disposables.
 */
package org.zenvarix.app

import android.app.Application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.i0_2

import com.facebook.drawee.backends.pipeline.Fresco

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import manager.FavoritesManager
import manager.LiveManager
import manager.MediaSettingsManager
import manager.MemoryManager
import manager.PlayHistoryManager
import manager.PlaylistManager
import manager.RatingsManager
import manager.Settings
import manager.UserManager

import org.zenvarix.ZenvaRixApp
import org.zenvarix.model.Menu
import org.zenvarix.model.Nav

import qh.e_2

import repository.AccountRepository
import repository.ClientRepository
import repository.ContentRepository
import repository.MediaRepository
import repository.Resource
import repository.StartRepository
import repository.ViewRepository

import util.isNetworkConnected
import io.reactivex.rxjava3.kotlin.subscribeBy

class AppLifecycleObserver(
    val startRepository: StartRepository,
    private val viewRepository: ViewRepository,
    private val clientRepository: ClientRepository,
    private val contentRepository: ContentRepository,
    private val accountRepository: AccountRepository,
    private val mediaRepository: MediaRepository,
    private val settings: Settings,
    private val favoritesManager: FavoritesManager,
    private val ratingsManager: RatingsManager,
    private val playlistManager: PlaylistManager,
    private val liveManager: LiveManager,
    private val mediaSettingsManager: MediaSettingsManager,
    private val playHistoryManager: PlayHistoryManager,
    private val userManager: UserManager,
    private val application: Application?,
    private val memoryManager: MemoryManager,
    private val externalScope: CoroutineScope
) : LifecycleObserver {
    /**
     * Receives the nav failure text from onNav, which is the status message or a fixed fallback
     * when that message is null.
     */
    val navErrorMessage = i0_2<String?>()
    val menus = i0_2<List<Menu>?>()

    /**
     * Each subject below starts one refresh chain built in init. Only the config subject is
     * triggered from outside the chains, and the other five are triggered from its successful
     * result.
     */
    private val configRefreshSubject = rh.b_2()
    private val settingsRefreshSubject = rh.b_2()
    private val categoriesRefreshSubject = rh.b_2()
    private val locationRefreshSubject = rh.b_2()
    private val navRefreshSubject = rh.b_2()
    private val authRefreshSubject = rh.b_2()

    private val disposables = ah.b_2(0)

    /**
     * Every subscription is added to the same disposables, so a single a() call in onDestroy
     * covers all six chains.
     */
    init {
        disposables.b(
            configRefreshSubject
                    .j(e_2.c)
                    .o(e_2.c)
                    .p { startRepository.refresh() }
                    .k().subscribeBy(
                { error -> bf.d_2.a().b("AppLifecycleObserver.refreshConfig: ${error.message}") },
                { },
                { status ->
                    if (status.successful) {
                        // Dependent refreshes start only after a successful config status. A
                        // failed status triggers none of them, and a stream error is only logged.
                        settingsRefreshSubject.h(true)
                        categoriesRefreshSubject.h(true)
                        locationRefreshSubject.h(true)
                        navRefreshSubject.h(true)
                        authRefreshSubject.h(true)
                    }
                }
            )
        )

        disposables.b(
            settingsRefreshSubject
                    .j(e_2.c)
                    .o(e_2.c)
                    .p { clientRepository.refresh() }
                    .k().subscribeBy(
                { error -> bf.d_2.a().b("AppLifecycleObserver.refreshSettings: ${error.message}") },
                { },
                { status -> bf.d_2.a().b("AppLifecycleObserver.onSettings: ${status.successful}") }
            )
        )

        disposables.b(
            categoriesRefreshSubject
                    .j(e_2.c)
                    .o(e_2.c)
                    .p { viewRepository.refreshCategories() }
                    .k().subscribeBy(
                { error -> bf.d_2.a().b("AppLifecycleObserver.refreshCategories: ${error.message}") },
                { },
                { status -> bf.d_2.a().b("AppLifecycleObserver.onCategories: ${status.successful}") }
            )
        )

        disposables.b(
            locationRefreshSubject
                    .j(e_2.c)
                    .o(e_2.c)
                    .p { viewRepository.refreshLocations() }
                    .k().subscribeBy(
                { error -> bf.d_2.a().b("AppLifecycleObserver.refreshLocation: ${error.message}") },
                { },
                { status -> bf.d_2.a().b("AppLifecycleObserver.onLocation: ${status.successful}") }
            )
        )

        disposables.b(
            navRefreshSubject
                    .j(e_2.c)
                    .o(e_2.c)
                    .p { contentRepository.refreshNav() }
                    .k().subscribeBy(
                { error -> bf.d_2.a().b("AppLifecycleObserver.refreshNav: ${error.message}") },
                { },
                { status -> onNav(status) }
            )
        )

        // The permissions result's content is never read, so every item this chain yields calls
        // refreshAll.
        disposables.b(
            authRefreshSubject
                    .j(e_2.c)
                    .o(e_2.c)
                    .p { accountRepository.getPermissionsResult() }
                    .k().subscribeBy(
                { error -> bf.d_2.a().b("AppLifecycleObserver.refreshAuth: ${error.message}") },
                { },
                { refreshAll() }
            )
        )
    }

    /**
     * Logs whether the network is connected. Only when created is false does it trigger the config
     * subject, and through it the whole refresh chain; when created is true, nothing is refreshed.
     */
    fun handleAppOpened(created: Boolean) {
        println("[SETUP] handleAppOpened: created = $created")
        bf.d_2.a().b("AppLifecycleObserver.handleAppOpened: onCreated: $created, isNetworkConnected: ${isNetworkConnected(application)}")
        if (!created) {
            val app = (application as ZenvaRixApp)

            configRefreshSubject.h(true)
        }
    }

    /**
     * Runs on each start event of the observed lifecycle, so the full config refresh repeats on
     * every return to the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        handleAppOpened(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        Fresco.getImagePipeline().clearCaches()
        memoryManager.setInBackground(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposables.a()
    }

    private fun onNav(status: Resource<Nav>) {
        bf.d_2.a().b("AppLifecycleObserver.onNav: ${status.successful}")
        if (!status.successful) {
            navErrorMessage.i(status.message ?: "Failed to get Nav")
        }
        else {
            // Saving is launched in externalScope without being awaited, so menus below may be
            // published before the nav is stored.
            externalScope.launch {
                contentRepository.saveNav(status.data)
            }
            // menus gets the first entry of the nav's menus, or null when that list is null or
            // empty.
            menus.i(status.data.menus?.firstOrNull())
        }
    }

    /**
     * Calls h(true) on the refresh member of four managers; the live, media settings and user
     * managers are not included here.
     */
    fun refreshAll() {
        favoritesManager.refresh.h(true)
        ratingsManager.refresh.h(true)
        playlistManager.refresh.h(true)
        playHistoryManager.refresh.h(true)
    }
}
