package app.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * While the account details view is started, every sign-in reloads the account details, so the
 * form never shows the previous user's values.
 */
suspend fun ListFragment.collectLoginState() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        getSettings().isLoggedInFlow.collect { loggedIn ->
            if (loggedIn) {
                getAccountViewModel().loadRequests.onNext(true)
            }
        }
    }
}
