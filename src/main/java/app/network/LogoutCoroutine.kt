/*
 * Logs the user out from a coroutine. logOut calls the logout endpoint, clears the client token,
 * saves a default UserSession and sets authState to AUTH.
 */
package app.network

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The log-out body, launched from Java as a coroutine; completion is the slot Java passes as null. */
class LogoutCoroutine(
    private val repo: SettingsRepository,
    private val authState: MutableState<AuthState>,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = logOut(repo, authState)
}

private suspend fun logOut(repo: SettingsRepository, authState: MutableState<AuthState>) {
    // A logout failure is ignored, so local session clearing always proceeds.
    runCatching { ApiClient.api.logout() }
    // Because the token is cleared first, it is already null if saveSession throws, and in that
    // case authState stays unchanged.
    ApiClient.token = null
    repo.saveSession(UserSession())
    authState.value = AuthState.AUTH
}
