package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class WorkerTest {
    @get:Rule
    val server = StubServer("stubs/sample-input.json")
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun state() = JSONObject(server.stub.state())

    private fun task(id: Long) = state().getJSONArray("tasks").let { tasks ->
        (0 until tasks.length()).map { tasks.getJSONObject(it) }.first { it.getLong("id") == id }
    }

    private fun run() = runBlocking { TaskRunCoroutine(context).run() }

    /** Claims the sample input's tasks until [id] is reached, so the queue holds only later ones. */
    private fun runUntil(id: Long): Any {
        var outcome: Any
        do outcome = run() while (task(id).getString("status") == "queued")
        return outcome
    }

    @Test
    fun claimsRunsAndReportsATask() {
        server.signIn(context)
        server.readyNode(context)
        assertEquals(TaskPaused("10"), run())
        val stored = state().getJSONArray("tasks").getJSONObject(0)
        assertEquals("completed", stored.getString("status"))
        assertEquals("10", stored.getString("result"))
        assertEquals(100, stored.getInt("progress"))
        assertEquals(2, state().getJSONArray("heartbeats").getJSONObject(0).getInt("count"))
    }

    @Test
    fun emptyQueuePausesAndFailuresAreReported() {
        server.signIn(context)
        server.readyNode(context)
        val failing = server.stub.addTask("VIDEO_TRANSCODE_TASK", "{}")
        assertEquals(TaskError("Unsupported safe task type: VIDEO_TRANSCODE_TASK"), runUntil(failing))
        assertEquals("failed", task(failing).getString("status"))
        assertEquals("Unsupported safe task type: VIDEO_TRANSCODE_TASK", task(failing).getString("reason"))
        assertEquals(TaskPaused("No task available"), run())
    }

    @Test
    fun blockedDeviceAndDailyLimitClaimNothing() {
        server.signIn(context)
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val cellular = ShadowNetworkCapabilities.newInstance()
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, cellular)
        val ready = ComputeSettings(enabled = true, networkPolicy = NetworkPolicy.MOBILE_DATA_ALLOWED, consentAccepted = true)
        mapOf(
            ready.copy(enabled = false) to "Node is stopped",
            ready.copy(minBatteryPercent = 90) to "Battery is below 90%",
            ready.copy(networkPolicy = NetworkPolicy.WIFI_ONLY) to "Waiting for Wi-Fi",
            ready.copy(maxTasksPerDay = 0) to "Daily task limit reached"
        ).forEach { (settings, reason) ->
            server.readyNode(context, settings)
            assertEquals(TaskPaused(reason), run())
        }
        assertEquals("queued", state().getJSONArray("tasks").getJSONObject(0).getString("status"))
    }

    @Test
    fun assetTaskDownloadsAndResizesTheImage() {
        server.signIn(context)
        server.readyNode(context)
        val id = server.stub.addTask("IMAGE_RESIZE_TASK", """{"asset_id":"img-1","width":8,"height":8}""")
        val outcome = runUntil(id) as TaskPaused
        assertEquals("completed", task(id).getString("status"))
        assertEquals(outcome.message, task(id).getString("result"))
        assertEquals(64, outcome.message.length)
    }
}
