package app.network

import android.content.Intent
import androidx.compose.runtime.MutableState
import com.evnezo.network.MainActivity
import com.evnezo.network.NodeForegroundService
import kotlinx.coroutines.CoroutineScope

internal suspend fun MainStartupCoroutine(
    repository: SettingsRepository,
    firstHolder: MutableState<ComputeSettings>,
    secondHolder: MutableState<BenchmarkResult?>,
    activity: MainActivity,
    thirdHolder: MutableState<AuthState>,
    config: CoroutineScope,
    fourthHolder: MutableState<DashboardStats>,
    fifthHolder: MutableState<Int>,
    sixthHolder: MutableState<Int>,
    seventhHolder: MutableState<DeviceState>
) {
    // Settings are stored before the session check because the route and service start read them
    // from firstHolder.
    val loadedSettings = repository.loadSettings()
    firstHolder.value = loadedSettings
    secondHolder.value = repository.loadBenchmarkConfig()
    val session = repository.loadSession()
    val token = session.token
    // Only logged-in, non-admin sessions with a token continue. Any other logged-in session is
    // replaced by an empty UserSession.
    if (session.loggedIn && !session.admin && !token.isNullOrBlank()) {
        ApiClient.token = token
        // main entry decides route by consent state.
        val target = if (firstHolder.value.consentAccepted) {
            AuthState.DASHBOARD
        } else {
            AuthState.CONSENT
        }
        thirdHolder.value = target
        if (firstHolder.value.enabled && firstHolder.value.consentAccepted) {
            val intent = Intent(activity, NodeForegroundService::class.java)
            activity.startForegroundService(intent)
        }
        // Runs for every session that qualifies, including one still awaiting consent, unlike the
        // service start.
        MainActivity.reloadNodeInfo(config, activity, fourthHolder, fifthHolder, sixthHolder, seventhHolder)
    } else if (session.loggedIn) {
        repository.saveSession(UserSession())
    }
}
