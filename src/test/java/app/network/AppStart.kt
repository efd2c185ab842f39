/*
 * Drives the whole app in Robolectric against a stub server, as a user would, and saves a PNG of
 * each screen it reaches. It signs in, accepts consent, and visits every tab. It opens the review
 * and chat screens, enables the node, and lets WorkManager run the periodic worker until a task is
 * completed. It then queues a manual APK test and keeps running the worker until that task is
 * saved for the user. After that, it opens the activity the worker started and downloads the APK.
 * Screens that open other activities are followed by taking the intent that Robolectric recorded
 * and launching it in a new scenario.
 */
package app.network

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.evnezo.network.MainActivity
import java.io.File
import org.json.JSONObject
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The start: runs the app in its host, Robolectric, as a user does, against the stubs/ server with
 * stubs/sample-input.json, and writes one PNG per screen under target/screens/. Not a test; run it
 * with the command in README.md.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
class AppStart {
    /**
     * Order 0 makes the server the outer rule, so it is up before the compose rule starts and
     * shuts down after it.
     */
    @get:Rule(order = 0)
    val server = StubServer("stubs/sample-input.json")
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Every wait matches a substring and gives up after 15 seconds.
     */
    private fun waitFor(text: String) = compose.waitForText(text, substring = true, timeoutMillis = 15_000)

    private fun screen(scenario: ActivityScenario<*>, name: String, saw: String) {
        // Waits for pending recompositions so the drawn frame shows the settled screen.
        compose.waitForIdle()
        scenario.onActivity { activity ->
            val root = activity.window.decorView
            // The view's size comes from the w360dp-h760dp qualifier; native graphics mode is what
            // makes draw produce real pixels.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // The parent is always target/screens here, so the !! cannot fail; mkdirs creates it
            // on the first screenshot.
            val out = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
            // PNG is lossless, so the quality value of 100 has no effect.
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("[start] $name: $saw -> $out")
        }
    }

    /**
     * Reading nextStartedActivity consumes the recorded intent, and started!! throws if the
     * activity started nothing.
     */
    private fun next(scenario: ActivityScenario<out Activity>): ActivityScenario<Activity> {
        var started: android.content.Intent? = null
        scenario.onActivity { started = shadowOf(it).nextStartedActivity }
        return ActivityScenario.launch(started!!)
    }

    private fun claimedTasks() = JSONObject(server.stub.state()).getJSONArray("tasks").let { tasks ->
        (0 until tasks.length()).count { tasks.getJSONObject(it).getString("status") != "queued" }
    }

    /**
     * Clicks the last node with that label, so the tab is picked when the same text also appears
     * elsewhere on screen.
     */
    private fun tab(label: String) = compose.onAllNodesWithText(label).onLast().performClick()

    @Test
    fun start() {
        // The device: charged, at 31 °C and on Wi-Fi (the host's part).
        @Suppress("DEPRECATION")
        context.sendStickyBroadcast(android.content.Intent(android.content.Intent.ACTION_BATTERY_CHANGED).putExtra(android.os.BatteryManager.EXTRA_TEMPERATURE, 310))
        // Battery at 80 percent, alongside the 310 temperature, which is given in tenths of a
        // degree.
        shadowOf(context.getSystemService(android.os.BatteryManager::class.java)).setIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY, 80)
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        // Gives the active network the Wi-Fi transport, so checks of the current connection see
        // Wi-Fi.
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        println("[start] stub server at ${server.stub.baseUrl()}")
        val main = ActivityScenario.launch(MainActivity::class.java)
        waitFor("Sign in")
        screen(main, "01-sign-in", "the sign-in panel")
        // The e-mail and password are typed in the create-account form and carry over when the
        // form switches back to log in.
        compose.onNodeWithText("Create an account").performClick()
        compose.onNodeWithText("E-mail").performTextInput("demo@example.com")
        compose.onNodeWithText("Password").performTextInput("demo-password")
        compose.onNodeWithText("I have an account").performClick()
        compose.onNodeWithText("Log in").performClick()
        waitFor("Before the node starts")
        screen(main, "02-consent", "logged in as demo@example.com, consent asked")
        compose.onNodeWithText("Accept").performClick()
        waitFor("Home")
        // "120.0" comes from the stub's statistics, so the screenshot waits for loaded data rather
        // than placeholders.
        waitFor("120.0")
        screen(main, "03-dashboard", "the dashboard with the stub's statistics")
        // Each pair is a tab label and its screenshot name; the numbering keeps the files in
        // visiting order.
        listOf("Settings" to "04-settings", "Tasks" to "05-tasks", "Wallet" to "06-wallet", "Support" to "07-support", "Account" to "08-account")
            .forEach { (label, name) -> tab(label); screen(main, name, "the $label tab") }
        tab("Support")
        compose.onNodeWithText("Open human review").performClick()
        // The review screen is started from main, so its intent is taken from main and closed by
        // use when the screenshot is done.
        next(main).use { review -> waitFor("#1 Check the login screen (open)"); screen(review, "09-human-review", "the stub's review assignments") }
        compose.onNodeWithText("Open chat").performClick()
        next(main).use { chat -> waitFor("Welcome to the network!"); screen(chat, "10-chat", "the stub's chat thread") }
        tab("Settings")
        // The first toggle on the Settings tab enables the node, which enqueues the "safe_compute"
        // unique work awaited next.
        compose.onAllNodes(androidx.compose.ui.test.isToggleable())[0].performClick()
        compose.waitUntil(15_000) { WorkManager.getInstance(context).getWorkInfosForUniqueWork("safe_compute").get().isNotEmpty() }
        // single() fails if more than one work item is registered under that name.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("safe_compute").get().single()
        println("[start] node enabled, periodic work ${work.state}")
        // Marking the constraints and the period delay as met makes the periodic work run now
        // instead of after its interval.
        WorkManagerTestInitHelper.getTestDriver(context)!!.run { setAllConstraintsMet(work.id); setPeriodDelayMet(work.id) }
        // Polls the stub for up to 30 seconds until the first task reports completed.
        compose.waitUntil(30_000) { JSONObject(server.stub.state()).getJSONArray("tasks").getJSONObject(0).getString("status") == "completed" }
        println("[start] worker reported: " + JSONObject(server.stub.state()).getJSONArray("tasks").getJSONObject(0))
        tab("Tasks")
        waitFor("ARRAY_SUM_TASK")
        screen(main, "11-task-history", "the worker's reported task in the history")
        // A manual APK test: the app's own resource package stands in for an APK.
        val apk = File("target/resources.ap_").readBytes()
        server.stub.addAsset("apk-1", apk)
        // Lowercase hex with two digits per byte, so a SHA-256 digest gives 64 characters, the
        // form the task's apk_sha256 uses.
        val sha = java.security.MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { "%02x".format(it) }
        server.stub.addTask("MANUAL_APK_TEST_TASK", JSONObject().put("app_name", "Demo").put("asset_id", "apk-1").put("apk_sha256", sha).toString())
        // Later periods of the same worker, until it reaches the manual APK task.
        while (AppContextHolder.pendingApkTask(context) == null) {
            // Each pass builds a fresh worker and runs doWork in-line, without WorkManager
            // scheduling it.
            val outcome = kotlinx.coroutines.runBlocking { androidx.work.testing.TestListenableWorkerBuilder<com.evnezo.network.ComputeWorker>(context).build().doWork() }
            println("[start] worker ran again: $outcome")
        }
        // The worker starts the activity from the application context, so the intent is awaited on
        // the application's shadow rather than on main's.
        val opened = compose.run { var intent: android.content.Intent? = null; waitUntil(15_000) { shadowOf(context as android.app.Application).nextStartedActivity?.also { intent = it } != null }; intent!! }
        ActivityScenario.launch<Activity>(opened).use { apkTest ->
            compose.onNodeWithText("Download APK").performScrollTo().performClick()
            waitFor("APK analyzed")
            screen(apkTest, "12-manual-apk-test", "the manual APK test after downloading the stub's APK")
        }
        // main stays open until the end so every earlier tab click had a live activity.
        main.close()
        println("[start] stub state: " + server.stub.state())
    }
}
