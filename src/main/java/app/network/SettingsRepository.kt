package app.network

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.security.TokenStore
import java.time.LocalDate
import kotlinx.coroutines.flow.first

class SettingsRepository(val context: Context) {
    val enabledKey = h1.d_2<Boolean>("enabled")
    val networkModeKey = h1.d_2<String>("network_mode")
    val chargingKey = h1.d_2<Boolean>("charging")
    val minimumKey = h1.d_2<Int>("minimum")
    val maxTasksPerDayKey = h1.d_2<Int>("max_tasks_per_day")
    val maxTrafficMbPerDayKey = h1.d_2<Int>("max_traffic_mb_per_day")
    val thermalKey = h1.d_2<Boolean>("thermal")
    val loadLevelKey = h1.d_2<String>("load_level")
    val customThreadsKey = h1.d_2<Int>("custom_threads")
    val websiteChecksKey = h1.d_2<Boolean>("website_checks")
    val screenshotsKey = h1.d_2<Boolean>("screenshots")
    val performanceTestsKey = h1.d_2<Boolean>("performance_tests")
    val scheduledChecksKey = h1.d_2<Boolean>("scheduled_checks")
    val manualApkTestsKey = h1.d_2<Boolean>("manual_apk_tests")
    val languageKey = h1.d_2<String>("language")
    val consentAcceptedKey = h1.d_2<Boolean>("consent_accepted")

    val sessionLoggedInKey = h1.d_2<Boolean>("session_logged_in")
    val sessionAdminKey = h1.d_2<Boolean>("session_admin")
    val sessionTokenKey = h1.d_2<String>("session_token")

    val benchmarkDurationKey = h1.d_2<Long>("benchmark_duration")
    val benchmarkIterationsKey = h1.d_2<Int>("benchmark_iterations")
    val benchmarkCoresKey = h1.d_2<Int>("benchmark_cores")
    val benchmarkRamKey = h1.d_2<Int>("benchmark_ram")
    val benchmarkBatteryKey = h1.d_2<Int>("benchmark_battery")
    val benchmarkBeforeKey = h1.d_2<Float>("benchmark_before")
    val benchmarkAfterKey = h1.d_2<Float>("benchmark_after")

    val hiddenHistoryBeforeTaskIdKey = h1.d_2<Long>("hidden_history_before_task_id")

    val usageDateKey = h1.d_2<String>("usage_date")
    val usageTasksKey = h1.d_2<Int>("usage_tasks")
    val usageBytesKey = h1.d_2<Long>("usage_bytes")

    /**
     * Every missing key falls back to a default, and a stored enum name that matches no constant
     * also falls back instead of throwing.
     */
    suspend fun loadSettings(): ComputeSettings {
        val preferences = context.dataStore.data.first()
        return ComputeSettings(
            enabled = preferences[enabledKey] ?: false,
            networkPolicy = preferences[networkModeKey]
                ?.let { value -> runCatching { NetworkPolicy.valueOf(value) }.getOrNull() }
                ?: NetworkPolicy.WIFI_ONLY,
            requireCharging = preferences[chargingKey] ?: false,
            minBatteryPercent = preferences[minimumKey] ?: 40,
            maxTasksPerDay = preferences[maxTasksPerDayKey] ?: 50,
            maxTrafficMbPerDay = preferences[maxTrafficMbPerDayKey] ?: 250,
            thermalPause = preferences[thermalKey] ?: true,
            loadLevel = preferences[loadLevelKey]
                ?.let { value -> runCatching { LoadLevel.valueOf(value) }.getOrNull() }
                ?: LoadLevel.LOW,
            customParallelism = preferences[customThreadsKey] ?: 1,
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

    /**
     * With no saved duration there is no benchmark, so null is returned; other missing ints read
     * as 0, and the before and after values stay null.
     */
    suspend fun loadBenchmarkConfig(): BenchmarkResult? {
        val preferences = context.dataStore.data.first()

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

    /**
     * Counters belong to the local calendar date string. On the first read of a new day, or with
     * no stored date, they are reset to zero in storage and zeros are returned.
     */
    suspend fun loadDailyUsage(): DailyUsage {
        val today = LocalDate.now().toString()
        val preferences = context.dataStore.data.first()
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
            usedBytes = preferences[usageBytesKey] ?: 0,
            successfulTasks = preferences[usageTasksKey] ?: 0
        )
    }

    /**
     * Returns 0 when no value has been stored.
     */
    suspend fun loadHiddenHistoryBeforeTaskId(): Long {
        val preferences = context.dataStore.data.first()
        return preferences[hiddenHistoryBeforeTaskIdKey] ?: 0
    }

    /**
     * The encrypted store wins; the token from plain preferences is used only when the store holds
     * nothing or a blank value.
     */
    suspend fun loadSession(): UserSession {
        val preferences = context.dataStore.data.first()
        val tokenStore = TokenStore(context)
        var token = tokenStore.load()
        val legacyToken = preferences[sessionTokenKey]
        // Moves a token still kept in plain preferences into the encrypted store
        if (token.isNullOrBlank() && !legacyToken.isNullOrBlank()) {
            tokenStore.save(legacyToken)
            // Saved before removal, so if saving throws the plain copy is not lost.
            context.dataStore.edit { mutablePreferences -> mutablePreferences.remove(sessionTokenKey) }
            token = legacyToken
        }

        // The flags come from the snapshot read before the migration edit.
        return UserSession(
            loggedIn = preferences[sessionLoggedInKey] ?: false,
            admin = preferences[sessionAdminKey] ?: false,
            token = token
        )
    }

    /**
     * The token goes only to the encrypted store; any plain-preference copy is dropped in the same
     * edit as the flags.
     */
    suspend fun saveSession(session: UserSession) {
        TokenStore(context).save(session.token)
        context.dataStore.edit { preferences ->
            preferences[sessionLoggedInKey] = session.loggedIn
            preferences[sessionAdminKey] = session.admin
            preferences.remove(sessionTokenKey)
        }
    }
}
