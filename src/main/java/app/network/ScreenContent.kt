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
    runner: SettingsRepository,
    tab: MutableState<AppScreen>,
    activity: MainActivity,
    config: MutableState<ComputeSettings>,
    nodeState: MutableState<DashboardStats>,
    peerCount: MutableState<Int>,
    peersFetchCount: MutableState<Int>,
    listNodeClients: MutableState<DeviceState>,
    statusMessage: MutableState<String?>,
    authState: MutableState<AuthState>,
    benchmark: MutableState<BenchmarkResult?>,
    pendingDialog: MutableState<DialogRequest?>,
) {
    val onAuthChange: (AuthState) -> Unit = { state ->
        authState.value = state
        scope.launch { config.value = runner.loadSettings() }
        MainActivity.reloadNodeInfo(scope, activity, nodeState, peerCount, peersFetchCount, listNodeClients)
    }
    val logout = NodeStartupAction(scope, activity, config, runner, authState, nodeState, peerCount, peersFetchCount, listNodeClients)
    Column(Modifier.padding(padding).fillMaxSize()) {
        statusMessage.value?.let { Text(it, Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.error) }
        when (authState.value) {
            AuthState.AUTH -> ComposableRestartLambda(authState.value, onAuthChange, 0, 2).invoke(currentComposer, 0)
            AuthState.CONSENT -> ConsentScreen(runner, scope, config, authState, statusMessage, onAuthChange)
            AuthState.DASHBOARD -> when (tab.value) {
                AppScreen.DASHBOARD -> ScreenContentLambda(
                    Modifier, config.value, listNodeClients.value, nodeState.value, benchmark.value,
                    peerCount.value, peersFetchCount.value, { screen: AppScreen -> tab.value = screen },
                    RefreshAction(scope, activity, nodeState, peerCount, peersFetchCount, listNodeClients),
                    NodeStartupAction(activity, config, authState, scope, runner, nodeState, peerCount, peersFetchCount, listNodeClients),
                    { MainActivity.stopNode(activity, config, scope, runner, nodeState, peerCount, peersFetchCount, listNodeClients) },
                    AppLaunchAction({ result: BenchmarkResult ->
                        benchmark.value = result
                        scope.launch { runner.saveBenchmark(result) }
                    }, activity, statusMessage, 1),
                    ActivityLauncher(activity, 0),
                    ActivityLauncher(activity, 1),
                    logout,
                    { scope.launch { collectDialogRequests(pendingDialog) } },
                    {
                        @Suppress("UNCHECKED_CAST")
                        val reset = ResetStatsCoroutine(runner, LocalDate.now().toString(), null) as suspend (MutablePreferences) -> Unit
                        scope.launch { runner.context.dataStore.edit(reset) }
                    },
                    0, 0
                ).invoke(currentComposer, 0)
                AppScreen.SETTINGS -> ActionLambda(Modifier.padding(16.dp), config.value, SettingsSaveAction(scope, config, runner, activity), 0)
                    .invoke(currentComposer, 0)
                AppScreen.TASKS -> TaskHistoryScreen(runner, scope)
                AppScreen.WALLET -> WalletScreen(runner, scope)
                AppScreen.SUPPORT -> Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    Text("Human review submissions: ${peersFetchCount.value}")
                    AppContextHolder.ActionButton("Open human review", true, ActivityLauncher(activity, 0))
                    Text("Unread chat messages: ${peerCount.value}")
                    AppContextHolder.ActionButton("Open chat", true, ActivityLauncher(activity, 1))
                }
                AppScreen.ACCOUNT -> Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    AppContextHolder.InfoRow("App version", APP_VERSION, Modifier)
                    AppContextHolder.InfoRow("Consent", if (config.value.consentAccepted) "Accepted" else "Not accepted", Modifier)
                    AppContextHolder.ActionButton("Log out", true, logout)
                }
            }
        }
    }
}

@Composable
private fun ConsentScreen(
    runner: SettingsRepository,
    scope: CoroutineScope,
    config: MutableState<ComputeSettings>,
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
                MarkFlagTask(runner, "Consent accepted", authState, statusMessage).markFlag()
                config.value = config.value.copy(consentAccepted = true)
            }
        }) { Text("Accept") }
        TextButton(onClick = { InstallApkAction(1, onAuthChange, AuthState.AUTH).invoke() }) { Text("Not now") }
    }
}

/** The tasks this account ran; "Clear" hides every entry up to the newest. */
@Composable
private fun TaskHistoryScreen(runner: SettingsRepository, scope: CoroutineScope) {
    val tasks = remember { mutableStateOf<List<TaskHistoryItem>>(emptyList()) }
    val error = remember { mutableStateOf<String?>(null) }
    val reload: suspend () -> Unit = {
        runCatching {
            val hidden = runner.loadHiddenHistoryBeforeTaskId()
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
                runner.saveHiddenHistoryBeforeTaskId(tasks.value.maxOf { it.id })
                reload()
            }
        }
    }
}

/** The balance (the stored one first) and the Solana payment confirmation. */
@Composable
private fun WalletScreen(runner: SettingsRepository, scope: CoroutineScope) {
    val balance = remember { mutableStateOf(0L) }
    val status = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(false) }
    val signature = remember { mutableStateOf("") }
    val amount = remember { mutableStateOf("") }
    val result = remember { mutableStateOf<Any?>(null) }
    val poll: suspend () -> Unit = {
        BalancePollingCoroutine(runner, "Sign in to see the wallet", "Session expired, sign in again", balance, status, loading)
    }
    LaunchedEffect(Unit) { poll() }
    Column(Modifier.padding(16.dp).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text("Credits: ${balance.value}", style = MaterialTheme.typography.titleLarge)
        status.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        OutlinedTextField(signature.value, { signature.value = it }, Modifier.fillMaxWidth(), label = { Text("Transaction signature") })
        OutlinedTextField(amount.value, { amount.value = it }, Modifier.fillMaxWidth(), label = { Text("SOL amount") })
        Button(onClick = {
            scope.launch {
                SubmitSolAmountCoroutine(signature.value, amount.value.toDoubleOrNull(), "solana", status, result, scope, result, result, result, result)
                if (status.value == null) poll()
            }
        }) { Text("Confirm payment") }
    }
}
