package com.evnezo.network

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.DialogRequest
import app.dismissDialog
import app.network.AppUpdateInfo
import app.network.ComputeSettings
import app.network.SettingsRepository
import app.network.StubServer
import app.network.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardJobsTest {
    @get:Rule(order = 0)
    val server = StubServer("stubs/sample-input.json")
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val repo = SettingsRepository(context)

    private fun waitFor(text: String) = compose.waitForText(text)

    /** The window as a signed-in user with consent sees it after a start. */
    private fun dashboard(): ActivityScenario<MainActivity> {
        server.signIn(context, "demo@example.com", "demo-password", existing = true)
        runBlocking { repo.saveSettings(ComputeSettings(consentAccepted = true)) }
        return ActivityScenario.launch<MainActivity>(MainActivity::class.java).also { waitFor("Home") }
    }

    private fun safeCompute() = WorkManager.getInstance(context).getWorkInfosForUniqueWork("safe_compute").get().map { it.state }

    @Test
    fun nodeSwitchEnqueuesThePeriodicWorkAndSwitchingOffCancelsIt() = dashboard().use {
        compose.onAllNodesWithText("Settings").onLast().performClick()
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        compose.waitUntil(10_000) { safeCompute() == listOf(WorkInfo.State.ENQUEUED) }
        assertEquals(true, runBlocking { repo.loadSettings() }.enabled)
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        compose.waitUntil(10_000) { safeCompute() == listOf(WorkInfo.State.CANCELLED) }
    }

    @Test
    fun probeResultIsKeptForTheNextStart() {
        dashboard().use { compose.onNodeWithText("Run performance probe").performClick() }
        compose.waitUntil(10_000) { runBlocking { repo.loadBenchmark() } != null }
        val saved = runBlocking { repo.loadBenchmark() }!!
        assertEquals(Runtime.getRuntime().availableProcessors(), saved.cpuCores)
    }

    @Test
    fun walletShowsTheServersCredits() = dashboard().use {
        compose.onAllNodesWithText("Wallet").onLast().performClick()
        waitFor("Credits: 120")
        compose.onNodeWithText("Transaction signature").performTextInput("sig-1")
        compose.onNodeWithText("SOL amount").performTextInput("0.5")
        compose.onNodeWithText("Confirm payment").performClick()
        waitFor("Credits: 620")
        // The same signature again is refused, and the refusal shows.
        compose.onNodeWithText("Confirm payment").performClick()
        compose.waitForText("HTTP 409", substring = true)
    }

    @Test
    fun supportShowsTheServersCounts() = dashboard().use {
        compose.onAllNodesWithText("Support").onLast().performClick()
        waitFor("Human review submissions: 1")
        waitFor("Unread chat messages: 2")
    }

    @Test
    fun requiredUpdateCannotBeDismissed() {
        server.useInput("""{"accounts":[{"email":"demo@example.com","password":"demo-password"}],
            "config":{"latest_version":"9.0","update_required":true,"update_url":"https://example.com/app.apk"}}""")
        // A launch with no stored session asks by itself, on the sign-in panel.
        ActivityScenario.launch<MainActivity>(MainActivity::class.java).use {
            waitFor("Update available")
            compose.onNodeWithText("Log in").assertExists()
        }
        dashboard().use {
            compose.onNodeWithText("Check for updates").performScrollTo().performClick()
            waitFor("Update available")
            compose.onNodeWithText("Later").assertDoesNotExist()
        }
        val pending = mutableStateOf<DialogRequest?>(null)
        val required = DialogRequest(AppUpdateInfo(true, "9.0", null, null)).also { pending.value = it }
        dismissDialog(required, mutableStateOf(false), pending)
        assertEquals(required, pending.value)
        dismissDialog(DialogRequest(AppUpdateInfo(false, "9.0", null, null)), mutableStateOf(false), pending)
        assertNull(pending.value)
    }
}
