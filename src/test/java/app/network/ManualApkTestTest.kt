/*
 * Exercises the manual APK test end to end against the stub server. openThroughWorker signs in,
 * readies the node, serves a small byte array as the APK, and queues the task. It lets one worker
 * run pause the task and start the activity. The first test downloads with a matching hash,
 * attaches a picked screenshot and submits, then checks the stored report. The second test uses a
 * hash that cannot match, shows that claiming an install without a screenshot is refused, and
 * rejects the task with a reason.
 */
package app.network

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.evnezo.network.ManualApkTestActivity
import com.evnezo.network.R
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ManualApkTestTest {
    @get:Rule
    val server = StubServer()
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Plain text rather than a real APK, so the download succeeds but no package is detected.
     */
    private val apk = "a small file served as the APK".toByteArray()

    /**
     * Each test queues only one task, so index 0 is always the one under test.
     */
    private fun task() = JSONObject(server.stub.state()).getJSONArray("tasks").getJSONObject(0)

    /** The worker claims a manual APK task from the stub and opens the activity it started. */
    private fun openThroughWorker(sha256: String): ManualApkTestActivity {
        server.signIn(context)
        server.readyNode(context)
        server.stub.addAsset("apk-1", apk)
        server.stub.addTask("MANUAL_APK_TEST_TASK", JSONObject().put("app_name", "Demo").put("asset_id", "apk-1").put("apk_sha256", sha256).toString())
        // The run ends paused rather than completed, because the task waits for the user's
        // consent.
        assertEquals(TaskPaused("Manual APK test opened for consent"), runBlocking { TaskRunCoroutine(context).run() })
        lateinit var activity: ManualApkTestActivity
        // The worker started the activity from the application context; onActivity captures the
        // instance the test drives.
        ActivityScenario.launch<ManualApkTestActivity>(shadowOf(context as Application).nextStartedActivity).onActivity { activity = it }
        return activity
    }

    private fun clickAndWait(button: String, result: String) {
        // Scrolls first, because the form is taller than the screen and the button may be
        // off-screen.
        compose.onNodeWithText(button).performScrollTo().performClick()
        compose.waitForText(result)
    }

    @Test
    fun downloadsAnalysesAndSubmitsWithProof() {
        val sha = MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { "%02x".format(it) }
        val activity = openThroughWorker(sha)
        // The expected text needs both a matching hash and an undetected package.
        clickAndWait("Download APK", "APK analyzed. Package not detected")
        // The download step alone moves the stub's task to 45 percent progress.
        assertEquals(45, task().getInt("progress"))
        // Turning on the first toggle keeps Submit disabled until a proof screenshot is attached.
        compose.onAllNodes(isToggleable())[0].performScrollTo().performClick()
        compose.onNodeWithText("Submit").assertIsNotEnabled()
        compose.onNodeWithText("Choose proof screenshot").performScrollTo().performClick()
        val request = shadowOf(activity).peekNextStartedActivityForResult()
        // Answers the picker's pending request with a file Uri, which starts the upload; the stub
        // returns asset id shot-1.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File("stubs/sample.png"))))
        compose.waitForText("Proof screenshot: shot-1")
        clickAndWait("Submit", "Task submitted")
        // The stub keeps the report as a JSON string inside the task.
        val report = JSONObject(task().getString("result"))
        assertEquals("completed", task().getString("status"))
        assertEquals("installed", report.getString("install_result"))
        assertEquals("shot-1", report.getString("proof_screenshot_asset_id"))
        assertTrue(report.getJSONObject("verdict_v2").getBoolean("overall_ok"))
        // A submitted task is no longer pending for the user.
        assertNull(AppContextHolder.pendingApkTask(context))
    }

    @Test
    fun refusesAMismatchAndAClaimWithoutProofThenRejects() {
        // "00" can never equal a 64-character hex digest, so the download reports a mismatch.
        val activity = openThroughWorker("00")
        clickAndWait("Download APK", "APK SHA-256 mismatch")
        val refused = runCatching {
            // Calls the submit path directly with an empty screenshot id; runCatching keeps the
            // exception so its message can be compared.
            runBlocking { activity.submitManualApkTest(true, "", JSONObject(), true, "", "", false, 5, "works_ok", AppContextHolder.pendingApkTask(context)!!) }
        }.exceptionOrNull()
        // Compared against the string resource, so the check follows the active locale.
        assertEquals(activity.getString(R.string.screenshot_required_for_install), refused?.message)
        // The notes field also supplies the reason that a rejection sends.
        compose.onNodeWithText("Notes (the reason when rejecting)").performTextInput("Crashes on start")
        compose.onNodeWithText("Reject").performScrollTo().performClick()
        // Rejecting finishes the activity; the stub stores the reason behind a fixed prefix.
        compose.waitUntil(10_000) { activity.isFinishing }
        assertNull(AppContextHolder.pendingApkTask(context))
        assertEquals("failed", task().getString("status"))
        assertEquals("Worker rejected manual APK test: Crashes on start", task().getString("reason"))
    }
}
