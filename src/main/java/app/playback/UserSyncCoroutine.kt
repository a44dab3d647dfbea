/*
 * Saves the User from a result into the manager's settings. Data that is null or not a User throws
 * before anything is saved.
 */
package app.playback

import app.api.mapping.ResultWrapper

import org.zenvarix.model.User

internal class UserSyncCoroutine(
    private val userManager: UserManager,
    private val userResult: ResultWrapper
) {

    suspend fun run() {
        val settings = userManager.settings

        val user = userResult.data as User
        settings.saveUser(user)
    }
}
