/*
 * Holds the application context and gathers device readings, the saved manual APK task and the
 * asset task runner, along with the Compose screens the Java activities call. readDeviceState
 * polls the system services on every call, with no caching, and feeds both the dashboard and the
 * heartbeat in syncSettings. The pending APK task round-trips as JSON through a private
 * preferences file, so pendingApkTask and savePendingApkTask must agree on the keys. AuthPanel
 * signs in through PasswordCheckAction, then stores the token in ApiClient and routes by the saved
 * consent flag.
 */
package app.network

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager
import android.util.Base64
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.AppScreen
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Request
import org.json.JSONObject

/** The application context and the device readings the worker and the screens share. */
object AppContextHolder {
    /**
     * Must be set before anything here reads it; hasContext lets callers such as ApiClient check
     * first instead of throwing on the unset lateinit.
     */
    lateinit var context: Context

    @JvmStatic
    fun hasContext(): Boolean = this::context.isInitialized

    /** Battery, charging, transport, battery temperature, thermal status and available RAM, from the system services. */
    @JvmStatic
    fun readDeviceState(context: Context): DeviceState {
        val batteryManager = context.getSystemService(BatteryManager::class.java)
        // A missing BatteryManager reads as 0% and not charging.
        val battery = batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: 0
        val charging = batteryManager?.isCharging ?: false
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = connectivity?.getNetworkCapabilities(connectivity.activeNetwork)
        // Wi-Fi is checked before cellular, so a network with both reports WIFI. Any other
        // transport falls into ETHERNET, and no active network gives NONE.
        val transport = when {
            capabilities == null -> TransportType.NONE
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> TransportType.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> TransportType.CELLULAR
            else -> TransportType.ETHERNET
        }
        // Thermal status needs API 29; older devices report null, which the dashboard shows as
        // Unavailable.
        val thermal = if (Build.VERSION.SDK_INT >= 29) {
            context.getSystemService(PowerManager::class.java)?.currentThermalStatus
        } else {
            null
        }
        // If ActivityManager is unavailable, availMem stays at 0. The bytes become whole
        // megabytes, e.g. 3221225472 bytes gives 3072.
        val memory = ActivityManager.MemoryInfo().also { context.getSystemService(ActivityManager::class.java)?.getMemoryInfo(it) }
        return DeviceState(battery, charging, transport, batteryTemperature(context), thermal, memory.availMem / 1024L / 1024L)
    }

    /** The manual APK task the worker saved, until the activity submits or rejects it. */
    @JvmStatic
    fun pendingApkTask(context: Context): ReportTask? {
        // Returns null when no task is saved. Text that is not JSON, or that lacks id, type or
        // input_data, throws. A missing timeout_seconds defaults to 60.
        val text = context.getSharedPreferences("manual_apk_task", Context.MODE_PRIVATE).getString("task", null)
            ?: return null
        val json = JSONObject(text)
        return ReportTask(json.getLong("id"), json.getString("type"), json.getString("input_data"), json.optInt("timeout_seconds", 60))
    }

    @JvmStatic
    fun savePendingApkTask(context: Context, task: ReportTask) {
        // Writes the same four keys pendingApkTask reads, replacing any earlier task. apply saves
        // asynchronously.
        val json = JSONObject().put("id", task.id).put("type", task.type).put("input_data", task.inputData)
            .put("timeout_seconds", task.timeoutSeconds)
        context.getSharedPreferences("manual_apk_task", Context.MODE_PRIVATE).edit().putString("task", json.toString()).apply()
    }

    /**
     * Downloads the task's asset (api.php?action=app-asset-download, as the APK download does) and
     * runs the task on its bytes: an image is passed as image_base64, a document's sha256 as
     * document_sha256.
     */
    @JvmStatic
    fun runAssetTask(context: Context, task: ReportTask, token: String, uuid: String): String {
        // input_data must be a JSON object holding asset_id, or getString throws before any
        // request is made.
        val input = JSONObject(task.inputData)
        val request = Request.Builder()
            .url("${ApiClient.rootUrl()}api.php?action=app-asset-download&chunk_id=${task.id}&asset_id=${input.getString("asset_id")}")
            .header("Authorization", "Bearer $token")
            .header("X-Session-Token", token)
            .header("X-Device-UUID", uuid)
            .build()
        // This blocks the calling thread. A non-2xx status or a missing body throws, and the task
        // is not run.
        val bytes = SharedHttpClient.getClient().newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("Asset download failed: HTTP ${response.code}")
            response.body?.bytes() ?: throw IllegalStateException("Empty asset response")
        }
        // Only IMAGE_RESIZE_TASK gets the bytes inlined as unwrapped Base64. Every other type gets
        // a document_sha256 computed from the bytes, unless the input already carries one, which
        // is then kept as given.
        if (task.type == "IMAGE_RESIZE_TASK") {
            input.put("image_base64", Base64.encodeToString(bytes, Base64.NO_WRAP))
        } else if (!input.has("document_sha256")) {
            input.put("document_sha256", SafeTaskRunner.sha256Hex(bytes))
        }
        // The runner's parallelism is the device's core count, not the user's Threads setting.
        return SafeTaskRunner.runTask(task.type, input.toString(), Runtime.getRuntime().availableProcessors())
    }

    private fun batteryTemperature(context: Context): Float? {
        // A null receiver only reads the sticky battery broadcast without registering anything. If
        // none exists, the result is null.
        val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return null
        val tenths = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, Int.MIN_VALUE)
        // EXTRA_TEMPERATURE is in tenths of a degree, e.g. 315 gives 31.5. A missing extra returns
        // the Int.MIN_VALUE default, which maps to null.
        return if (tenths == Int.MIN_VALUE) null else tenths / 10f
    }

    // ─── Composables the Java parts call ───

    /** The dashboard: node status, device, statistics, the last probe and the node's actions. */
    @JvmStatic
    @Composable
    fun DashboardScreen(
        modifier: Modifier,
        settings: ComputeSettings,
        device: DeviceState,
        stats: DashboardStats,
        benchmark: BenchmarkResult?,
        unreadMessages: Int,
        reviewSubmissions: Int,
        onNavigate: (AppScreen) -> Unit,
        onRefresh: () -> Any?,
        onStart: () -> Any?,
        onStop: () -> Any?,
        onProbe: () -> Any?,
        onOpenReview: () -> Any?,
        onOpenChat: () -> Any?,
        onLogout: () -> Any?,
        onCheckUpdate: () -> Any?,
        onResetUsage: () -> Any?,
    ) {
        Column(modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Card(Modifier.fillMaxWidth()) { SectionRenderer(3, settings).invoke(this, currentComposer, 0) }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // One button toggles: it calls onStop while settings.enabled is set and onStart
                // otherwise. Its label state is built from settings.enabled on every composition.
                Button(onClick = { if (settings.enabled) onStop() else onStart() }) {
                    SectionRenderer(1, mutableStateOf(settings.enabled)).invoke(this, currentComposer, 0)
                }
                OutlinedButton(onClick = { onRefresh() }) { SectionRenderer(2, mutableStateOf(true)).invoke(this, currentComposer, 0) }
            }
            Button(onClick = { onProbe() }) { SectionRenderer(0, mutableStateOf(false)).invoke(this, currentComposer, 0) }
            Text("Device", style = MaterialTheme.typography.titleMedium)
            // The charging note is appended to the percentage, e.g. "80%, charging".
            InfoRow("Battery", "${device.battery}%" + if (device.charging) ", charging" else "", Modifier)
            InfoRow("Network", device.connection.name, Modifier)
            // Null temperature and thermal readings show Unavailable rather than a number.
            InfoRow("Temperature", device.temperatureC?.let { "$it °C" } ?: "Unavailable", Modifier)
            InfoRow("Thermal status", device.thermalStatus?.toString() ?: "Unavailable", Modifier)
            Text("Statistics", style = MaterialTheme.typography.titleMedium)
            InfoRow("Balance", stats.balance.toString(), Modifier)
            InfoRow("Pending balance", stats.pending_balance.toString(), Modifier)
            InfoRow("Completed tasks", stats.completed_tasks.toString(), Modifier)
            InfoRow("Active tasks", stats.active_tasks.toString(), Modifier)
            InfoRow("Queued tasks", stats.queued_tasks.toString(), Modifier)
            InfoRow("Runtime", "${stats.runtime_seconds} s", Modifier)
            InfoRow("Last activity", stats.last_activity ?: "None", Modifier)
            InfoRow("Earnings today / month / total", "${stats.today_earnings} / ${stats.month_earnings} / ${stats.lifetime_earnings}", Modifier)
            InfoRow("Device rating", stats.device_rating.toString(), Modifier)
            // Shows "Not run" until a probe result is passed in.
            InfoRow("Performance probe", benchmark?.let { "${it.durationMs} ms, ${it.iterations} steps, ${it.cpuCores} cores" } ?: "Not run", Modifier)
            ActionButton("Human review ($reviewSubmissions submitted)", true, onOpenReview)
            ActionButton("Chat ($unreadMessages unread)", true, onOpenChat)
            TabShortcuts(Modifier, onNavigate)
            UpdateCheckBar(Modifier, onCheckUpdate)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ActionButton("Reset today's counters", true, onResetUsage)
                ActionButton("Log out", true, onLogout)
            }
        }
    }

    /** Every settings field, each change handed to onChange as a new copy. */
    @JvmStatic
    @Composable
    fun SettingsCard(modifier: Modifier, settings: ComputeSettings, onChange: (ComputeSettings) -> Unit) {
        // Each control passes a copy with one field changed. Nothing is saved here, so onChange
        // owns persistence.
        Card(modifier.fillMaxWidth()) {
            Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                SwitchRow("Node enabled", settings.enabled) { onChange(settings.copy(enabled = it)) }
                // The switch maps to only two policies: on is WIFI_ONLY and off is
                // MOBILE_DATA_ALLOWED.
                SwitchRow("Wi-Fi only", settings.networkPolicy == NetworkPolicy.WIFI_ONLY) {
                    onChange(settings.copy(networkPolicy = if (it) NetworkPolicy.WIFI_ONLY else NetworkPolicy.MOBILE_DATA_ALLOWED))
                }
                SwitchRow("Only while charging", settings.requireCharging) { onChange(settings.copy(requireCharging = it)) }
                // Steppers clamp to their range; e.g. minimum battery 98 plus 5 becomes 100, and
                // at 100 the plus button disables.
                Stepper("Minimum battery %", settings.minBatteryPercent, 5, 0..100) { onChange(settings.copy(minBatteryPercent = it)) }
                Stepper("Tasks per day", settings.maxTasksPerDay, 10, 1..10_000) { onChange(settings.copy(maxTasksPerDay = it)) }
                Stepper("Traffic per day, MB", settings.maxTrafficMbPerDay, 50, 1..100_000) { onChange(settings.copy(maxTrafficMbPerDay = it)) }
                SwitchRow("Pause when hot", settings.thermalPause) { onChange(settings.copy(thermalPause = it)) }
                // Cycles through LoadLevel in declaration order, wrapping from the last entry back
                // to the first.
                ActionButton("Load: ${settings.loadLevel}", true) {
                    onChange(settings.copy(loadLevel = LoadLevel.entries[(settings.loadLevel.ordinal + 1) % LoadLevel.entries.size]))
                }
                // The upper bound is the current core count. A saved value above it keeps "+"
                // disabled, and the next "-" press clamps it to the core count.
                Stepper("Threads", settings.customParallelism, 1, 1..Runtime.getRuntime().availableProcessors()) {
                    onChange(settings.copy(customParallelism = it))
                }
                SwitchRow("Website checks", settings.websiteChecks) { onChange(settings.copy(websiteChecks = it)) }
                SwitchRow("Screenshots", settings.screenshots) { onChange(settings.copy(screenshots = it)) }
                SwitchRow("Performance tests", settings.performanceTests) { onChange(settings.copy(performanceTests = it)) }
                SwitchRow("Scheduled checks", settings.scheduledChecks) { onChange(settings.copy(scheduledChecks = it)) }
                SwitchRow("Manual APK tests", settings.manualApkTests) { onChange(settings.copy(manualApkTests = it)) }
                ActionButton("Language: ${settings.language}", true) {
                    onChange(settings.copy(language = AppLanguage.entries[(settings.language.ordinal + 1) % AppLanguage.entries.size]))
                }
                // Consent is only displayed here; there is no control to change it.
                InfoRow("Consent", if (settings.consentAccepted) "Accepted" else "Not accepted", Modifier)
            }
        }
    }

    @Composable
    private fun Stepper(label: String, value: Int, step: Int, range: IntRange, onChange: (Int) -> Unit) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Text("$label: $value", Modifier.weight(1f))
            ActionButton("-", value > range.first) { onChange((value - step).coerceIn(range)) }
            ActionButton("+", value < range.last) { onChange((value + step).coerceIn(range)) }
        }
    }

    @JvmStatic
    @Composable
    fun InfoRow(label: String, value: String, modifier: Modifier) {
        Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(label, Modifier.weight(1f))
            Text(value, Modifier.weight(1f), fontWeight = FontWeight.Bold, textAlign = TextAlign.End)
        }
    }

    @JvmStatic
    @Composable
    fun SwitchRow(title: String, checked: Boolean, onChange: (Boolean) -> Unit) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(title, Modifier.weight(1f))
            Switch(checked = checked, onCheckedChange = onChange)
        }
    }

    @JvmStatic
    @Composable
    fun ActionButton(text: String, enabled: Boolean, onClick: () -> Any?) {
        // The click's return value is discarded, so Java callers can pass a function returning
        // anything.
        Button(onClick = { onClick() }, enabled = enabled) { Text(text) }
    }

    /** Shortcuts to the settings, task history and wallet tabs. */
    @JvmStatic
    @Composable
    fun TabShortcuts(modifier: Modifier, onNavigate: (AppScreen) -> Unit) {
        Row(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Only these three tabs get shortcuts, and their labels come from AppScreen.
            listOf(AppScreen.SETTINGS, AppScreen.TASKS, AppScreen.WALLET).forEach { screen ->
                OutlinedButton(onClick = { onNavigate(screen) }) { Text(screen.label) }
            }
        }
    }

    /** The update check. */
    @JvmStatic
    @Composable
    fun UpdateCheckBar(modifier: Modifier, onClick: () -> Any?) {
        Row(modifier) { TextButton(onClick = { onClick() }) { Text("Check for updates") } }
    }

    /**
     * Sign-in and registration. The e-mail and password are checked before anything is sent; a
     * signed-in user account is stored and routed to the consent or the dashboard.
     */
    @JvmStatic
    @Composable
    fun AuthPanel(state: AuthState, onChange: (AuthState) -> Unit) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val email = remember { mutableStateOf("") }
        val password = remember { mutableStateOf("") }
        val error = remember { mutableStateOf<String?>(null) }
        val loading = remember { mutableStateOf(false) }
        val register = remember { mutableStateOf(false) }
        // Runs after PasswordCheckAction reports. A blank token or an admin account is refused
        // with the server's error or a fixed message, and nothing is stored.
        val onDone: (LoginResponse) -> Unit = { response ->
            scope.launch {
                val token = response.token
                if (token.isNullOrBlank() || response.isAdmin) {
                    error.value = response.error ?: "Sign in with a user account"
                } else {
                    val repository = SettingsRepository(context.applicationContext)
                    // The token reaches ApiClient only after refreshSession returns. The route
                    // then follows the saved consent flag: accepted goes to DASHBOARD, otherwise
                    // to CONSENT.
                    refreshSession(repository, token)
                    ApiClient.token = token
                    onChange(if (repository.loadSettings().consentAccepted) AuthState.DASHBOARD else AuthState.CONSENT)
                }
            }
        }
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(if (register.value) "Create an account" else "Sign in", style = MaterialTheme.typography.titleLarge)
            OutlinedTextField(
                email.value, { email.value = it }, Modifier.fillMaxWidth(), label = { Text("E-mail") },
                singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
            )
            OutlinedTextField(
                password.value, { password.value = it }, Modifier.fillMaxWidth(), label = { Text("Password") },
                singleLine = true, visualTransformation = PasswordVisualTransformation()
            )
            error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // Rebuilt on every composition, so it captures the current baseUrl, AuthState name and
            // field states.
            val check = PasswordCheckAction(
                "Enter your e-mail and a password of at least 8 characters", scope, email, password, error,
                loading, ApiClient.baseUrl, onDone, state.name, "Sign-in failed", register
            )
            Button(enabled = !loading.value, onClick = { check.invoke() }) { Text(if (loading.value) "Please wait…" else if (register.value) "Register" else "Log in") }
            TextButton(onClick = { InstallApkAction(0, register, error).invoke() }) {
                Text(if (register.value) "I have an account" else "Create an account")
            }
        }
    }
}

/** The battery temperature as text, or why it cannot be read. */
fun readTemperature(context: Context): TemperatureResult {
    // Reads the full device state just for the temperature. A null reading becomes
    // TemperatureError instead of an exception; otherwise the result is text like "31.5°C".
    val state = AppContextHolder.readDeviceState(context)
    val celsius = state.temperatureC ?: return TemperatureError("no battery temperature")
    return TemperatureSuccess("${celsius}°C")
}

object DispatcherProvider {
    /**
     * The context is ignored; every caller gets Dispatchers.IO.
     */
    fun forContext(context: Context): CoroutineContext = Dispatchers.IO
}

/**
 * Reports the settings to the server as the device's status, paused while disabled. Signed out or
 * offline, nothing is sent and nothing fails.
 */
suspend fun syncSettings(repository: SettingsRepository, settings: ComputeSettings) {
    // When signed out, the function returns before reading any device state.
    if (ApiClient.token.isNullOrBlank()) return
    // runCatching swallows every failure, offline or server-side, so callers never see one. The
    // status sent is always "idle".
    runCatching {
        val device = AppContextHolder.readDeviceState(repository.context)
        ApiClient.api.sendDeviceHeartbeat(ReportUtils.buildStatusFields(device, settings, "idle", null))
    }
}
