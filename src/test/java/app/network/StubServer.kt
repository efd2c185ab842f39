package app.network

import android.content.Context
import android.os.BatteryManager
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import stubs.ApiStub
import stubs.DeviceKeyStore

/** Starts the stubs/ server for one test and points the app at it; the device key store stand-in is registered too. */
class StubServer(private val input: String? = null) : org.junit.rules.ExternalResource() {
    lateinit var stub: ApiStub

    override fun before() {
        DeviceKeyStore.install()
        // The preferences store lives as long as the test JVM, so each test starts from empty settings.
        val context = ApplicationProvider.getApplicationContext<Context>()
        runBlocking { context.dataStore.edit { it.clear() } }
        // The host starts no App Startup provider, so WorkManager comes from its test helper.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        stub = ApiStub.start(0, input?.let { java.nio.file.Paths.get(it) })
        ApiClient.baseUrl = stub.baseUrl()
        ApiClient.token = null
    }

    /** Restarts the server on this input JSON, for tests that need data of their own. */
    fun useInput(json: String) {
        val input = java.io.File.createTempFile("stub-input", ".json").apply { writeText(json) }
        stub.stop()
        stub = ApiStub.start(0, input.toPath())
        ApiClient.baseUrl = stub.baseUrl()
    }

    override fun after() {
        stub.stop()
    }

    /** Registers a user on the stub and stores its session, as a sign-in does; returns the token. */
    fun signIn(context: Context, email: String = "worker@example.com", password: String = "long-password", existing: Boolean = false): String = runBlocking {
        val body = mapOf("email" to email, "password" to password)
        val token = (if (existing) ApiClient.api.login(body) else ApiClient.api.register(body)).token!!
        SettingsRepository(context).saveSession(UserSession(true, false, token))
        token
    }

    /** A node that may work: enabled, consented, any network, on a charged device. */
    fun readyNode(context: Context, settings: ComputeSettings = ComputeSettings(enabled = true, networkPolicy = NetworkPolicy.MOBILE_DATA_ALLOWED, consentAccepted = true)) {
        runBlocking { SettingsRepository(context).saveSettings(settings) }
        shadowOf(context.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80)
    }
}

/** Waits until some node shows [text] (or, with [substring], contains it). */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 10_000) =
    waitUntil(timeoutMillis) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
