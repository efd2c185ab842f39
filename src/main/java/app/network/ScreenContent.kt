package app.network

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.APP_VERSION
import app.AppScreen
import app.DialogRequest
import app.collectDialogRequests
import com.evnezo.network.MainActivity
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The main window's content: the sign-in panel, the consent, or the selected tab. The Java parts
 * (restart lambdas and actions) are the bodies and the buttons' handlers.
 */
@Composable
fun ScreenContent(
    padding: PaddingValues,
    scope: CoroutineScope,
    repository: SettingsRepository,
    tab: MutableState<AppScreen>,
    activity: MainActivity,
    settings: MutableState<ComputeSettings>,
    stats: MutableState<DashboardStats>,
    unreadMessages: MutableState<Int>,
    reviewSubmissions: MutableState<Int>,
    deviceState: MutableState<DeviceState>,
    statusMessage: MutableState<String?>,
    authState: MutableState<AuthState>,
    benchmark: MutableState<BenchmarkResult?>,
    pendingDialog: MutableState<DialogRequest?>,
) {
    val onAuthChange: (AuthState) -> Unit = { state ->
        authState.value = state
        scope.launch { settings.value = repository.loadSettings() }
        MainActivity.reloadNodeInfo(scope, activity, stats, unreadMessages, reviewSubmissions, deviceState)
    }
    val logout = NodeStartupAction(scope, activity, settings, repository, authState, stats, unreadMessages, reviewSubmissions, deviceState)
    Column(Modifier.padding(padding).fillMaxSize()) {
        statusMessage.value?.let { Text(it, Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.error) }
        when (authState.value) {
            AuthState.AUTH -> ComposableRestartLambda(authState.value, onAuthChange, 0, 2).invoke(currentComposer, 0)
            AuthState.CONSENT -> ConsentScreen(repository, scope, settings, authState, statusMessage, onAuthChange)
            AuthState.DASHBOARD -> when (tab.value) {
                AppScreen.DASHBOARD -> ScreenContentLambda(
                    Modifier, settings.value, deviceState.value, stats.value, benchmark.value,
                    unreadMessages.value, reviewSubmissions.value, { screen: AppScreen -> tab.value = screen },
                    RefreshAction(scope, activity, stats, unreadMessages, reviewSubmissions, deviceState),
                    NodeStartupAction(activity, settings, authState, scope, repository, stats, unreadMessages, reviewSubmissions, deviceState),
                    { MainActivity.stopNode(activity, settings, scope, repository, stats, unreadMessages, reviewSubmissions, deviceState) },
                    AppLaunchAction({ result: BenchmarkResult ->
                        benchmark.value = result
                        scope.launch { repository.saveBenchmark(result) }
                    }, activity, statusMessage, 1),
                    ActivityLauncher(activity, 0),
                    ActivityLauncher(activity, 1),
                    logout,
                    { scope.launch { collectDialogRequests(pendingDialog) } },
                    {
                        @Suppress("UNCHECKED_CAST")
                        val reset = ResetStatsCoroutine(repository, LocalDate.now().toString(), null) as suspend (MutablePreferences) -> Unit
                        scope.launch { repository.context.dataStore.edit(reset) }
                    },
                    0, 0
                ).invoke(currentComposer, 0)
                AppScreen.SETTINGS -> ActionLambda(Modifier.padding(16.dp), settings.value, SettingsSaveAction(scope, settings, repository, activity), 0)
                    .invoke(currentComposer, 0)
                AppScreen.TASKS -> TaskHistoryScreen(repository, scope)
                AppScreen.WALLET -> WalletScreen(repository, scope)
                AppScreen.SUPPORT -> Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    Text("Human review submissions: ${reviewSubmissions.value}")
                    AppContextHolder.ActionButton("Open human review", true, ActivityLauncher(activity, 0))
                    Text("Unread chat messages: ${unreadMessages.value}")
                    AppContextHolder.ActionButton("Open chat", true, ActivityLauncher(activity, 1))
                }
                AppScreen.ACCOUNT -> Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    AppContextHolder.InfoRow("App version", APP_VERSION, Modifier)
                    AppContextHolder.InfoRow("Consent", if (settings.value.consentAccepted) "Accepted" else "Not accepted", Modifier)
                    AppContextHolder.ActionButton("Log out", true, logout)
                }
            }
        }
    }
}

@Composable
private fun ConsentScreen(
    repository: SettingsRepository,
    scope: CoroutineScope,
    settings: MutableState<ComputeSettings>,
    authState: MutableState<AuthState>,
    statusMessage: MutableState<String?>,
    onAuthChange: (AuthState) -> Unit,
) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text("Before the node starts", style = MaterialTheme.typography.titleLarge)
        Text(
            "This device will run small tasks for the network within the limits you set: network, " +
                "charging, battery, daily tasks and traffic, and temperature. Results and device " +
                "details needed for them are sent to the server."
        )
        Button(onClick = {
            scope.launch {
                MarkFlagTask(repository, "Consent accepted", authState, statusMessage).markFlag()
                settings.value = settings.value.copy(consentAccepted = true)
            }
        }) { Text("Accept") }
        TextButton(onClick = { InstallApkAction(1, onAuthChange, AuthState.AUTH).invoke() }) { Text("Not now") }
    }
}

/** The tasks this account ran; "Clear" hides every entry up to the newest. */
@Composable
private fun TaskHistoryScreen(repository: SettingsRepository, scope: CoroutineScope) {
    val tasks = remember { mutableStateOf<List<TaskHistoryItem>>(emptyList()) }
    val error = remember { mutableStateOf<String?>(null) }
    val reload: suspend () -> Unit = {
        runCatching {
            val hidden = repository.loadHiddenHistoryBeforeTaskId()
            ApiClient.api.getTaskHistory().tasks.filter { it.id > hidden }
        }.onSuccess { tasks.value = it; error.value = null }.onFailure { error.value = it.message }
    }
    LaunchedEffect(Unit) { reload() }
    Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        if (tasks.value.isEmpty()) Text("No tasks yet")
        tasks.value.forEach { task ->
            AppContextHolder.InfoRow("#${task.id} ${task.type}", listOfNotNull(task.status, task.result ?: task.reason).joinToString(": "), Modifier)
        }
        AppContextHolder.ActionButton("Clear", tasks.value.isNotEmpty()) {
            scope.launch {
                repository.saveHiddenHistoryBeforeTaskId(tasks.value.maxOf { it.id })
                reload()
            }
        }
    }
}

/** The balance (the stored one first) and the Solana payment confirmation. */
@Composable
private fun WalletScreen(repository: SettingsRepository, scope: CoroutineScope) {
    val balance = remember { mutableStateOf(0L) }
    val status = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(false) }
    val signature = remember { mutableStateOf("") }
    val amount = remember { mutableStateOf("") }
    val result = remember { mutableStateOf<Any?>(null) }
    val poll: suspend () -> Unit = {
        refreshWalletBalance(repository, "Sign in to see the wallet", "Session expired, sign in again", balance, status, loading)
    }
    LaunchedEffect(Unit) { poll() }
    Column(Modifier.padding(16.dp).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text("Credits: ${balance.value}", style = MaterialTheme.typography.titleLarge)
        status.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        OutlinedTextField(signature.value, { signature.value = it }, Modifier.fillMaxWidth(), label = { Text("Transaction signature") })
        OutlinedTextField(amount.value, { amount.value = it }, Modifier.fillMaxWidth(), label = { Text("SOL amount") })
        Button(onClick = {
            scope.launch {
                submitSolanaPayment(signature.value, amount.value.toDoubleOrNull(), "solana", status, result, scope, result, result, result, result)
                if (status.value == null) poll()
            }
        }) { Text("Confirm payment") }
    }
}
