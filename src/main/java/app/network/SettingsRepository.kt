/*
 * Reads and writes the app's persisted settings, benchmark result, daily usage counters, history
 * cutoff, session flags and wallet balance in one preferences store, with the session token kept
 * apart in TokenStore. Each key field is a typed handle whose string name is what sits on disk.
 * Each load takes a single snapshot with first() and fills absent or unreadable values with
 * defaults. Each save runs inside one edit, so its fields land together. Daily usage resets itself
 * on the first read of a new day, and recordTaskUsage builds on that read.
 */
package app.network

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.security.TokenStore
import java.time.LocalDate
import kotlinx.coroutines.flow.first

/** The app's one preferences store. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

class SettingsRepository(val context: Context) {
    // The string given to each key factory is the stored name, so changing one leaves earlier
    // values unread. Some names differ from the field they serve, such as "minimum" for the
    // minimum battery percent.
    val enabledKey = booleanPreferencesKey("enabled")
    val networkPolicyKey = stringPreferencesKey("network_mode")
    val requireChargingKey = booleanPreferencesKey("charging")
    val minBatteryPercentKey = intPreferencesKey("minimum")
    val maxTasksPerDayKey = intPreferencesKey("max_tasks_per_day")
    val maxTrafficMbPerDayKey = intPreferencesKey("max_traffic_mb_per_day")
    val thermalPauseKey = booleanPreferencesKey("thermal")
    val loadLevelKey = stringPreferencesKey("load_level")
    val customParallelismKey = intPreferencesKey("custom_threads")
    val websiteChecksKey = booleanPreferencesKey("website_checks")
    val screenshotsKey = booleanPreferencesKey("screenshots")
    val performanceTestsKey = booleanPreferencesKey("performance_tests")
    val scheduledChecksKey = booleanPreferencesKey("scheduled_checks")
    val manualApkTestsKey = booleanPreferencesKey("manual_apk_tests")
    val languageKey = stringPreferencesKey("language")
    val consentAcceptedKey = booleanPreferencesKey("consent_accepted")

    val sessionLoggedInKey = booleanPreferencesKey("session_logged_in")
    val sessionAdminKey = booleanPreferencesKey("session_admin")
    // @JvmField exposes this key and the usage keys as plain fields for Java callers. The token
    // key is only read to move an old plaintext token, and every session save removes it.
    @JvmField val sessionTokenKey = stringPreferencesKey("session_token")

    // saveBenchmark writes these keys together, and the duration key also marks that a result
    // exists.
    val benchmarkDurationKey = longPreferencesKey("benchmark_duration")
    val benchmarkIterationsKey = intPreferencesKey("benchmark_iterations")
    val benchmarkCoresKey = intPreferencesKey("benchmark_cores")
    val benchmarkRamKey = intPreferencesKey("benchmark_ram")
    val benchmarkBatteryKey = intPreferencesKey("benchmark_battery")
    val benchmarkBeforeKey = floatPreferencesKey("benchmark_before")
    val benchmarkAfterKey = floatPreferencesKey("benchmark_after")

    val hiddenHistoryBeforeTaskIdKey = longPreferencesKey("hidden_history_before_task_id")

    @JvmField val usageDateKey = stringPreferencesKey("usage_date")
    @JvmField val usageTasksKey = intPreferencesKey("usage_tasks")
    @JvmField val usageBytesKey = longPreferencesKey("usage_bytes")

    val walletCreditsKey = longPreferencesKey("wallet_credits")

    // Reads one snapshot and maps each key to its field, using a fixed default when the key is
    // absent. Enum keys hold constant names, and a name that matches no constant also falls back,
    // so an unknown "network_mode" value yields WIFI_ONLY instead of throwing.
    suspend fun loadSettings(): ComputeSettings {
        val preferences = context.dataStore.data.first()
        return ComputeSettings(
            enabled = preferences[enabledKey] ?: false,
            networkPolicy = preferences[networkPolicyKey]
                ?.let { value -> runCatching { NetworkPolicy.valueOf(value) }.getOrNull() }
                ?: NetworkPolicy.WIFI_ONLY,
            requireCharging = preferences[requireChargingKey] ?: false,
            minBatteryPercent = preferences[minBatteryPercentKey] ?: 40,
            maxTasksPerDay = preferences[maxTasksPerDayKey] ?: 50,
            maxTrafficMbPerDay = preferences[maxTrafficMbPerDayKey] ?: 250,
            thermalPause = preferences[thermalPauseKey] ?: true,
            loadLevel = preferences[loadLevelKey]
                ?.let { value -> runCatching { LoadLevel.valueOf(value) }.getOrNull() }
                ?: LoadLevel.LOW,
            customParallelism = preferences[customParallelismKey] ?: 1,
            websiteChecks = preferences[websiteChecksKey] ?: true,
            screenshots = preferences[screenshotsKey] ?: true,
            performanceTests = preferences[performanceTestsKey] ?: true,
            scheduledChecks = preferences[scheduledChecksKey] ?: true,
            manualApkTests = preferences[manualApkTestsKey] ?: false,
            language = preferences[languageKey]
                ?.let { value -> runCatching { AppLanguage.valueOf(value) }.getOrNull() }
                ?: AppLanguage.AUTO,
            consentAccepted = preferences[consentAcceptedKey] ?: false
        )
    }

    suspend fun loadBenchmark(): BenchmarkResult? {
        val preferences = context.dataStore.data.first()

        // Without a stored duration the result counts as never measured and null is returned.
        // Other missing ints become 0, and missing temperatures stay null.
        val savedDuration = preferences[benchmarkDurationKey] ?: return null

        return BenchmarkResult(
            savedDuration,
            preferences[benchmarkIterationsKey] ?: 0,
            preferences[benchmarkCoresKey] ?: 0,
            preferences[benchmarkRamKey] ?: 0,
            preferences[benchmarkBatteryKey] ?: 0,
            preferences[benchmarkBeforeKey],
            preferences[benchmarkAfterKey]
        )
    }

    suspend fun loadDailyUsage(): DailyUsage {
        // LocalDate.now uses the device's default zone and toString gives an ISO date, so the day
        // rolls over at local midnight.
        val today = LocalDate.now().toString()
        val preferences = context.dataStore.data.first()
        // An absent date also differs from today, so the first call ever resets the counters too.
        // After a reset the older snapshot is not read again, and zeros are returned directly.
        if (preferences[usageDateKey] != today) {
            // A new day starts with fresh counters
            context.dataStore.edit { mutablePreferences ->
                mutablePreferences[usageDateKey] = today
                mutablePreferences[usageTasksKey] = 0
                mutablePreferences[usageBytesKey] = 0L
            }
            return DailyUsage(0, 0)
        }

        return DailyUsage(
            preferences[usageBytesKey] ?: 0,
            preferences[usageTasksKey] ?: 0
        )
    }

    // Returns 0 when no cutoff was ever saved.
    suspend fun loadHiddenHistoryBeforeTaskId(): Long {
        val preferences = context.dataStore.data.first()
        return preferences[hiddenHistoryBeforeTaskIdKey] ?: 0
    }

    suspend fun loadSession(): UserSession {
        val preferences = context.dataStore.data.first()
        val tokenStore = TokenStore(context)
        // A token in the encrypted store wins. The plaintext key is used only when that store
        // holds nothing or a blank value.
        var token = tokenStore.load()
        val legacyToken = preferences[sessionTokenKey]
        // Moves a token still kept in plain preferences into the encrypted store
        if (token.isNullOrBlank() && !legacyToken.isNullOrBlank()) {
            tokenStore.save(legacyToken)
            context.dataStore.edit { mutablePreferences -> mutablePreferences.remove(sessionTokenKey) }
            token = legacyToken
        }

        // The logged-in and admin flags come from the snapshot taken before migration, and the
        // migration edit does not change them.
        return UserSession(
            preferences[sessionLoggedInKey] ?: false,
            preferences[sessionAdminKey] ?: false,
            token
        )
    }

    suspend fun saveSession(session: UserSession) {
        // The token goes only to TokenStore, and the same edit that writes the flags removes the
        // plaintext copy, so loadSession finds nothing left to migrate.
        TokenStore(context).save(session.token)
        context.dataStore.edit { preferences ->
            preferences[sessionLoggedInKey] = session.loggedIn
            preferences[sessionAdminKey] = session.admin
            preferences.remove(sessionTokenKey)
        }
    }

    /** Stores every settings field under the key loadSettings reads. */
    suspend fun saveSettings(settings: ComputeSettings) {
        // Enums are stored by name to match the valueOf parsing in loadSettings, so renaming an
        // enum constant sends its stored value back to the default.
        context.dataStore.edit { preferences ->
            preferences[enabledKey] = settings.enabled
            preferences[networkPolicyKey] = settings.networkPolicy.name
            preferences[requireChargingKey] = settings.requireCharging
            preferences[minBatteryPercentKey] = settings.minBatteryPercent
            preferences[maxTasksPerDayKey] = settings.maxTasksPerDay
            preferences[maxTrafficMbPerDayKey] = settings.maxTrafficMbPerDay
            preferences[thermalPauseKey] = settings.thermalPause
            preferences[loadLevelKey] = settings.loadLevel.name
            preferences[customParallelismKey] = settings.customParallelism
            preferences[websiteChecksKey] = settings.websiteChecks
            preferences[screenshotsKey] = settings.screenshots
            preferences[performanceTestsKey] = settings.performanceTests
            preferences[scheduledChecksKey] = settings.scheduledChecks
            preferences[manualApkTestsKey] = settings.manualApkTests
            preferences[languageKey] = settings.language.name
            preferences[consentAcceptedKey] = settings.consentAccepted
        }
    }

    /** Stores a performance probe's result where loadBenchmark reads it. */
    suspend fun saveBenchmark(result: BenchmarkResult) {
        context.dataStore.edit { preferences ->
            preferences[benchmarkDurationKey] = result.durationMs
            preferences[benchmarkIterationsKey] = result.iterations
            preferences[benchmarkCoresKey] = result.cpuCores
            preferences[benchmarkRamKey] = result.availableRamMb
            preferences[benchmarkBatteryKey] = result.battery
            // A null temperature removes its key, so an earlier reading cannot outlive a run that
            // had none, and loadBenchmark then returns null for it.
            result.temperatureBefore?.let { preferences[benchmarkBeforeKey] = it } ?: preferences.remove(benchmarkBeforeKey)
            result.temperatureAfter?.let { preferences[benchmarkAfterKey] = it } ?: preferences.remove(benchmarkAfterKey)
        }
    }

    /** Adds one successful task and its bytes to today's counters. */
    suspend fun recordTaskUsage(bytes: Long) {
        // loadDailyUsage runs first so that a new day resets before anything is added. For
        // example, counters left from yesterday and a call with 2048 bytes leave tasks at 1 and
        // bytes at 2048.
        val usage = loadDailyUsage()
        context.dataStore.edit { preferences ->
            preferences[usageTasksKey] = usage.tasks + 1
            preferences[usageBytesKey] = usage.bytes + bytes
        }
    }

    /** History entries up to this task id are hidden. */
    suspend fun saveHiddenHistoryBeforeTaskId(taskId: Long) {
        context.dataStore.edit { preferences -> preferences[hiddenHistoryBeforeTaskIdKey] = taskId }
    }

    /** The last wallet balance kept on the device; 0 before the first load. */
    suspend fun loadBalance(): Long = context.dataStore.data.first()[walletCreditsKey] ?: 0

    // Writes into an edit the caller already has open instead of starting one, so the balance is
    // stored in the same transaction as the caller's other changes. Only credits is kept, and
    // loadBalance reads it back.
    fun writeWallet(preferences: MutablePreferences, wallet: WalletPrefs) {
        preferences[walletCreditsKey] = wallet.credits
    }

    /** The app configuration from config/app; a failure reaches the caller. */
    suspend fun fetchAppConfig(): AppConfigInfo = AppConfigInfo(ApiClient.api.getAppConfig())
}
