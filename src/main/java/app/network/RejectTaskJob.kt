/*
 * Reports a manual APK test as rejected, then clears the saved task and closes the activity.
 */
package app.network

import android.content.Context
import com.evnezo.network.ManualApkTestActivity

suspend fun rejectTask(activity: ManualApkTestActivity, reason: String, task: ReportTask): String {
    val safeReason = if (reason.isBlank()) "Worker rejected manual APK test" else "Worker rejected manual APK test: $reason"
    // The reason is capped at 500 characters.
    ApiClient.getApiService().reportTaskFailure(mapOf("chunk_id" to task.id, "reason" to safeReason.take(500)))
    activity.applicationContext.getSharedPreferences("manual_apk_task", Context.MODE_PRIVATE).edit().remove("task").apply()
    activity.finish()
    return "Rejected"
}
