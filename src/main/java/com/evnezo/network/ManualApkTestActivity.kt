/*
 * Runs the manual APK test that the worker saved: the form, the picking and upload of a proof
 * screenshot, and package lookups. The mutable fields hold the record of the current run, with
 * download hashes, install, launch and screenshot. They start empty, false or 0 and are filled in
 * as each step completes. Content reads the pending task once, parses its input JSON and builds
 * the form's states. It hands those states to ManualApkTestContent. The picker's result goes
 * through busyRun, so the upload shares the form's busy flag and status text. The PackageManager
 * helpers treat a missing package as null or false rather than as an error.
 */
package com.evnezo.network

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.network.ActivityContentLambda
import app.network.AppContextHolder
import app.network.ManualApkTestContent
import app.network.ReportTask
import app.network.busyRun
import app.network.uploadScreenshot
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** The manual APK test the worker saved: download, install, open, proof screenshot and report. */
class ManualApkTestActivity : ComponentActivity() {
    /** SHA-256 of the downloaded APK. */
    @JvmField var apkSha256: String? = null
    /** MD5 of the downloaded APK. */
    @JvmField var apkMd5: String? = null
    /**
     * The downloaded APK, null until a download has stored it.
     */
    @JvmField var apkFile: File? = null
    /**
     * Null until set; Content then shows "-" as the package name.
     */
    @JvmField var packageInfo: PackageInfo? = null
    /** Whether Android reports the APK's package as installed. */
    @JvmField var packageInstalled: Boolean = false
    /** When the installer was opened (ms), 0 before. */
    @JvmField var installStartedAt: Long = 0L
    /** When the install was found complete (ms). */
    @JvmField var installCompletedAt: Long = 0L
    /**
     * The launch fields follow the same pattern as the install ones: false or 0L until a launch is
     * tried.
     */
    @JvmField var launchAttempted: Boolean = false
    @JvmField var launchStartedAt: Long = 0L
    @JvmField var launchSucceeded: Boolean = false
    /** The last launch error. */
    @JvmField var launchError: String? = null
    @JvmField var launchEndedAt: Long = 0L
    /** The uploaded proof screenshot's asset id. */
    @JvmField var proofScreenshotAssetId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ActivityContentLambda(this, 3).invoke(currentComposer, 0) }
    }

    /** The task the worker saved; the form's states are handed to ManualApkTestContent and its actions. */
    @Composable
    fun Content() {
        // Read once and kept for the life of this composition. It is null when no task is saved,
        // and the picker then ignores any result.
        val task = remember { AppContextHolder.pendingApkTask(this) }
        // Uses an empty object when there is no task or no input data, so the form still renders
        // with no fields filled in.
        val taskJson = remember { JSONObject(task?.inputData ?: "{}") }
        val scope = rememberCoroutineScope()
        val title = remember { mutableStateOf("") }
        val busy = remember { mutableStateOf(false) }
        val proof = remember { mutableStateOf<String?>(null) }
        // GetContent hands back null when the user cancels the picker.
        val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null && task != null) scope.launch {
                // The block stores the returned asset id in proof and returns the status text that
                // busyRun receives along with busy and title.
                busyRun(busy, title) { proof.value = uploadProofScreenshot(this@ManualApkTestActivity, uri, task); "Screenshot uploaded" }
            }
        }
        // The inline remember calls are matched by position, both by Compose and by
        // ManualApkTestContent's parameters. Reordering them changes which control gets which
        // state and initial value. The device label is the manufacturer and the model joined by
        // one space.
        ManualApkTestContent(
            this, taskJson, Build.MANUFACTURER + " " + Build.MODEL, task, picker, scope, packageInfo?.packageName ?: "-", title,
            remember { mutableStateOf(false) }, remember { mutableStateOf(false) }, remember { mutableStateOf(false) },
            remember { mutableStateOf("works_ok") }, remember { mutableStateOf("") }, remember { mutableStateOf(5f) },
            busy, proof, remember { mutableStateOf("") }
        ).invoke(currentComposer, 0)
    }

    /**
     * Installed means PackageManager has info for that name; a NameNotFoundException counts as not
     * installed.
     */
    fun isPackageInstalled(packageName: String): Boolean = getPackageInfoOrNull(this, packageName) != null

    /**
     * Falls back to the package name when the info carries no applicationInfo.
     */
    fun getAppLabel(info: PackageInfo): String =
        info.applicationInfo?.let { packageManager.getApplicationLabel(it).toString() } ?: info.packageName

    /**
     * From API 28 onward, longVersionCode also includes versionCodeMajor in its upper 32 bits;
     * older releases only have the int versionCode.
     */
    fun getVersionCodeString(info: PackageInfo): String =
        if (Build.VERSION.SDK_INT >= 28) info.longVersionCode.toString() else @Suppress("DEPRECATION") info.versionCode.toString()

    /**
     * Flags 0 asks only for basic package info; the lookup uses the given activity's
     * PackageManager.
     */
    fun getPackageInfoOrNull(activity: ManualApkTestActivity, packageName: String): PackageInfo? =
        try {
            activity.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

    /**
     * The helpers take the activity explicitly. uploadProofScreenshot runs the upload on the IO
     * dispatcher and sets proofScreenshotAssetId only after it returns. If the upload throws, the
     * field keeps its previous value.
     */
    companion object {
        @JvmStatic
        fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }

        /** Uploads the picked proof screenshot; its asset id becomes proofScreenshotAssetId and is returned. */
        @JvmStatic
        suspend fun uploadProofScreenshot(activity: ManualApkTestActivity, uri: Uri, task: ReportTask): String =
            withContext(Dispatchers.IO) { uploadScreenshot(activity, uri, task) }.also { activity.proofScreenshotAssetId = it }
    }
}
