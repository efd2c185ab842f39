/*
 * Downloads a manual test's APK on the IO dispatcher and puts the outcome in title, with busy true
 * while it runs. On success, title gets the text that downloadApk returns.
 */
package app.network

import androidx.compose.runtime.MutableState
import com.evnezo.network.ManualApkTestActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun downloadApkForTest(
    busy: MutableState<Boolean>,
    activity: ManualApkTestActivity,
    task: ReportTask,
    taskJson: JSONObject,
    title: MutableState<String?>
) {
    ManualApkTestActivity.setBooleanState(busy, true)
    // The test block runs on the IO dispatcher. A failure becomes its message, or the exception
    // class name when the message is null.
    val response = runCatching {
        withContext(Dispatchers.IO) {
            downloadApk(activity, taskJson, task)
        }
    }.fold(
        onSuccess = { it },
        onFailure = { exc -> exc.message ?: exc::class.java.simpleName }
    )
    title.value = response
    // Success and failure both reach this line, so busy is reset either way.
    ManualApkTestActivity.setBooleanState(busy, false)
}
