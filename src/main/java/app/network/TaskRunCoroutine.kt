/*
 * Runs one pass of a device worker: it checks local daily limits and device conditions, signs in
 * with the stored user token, registers the device, claims one task from the server, runs it and
 * reports the result. Each stop point returns a TaskPaused or TaskError value instead of throwing.
 * Any exception that escapes, including HTTP and network failures, is turned into a TaskError by
 * the outer catch. Steps must keep their order: limits and the pending manual test are checked
 * before any network call, and the token is set on ApiClient before the service is used.
 */
package app.network

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import com.evnezo.network.ManualApkTestActivity
import org.json.JSONObject
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern

/** Coroutine body that registers the device, claims a task, runs it and reports the outcome. */
internal class TaskRunCoroutine(private val context: Context) {

    suspend fun run(): Any {
        return try {
            AppContextHolder.context = context.applicationContext
            val repo = SettingsRepository(context.applicationContext)
            val settings = repo.loadSettings()
            val usage = repo.loadDailyUsage()
            // Usage is loaded once at the start, so tasks recorded by other workers during this
            // pass are not counted here.
            if (usage.tasks >= settings.maxTasksPerDay) {
                return TaskPaused("Daily task limit reached")
            }
            // Converts the megabyte limit to bytes before comparing; for example, a limit of 50
            // becomes 52,428,800 bytes.
            if (usage.bytes >= settings.maxTrafficMbPerDay * 1024L * 1024L) {
                return TaskPaused("Daily traffic limit reached")
            }
            val device = AppContextHolder.readDeviceState(context.applicationContext)
            val blocked = ReportUtils.describeBlockingReason(settings, device)
            if (blocked != null) {
                return TaskPaused(blocked)
            }
            // While a manual APK task is still saved, no new task is claimed; the consent screen
            // is reopened instead.
            if (AppContextHolder.pendingApkTask(context.applicationContext) != null) {
                context.startActivity(
                    Intent(context, ManualApkTestActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                return TaskPaused("Manual APK test is waiting for worker report")
            }
            val session = SettingsRepository(context.applicationContext).loadSession()
            val token = session.token
            if (!session.loggedIn || session.admin || token.isNullOrBlank()) {
                return TaskError("Sign in with a user account")
            }
            ApiClient.token = token
            val prefs = context.applicationContext.getSharedPreferences("mobilenode_device", Context.MODE_PRIVATE)
            // The device id is generated on the first run and saved, so later passes register the
            // same id.
            val uuid = prefs.getString("uuid", null) ?: UUID.randomUUID().toString().also {
                prefs.edit().putString("uuid", it).apply()
            }
            val model = Build.MANUFACTURER + " " + Build.MODEL
            val os = Build.VERSION.RELEASE
            val country = Locale.getDefault().country.uppercase(Locale.US).let {
                // Only a two-letter uppercase region is sent; a numeric region such as 419 is sent
                // blank.
                if (Pattern.compile("^[A-Z]{2}$").matcher(it).matches()) it else ""
            }
            val body = mapOf(
                "device_uuid" to uuid,
                "model" to model,
                "android_version" to os,
                "country_code" to country
            )
            val api = ApiClient.getApiService()
            api.registerDevice(body)
            // A non-successful response is thrown as an HttpException and ends in the outer catch
            // as a TaskError.
            val task = api.claimTask().let { if (it.isSuccessful) it.body() else throw retrofit2.HttpException(it) }
            if (task == null) {
                api.sendDeviceHeartbeat(ReportUtils.buildStatusFields(device, settings, "idle", null))
                return TaskPaused("No task available")
            }
            // Failure of the running heartbeat is ignored so that it cannot stop the task.
            runCatching {
                api.sendDeviceHeartbeat(ReportUtils.buildStatusFields(device, settings, "running", task.id))
            }
            if (task.type == "MANUAL_APK_TEST_TASK") {
                // The task is saved so that the check above keeps this worker paused until the
                // manual report is done.
                AppContextHolder.savePendingApkTask(context.applicationContext, task)
                context.startActivity(
                    Intent(context, ManualApkTestActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                return TaskPaused("Manual APK test opened for consent")
            }
            val started = SystemClock.elapsedRealtime()
            val result = try {
                // Site checks are tried first, then asset-backed image or PDF tasks whose input
                // JSON has an asset_id, and all other types go to SafeTaskRunner.
                if (task.type in SiteDiagnostics.checkTaskTypes) {
                    SiteDiagnostics.runCheck(context, task, token, uuid)
                } else if (task.type in setOf("IMAGE_RESIZE_TASK", "PDF_PAGE_PROCESS_TASK") &&
                    JSONObject(task.inputData).has("asset_id")
                ) {
                    AppContextHolder.runAssetTask(context, task, token, uuid)
                } else {
                    SafeTaskRunner.runTask(task.type, task.inputData, settings.customParallelism)
                }
            } catch (e: Throwable) {
                // The failure is reported before returning; if this report itself throws, the
                // outer catch returns its error instead.
                api.reportTaskFailure(
                    mapOf(
                        "chunk_id" to task.id,
                        "reason" to (e.message ?: "Task execution failed")
                    )
                )
                return TaskError(e.message ?: "Task execution failed")
            }
            // Device conditions are checked again before the result is reported.
            val blockedAfterRun = ReportUtils.describeBlockingReason(
                settings,
                AppContextHolder.readDeviceState(context.applicationContext)
            )
            if (blockedAfterRun != null) {
                api.reportTaskFailure(mapOf("chunk_id" to task.id, "reason" to blockedAfterRun))
                return TaskPaused(blockedAfterRun)
            }
            api.updateTaskProgress(
                mapOf(
                    "chunk_id" to task.id,
                    "percent" to 100,
                    "status" to "completed"
                )
            )
            // The elapsed time covers execution, the second condition check and the progress
            // update.
            val elapsed = SystemClock.elapsedRealtime() - started
            api.submitTaskResult(ResultRequest(task.id, result, elapsed))
            // A reported task counts towards today's task and traffic limits and the node session.
            repo.recordTaskUsage((task.inputData.length + result.length).toLong())
            context.applicationContext.getSharedPreferences("node_runtime", Context.MODE_PRIVATE).let {
                // The counter only grows when a session has already created the key.
                if (it.contains("session_completed")) it.edit().putInt("session_completed", it.getInt("session_completed", 0) + 1).apply()
            }
            runCatching {
                api.sendDeviceHeartbeat(
                    ReportUtils.buildStatusFields(AppContextHolder.readDeviceState(context.applicationContext), settings, "idle", null)
                )
            }
            // A successful run also returns TaskPaused, with the result text as its message.
            TaskPaused(result)
        } catch (t: Throwable) {
            // When the exception has no message, its class name is used, for example
            // HttpException.
            TaskError(t.message ?: t.javaClass.simpleName)
        }
    }
}
