/*
 * Holds the plain data types that pass between settings storage, device readings, the task server
 * and the UI. ComputeSettings defaults describe a switched-off node limited to Wi-Fi, and
 * ReportUtils reads its flags to pick blocking reasons and to fill report snapshots. Gson maps the
 * snake_case JSON keys of ReportTask and ResultRequest to their Kotlin fields through
 * SerializedName. The enums are compared by value, except TransportType, whose ordinals
 * ReportUtils turns into labels.
 */
package app.network

import com.google.gson.annotations.SerializedName

/** The node's settings, stored field by field in DataStore by SettingsRepository. */
data class ComputeSettings(
    @JvmField val enabled: Boolean = false,
    @JvmField val networkPolicy: NetworkPolicy = NetworkPolicy.WIFI_ONLY,
    @JvmField val requireCharging: Boolean = false,
    @JvmField val minBatteryPercent: Int = 40,
    @JvmField val maxTasksPerDay: Int = 50,
    @JvmField val maxTrafficMbPerDay: Int = 250,
    @JvmField val thermalPause: Boolean = true,
    @JvmField val loadLevel: LoadLevel = LoadLevel.LOW,
    @JvmField val customParallelism: Int = 1,
    @JvmField val websiteChecks: Boolean = true,
    @JvmField val screenshots: Boolean = true,
    @JvmField val performanceTests: Boolean = true,
    @JvmField val scheduledChecks: Boolean = true,
    @JvmField val manualApkTests: Boolean = false,
    @JvmField val language: AppLanguage = AppLanguage.AUTO,
    @JvmField val consentAccepted: Boolean = false
) {
    /** The same settings with the node switched on or off, for the Java callers. */
    fun withEnabled(enabled: Boolean): ComputeSettings = copy(enabled = enabled)
}

/**
 * describeBlockingReason accepts only a WIFI connection under WIFI_ONLY, and WIFI or CELLULAR
 * under MOBILE_DATA_ALLOWED. The snapshots send wifi_only as true only for WIFI_ONLY.
 */
enum class NetworkPolicy { WIFI_ONLY, MOBILE_DATA_ALLOWED }

enum class LoadLevel { LOW, MEDIUM, HIGH }

enum class AppLanguage { AUTO, ENGLISH, RUSSIAN }

/** Declaration order is read as ordinals: 0 wifi, 1 mobile, 2 other, 3 none. */
enum class TransportType { WIFI, CELLULAR, ETHERNET, NONE }

/**
 * initializeNode sets DASHBOARD or CONSENT for a restored session, chosen by consentAccepted.
 */
enum class AuthState { AUTH, CONSENT, DASHBOARD }

/** A task claimed from the server; inputData is the text of a JSON object. */
class ReportTask(
    @JvmField val id: Long,
    @JvmField val type: String,
    @JvmField @SerializedName("input_data") val inputData: String,
    @JvmField @SerializedName("timeout_seconds") val timeoutSeconds: Int = 60
)

data class TaskPaused(val message: String)

data class TaskError(val message: String)

/**
 * Sealed, so a when over TemperatureSuccess and TemperatureError needs no else branch.
 */
sealed class TemperatureResult

data class TemperatureSuccess(val text: String) : TemperatureResult()

data class TemperatureError(val message: String) : TemperatureResult()

/**
 * Gson writes taskId under task_id. The report is carried as a string, not as a nested JSON
 * object.
 */
data class ResultRequest(
    @SerializedName("task_id") val taskId: Long,
    val report: String,
    val timestamp: Long
)

/** The wallet as kept on the device, so the last balance shows before the network answers. */
data class WalletPrefs(val credits: Long)

/** What config/app says about updates; a required one cannot be dismissed. */
class AppUpdateInfo(
    @JvmField val required: Boolean,
    @JvmField val latestVersion: String?,
    @JvmField val updateUrl: String?,
    @JvmField val message: String?
)

/** What fetchAppConfig returns: the app configuration, when the server has one. */
class AppConfigInfo(val config: AppConfigResponse?)
