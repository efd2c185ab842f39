/*
 * Holds the click and change handlers of the manual APK test screen, each bound to the Compose
 * states it reads and writes. The download action starts downloadApkForTest in the given scope and
 * returns at once. The reject and submit handlers are suspend lambdas whose work runs inside
 * busyRun. That keeps the busy flag raised for the whole call, and title ends with either the
 * block's returned text or the failure's message.
 */
package app.network

import androidx.compose.runtime.MutableState
import com.evnezo.network.ManualApkTestActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/** A form field's change handler: the new value goes into state. */
class StateSetterLambda(private val state: MutableState<Any?>, @Suppress("UNUSED_PARAMETER") kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        state.value = value
    }
}

/** The download button: downloads and analyses the task's APK in scope. */
class ApkDownloadAction(
    private val scope: CoroutineScope,
    private val isBusy: MutableState<Boolean>,
    private val activity: ManualApkTestActivity,
    private val task: ReportTask,
    private val apkInfo: JSONObject,
    private val title: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // launch returns at once, so the button handler does not wait for the download.
        scope.launch { downloadApkForTest(isBusy, activity, task, apkInfo, title) }
    }
}

/** Marks the screen busy while block runs; its message, or the failure's, becomes the title. */
internal suspend fun busyRun(isBusy: MutableState<Boolean>, title: MutableState<String>, block: suspend () -> String) {
    isBusy.value = true
    // A failure without a message shows the exception's simple class name, so title always
    // receives non-null text.
    title.value = runCatching { block() }.getOrElse { it.message ?: it::class.java.simpleName }
    // runCatching catches the block's exceptions, so this reset is reached after failures as well.
    isBusy.value = false
}

/** The reject and skip buttons: the task is reported failed with the notes as reason. */
class RejectManualTestTask(
    private val isBusy: MutableState<Boolean>,
    private val notes: MutableState<String>,
    private val title: MutableState<String>,
    private val task: ReportTask,
    private val activity: ManualApkTestActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = busyRun(isBusy, title) { rejectTask(activity, notes.value, task) }
}

/** The submit button: the worker's answers go into the manual install report. */
class RunManualTestTask(
    private val isBusy: MutableState<Boolean>,
    private val activity: ManualApkTestActivity,
    private val task: ReportTask,
    private val taskJson: JSONObject,
    private val notes: MutableState<String>,
    private val worksOk: MutableState<Boolean>,
    private val doesNotOpen: MutableState<Boolean>,
    private val crashes: MutableState<Boolean>,
    private val comment: MutableState<String>,
    private val result: MutableState<String>,
    private val rating: MutableState<Float>,
    private val proof: MutableState<String?>,
    private val title: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = busyRun(isBusy, title) {
        // The works_ok box is also the installed claim, so if it is ticked while proof is null,
        // the submit fails with the screenshot message. The rating Float is truncated, so 3.9
        // becomes 3.
        activity.submitManualApkTest(
            worksOk.value, proof.value.orEmpty(), taskJson, worksOk.value && !doesNotOpen.value, notes.value,
            comment.value, crashes.value, rating.value.toInt(), result.value, task
        )
    }
}
