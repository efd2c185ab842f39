/*
 * Opens a chat thread for a human-review assignment, for Java callers that launch a suspend
 * lambda. The class captures the assignment id and the states, and invoke delegates to
 * openAssignmentThread, which calls the API and writes the outcome into those states. On success
 * threadOpened is set and threads is replaced with the refreshed list. A failure stops at the
 * failing step and stores its message in errorState.
 */
package app.network

import androidx.compose.runtime.MutableState
import com.evnezo.network.ChatActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Opens an assignment's thread, launched from Java as a coroutine; completion is the slot Java passes as null. */
class OpenAssignmentThreadCoroutine(
    private val assignmentId: Long,
    private val threadOpened: MutableState<Boolean?>,
    private val submitting: MutableState<Boolean>,
    private val threads: MutableState<Any?>,
    private val errorState: MutableState<String?>,
    completion: Continuation<Unit>?,
    private val activity: ChatActivity,
    private val activityScope: CoroutineScope
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used. The call runs with activityScope, which was captured at
     * construction.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        openAssignmentThread(assignmentId, activity, activityScope, threadOpened, submitting, threads, errorState)
}

/** On success the thread is marked opened and the thread list reloaded into threads. */
private suspend fun openAssignmentThread(assignmentId: Long, activity: ChatActivity, activityScope: CoroutineScope, threadOpened: MutableState<Boolean?>, submitting: MutableState<Boolean>, threads: MutableState<Any?>, errorState: MutableState<String?>) {
    runCatching {
        activity.prepareApi()
        val api = ApiClient.getApiService()
        // Opens a chat thread bound to this assignment, with the id used as both context and
        // subject.
        api.openChatThread(
            mapOf(
                "context_type" to "human_review_assignment",
                "context_id" to assignmentId,
                "subject" to "Human Review #$assignmentId",
            ),
        )
        // Marked only after openChatThread returns. If getChatThreads then fails, threadOpened
        // stays true while errorState gets the message.
        threadOpened.value = true
        threads.value = api.getChatThreads()
    }.onFailure {
        // The exception message can be null, and then errorState is set to null.
        errorState.value = it.message
    }
}
