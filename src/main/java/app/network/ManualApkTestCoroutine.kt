package app.network

import androidx.compose.runtime.MutableState
import com.evnezo.network.ManualApkTestActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun ManualApkTestCoroutine(
    loadingFlag: MutableState<Boolean>,
    activity: ManualApkTestActivity,
    request: ReportTask,
    payload: JSONObject,
    resultHolder: MutableState<String?>
) {
    ManualApkTestActivity.setBooleanState(loadingFlag, true)
    // The test block runs on the IO dispatcher. A failure becomes its message, or the exception
    // class name when the message is null.
    val response = runCatching {
        withContext(Dispatchers.IO) {
            downloadApk(activity, payload, request)
        }
    }.fold(
        onSuccess = { it },
        onFailure = { exc -> exc.message ?: exc::class.java.simpleName }
    )
    resultHolder.value = response
    ManualApkTestActivity.setBooleanState(loadingFlag, false)
}
