/*
 * Opens the review and chat screens through the dashboard's launcher against a stub seeded with
 * two assignments, one submission and one chat thread. Review is first loaded without a session,
 * showing the server's 401 error, and then succeeds on refresh. Chat lists threads, and opening
 * chat from an assignment creates a thread tied to it. The chat screen's polling picks up a thread
 * created elsewhere and reports a failure once the stub stops.
 */
package app.network

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.evnezo.network.MainActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReviewChatTest {
    /**
     * The server rule runs outside the compose rule, so it starts first and stops last.
     */
    @get:Rule(order = 0)
    val server = StubServer()
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun reviewAndChatInput() {
        // Assignment 1 has instructions and a pending submission, assignment 2 has only a title,
        // and one thread has 2 unread messages.
        server.useInput("""{"review_assignments":[{"id":1,"title":"Check login","instructions":"Describe it"},{"id":2,"title":"Rate text"}],
            "review_submissions":[{"id":10,"assignment_id":1,"status":"pending"}],"chat_threads":[{"subject":"Welcome","unread":2,"last_message":"Hello there"}]}""")
    }

    /** Runs the dashboard's launcher (0 review, 1 chat) and starts the activity it asks for. */
    private fun openFromDashboard(id: Int): ActivityScenario<Activity> {
        // The dashboard is only built, never created; it serves as the context whose started
        // activity the shadow records.
        val dashboard = Robolectric.buildActivity(MainActivity::class.java).get()
        ActivityLauncher(dashboard, id).invoke()
        return ActivityScenario.launch(shadowOf(dashboard).nextStartedActivity)
    }

    private fun waitFor(text: String) = compose.waitForText(text, substring = true)

    @Test
    fun reviewShowsTheServersErrorThenAssignmentsOnRefresh() {
        openFromDashboard(0).use {
            // No session exists yet, so the first load fails with the server's 401.
            waitFor("HTTP 401")
            server.signIn(context)
            compose.onNodeWithText("Refresh").performClick()
            waitFor("#1 Check login (open)")
            compose.onNodeWithText("Describe it").assertExists()
            waitFor("Submission #10 for #1: pending")
            // A successful refresh clears the earlier error.
            compose.onNodeWithText("HTTP 401", substring = true).assertDoesNotExist()
        }
    }

    @Test
    fun chatShowsThreadsAndOpensAnAssignmentsThread() {
        server.signIn(context)
        openFromDashboard(1).use {
            // Threads are listed as "#id subject (n unread)".
            waitFor("#1 Welcome (2 unread)")
            compose.onNodeWithText("Hello there").assertExists()
        }
        val opened: Intent = openFromDashboard(0).use { review ->
            waitFor("#2 Rate text")
            // Index 1 is the "Open chat" button of the second assignment.
            compose.onAllNodesWithText("Open chat")[1].performClick()
            var next: Intent? = null
            review.onActivity { next = shadowOf(it).nextStartedActivity }
            next!!
        }
        ActivityScenario.launch<Activity>(opened).use {
            // The new thread gets id 2 and a subject built from the assignment number; the stub
            // stores its context type and id.
            waitFor("#2 Human Review #2 (0 unread)")
            val thread = JSONObject(server.stub.state()).getJSONArray("chat_threads").getJSONObject(1)
            assertEquals("human_review_assignment 2", thread.getString("context_type") + " " + thread.getLong("context_id"))
        }
    }

    @Test
    fun chatPollShowsNewThreadsAndAFailedFetch() {
        server.signIn(context)
        openFromDashboard(1).use {
            waitFor("#1 Welcome (2 unread)")
            // Opened through the API rather than the screen, so it can only appear through the
            // screen's own polling.
            runBlocking { ApiClient.api.openChatThread(mapOf("context_type" to "human_review_assignment", "context_id" to 1L, "subject" to "Opened elsewhere")) }
            waitFor("Opened elsewhere (0 unread)")
            // Stopping the stub makes the next poll fail to connect, and the screen shows that
            // error.
            server.stub.stop()
            waitFor("Failed to connect")
        }
    }
}
