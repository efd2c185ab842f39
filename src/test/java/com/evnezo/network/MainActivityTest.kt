package com.evnezo.network

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.network.ComputeSettings
import app.network.SettingsRepository
import app.network.StubServer
import app.network.waitForText
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = StubServer()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(compose)

    private fun waitFor(text: String) = compose.waitForText(text)

    private fun signIn(email: String, password: String, button: String) {
        compose.onNodeWithText("E-mail").performTextInput(email)
        compose.onNodeWithText("Password").performTextInput(password)
        compose.onNodeWithText(button).performClick()
    }

    /** Restarts the window with these settings, as a later launch of the app. */
    private fun relaunch(settings: ComputeSettings) {
        runBlocking { SettingsRepository(compose.activity).saveSettings(settings) }
        compose.activityRule.scenario.recreate()
    }

    @Test
    fun registerConsentLogOutAndLogInAgain() {
        compose.onNodeWithText("Android Cloud").assertIsDisplayed()
        compose.onNodeWithText("Create an account").performClick()
        signIn("new@example.com", "long-password", "Register")
        waitFor("Before the node starts")
        compose.onNodeWithText("Accept").performClick()
        waitFor("Home")
        assertTrue(runBlocking { SettingsRepository(compose.activity).loadSession() }.loggedIn)
        compose.onNodeWithText("Account").performClick()
        compose.onNodeWithText("Log out").performClick()
        waitFor("Log in")
        assertFalse(runBlocking { SettingsRepository(compose.activity).loadSession() }.loggedIn)
        signIn("new@example.com", "long-password", "Log in")
        waitFor("Home")
        assertEquals(1, JSONObject(server.stub.state()).getJSONArray("accounts").length())
    }

    @Test
    fun shortPasswordIsRefusedBeforeAnyRequest() {
        signIn("someone@example.com", "short", "Log in")
        compose.onNodeWithText("Enter your e-mail and a password of at least 8 characters").assertIsDisplayed()
        assertEquals(0, JSONObject(server.stub.state()).getJSONArray("accounts").length())
    }

    @Test
    fun startupRoutesAStoredSessionAndTabsSwitchTheTitle() {
        server.signIn(compose.activity)
        relaunch(ComputeSettings())
        waitFor("Before the node starts")
        relaunch(ComputeSettings(consentAccepted = true))
        waitFor("Home")
        compose.onNodeWithText("Android Cloud").assertIsDisplayed()
        compose.onNodeWithText("Support").performClick()
        compose.onNodeWithText("Review and chat").assertIsDisplayed()
    }
}
