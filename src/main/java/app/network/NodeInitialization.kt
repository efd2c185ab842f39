/*
 * Restores the app's state at launch: settings and benchmark from SettingsRepository into the
 * given states, then the saved session. A qualifying session sets the API token and picks the
 * screen, may start the foreground node service, and then has its node info reloaded. The
 * repository calls suspend, so this must run inside a coroutine.
 */
package app.network

import android.content.Intent
import androidx.compose.runtime.MutableState
import com.evnezo.network.MainActivity
import com.evnezo.network.NodeForegroundService
import kotlinx.coroutines.CoroutineScope

internal suspend fun initializeNode(
    repository: SettingsRepository,
    settings: MutableState<ComputeSettings>,
    benchmark: MutableState<BenchmarkResult?>,
    activity: MainActivity,
    authState: MutableState<AuthState>,
    scope: CoroutineScope,
    stats: MutableState<DashboardStats>,
    unreadMessages: MutableState<Int>,
    reviewSubmissions: MutableState<Int>,
    deviceState: MutableState<DeviceState>
) {
    // Settings are stored before the session check because the route and service start read them
    // from settings.
    val loadedSettings = repository.loadSettings()
    settings.value = loadedSettings
    benchmark.value = repository.loadBenchmark()
    val session = repository.loadSession()
    val token = session.token
    // Only logged-in, non-admin sessions with a token continue. Any other logged-in session is
    // replaced by an empty UserSession.
    if (session.loggedIn && !session.admin && !token.isNullOrBlank()) {
        // Set before anything below runs, so the rest of this branch sees the restored token.
        ApiClient.token = token
        // main entry decides route by consent state.
        val target = if (settings.value.consentAccepted) {
            AuthState.DASHBOARD
        } else {
            AuthState.CONSENT
        }
        authState.value = target
        // The service starts only when the node is enabled and consent was given. A restored
        // session still awaiting consent gets the consent screen with no service.
        if (settings.value.enabled && settings.value.consentAccepted) {
            val intent = Intent(activity, NodeForegroundService::class.java)
            activity.startForegroundService(intent)
        }
        // Runs for every session that qualifies, including one still awaiting consent, unlike the
        // service start.
        MainActivity.reloadNodeInfo(scope, activity, stats, unreadMessages, reviewSubmissions, deviceState)
    } else if (session.loggedIn) {
        // authState is not touched here, so the screen keeps whatever value it already held.
        repository.saveSession(UserSession())
    }
}
