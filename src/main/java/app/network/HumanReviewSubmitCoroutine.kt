package app.network

import androidx.compose.runtime.MutableState
import com.evnezo.network.ChatActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Opens an assignment's thread, launched from Java as a coroutine; completion is the slot Java passes as null. */
class HumanReviewSubmitCoroutine(
    private val assignmentId: Long,
    private val accepted: MutableState<Boolean?>,
    private val submitting: MutableState<Boolean>,
    private val confirmed: MutableState<Any?>,
    private val errorState: MutableState<String?>,
    completion: Continuation<Unit>?,
    private val activity: ChatActivity,
    private val state: CoroutineScope
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        submitHumanReview(assignmentId, activity, state, accepted, submitting, confirmed, errorState)
}

/** On success the thread is marked opened and the thread list (confirmed) reloaded. */
private suspend fun submitHumanReview(assignmentId: Long, activity: ChatActivity, state: CoroutineScope, accepted: MutableState<Boolean?>, submitting: MutableState<Boolean>, confirmed: MutableState<Any?>, errorState: MutableState<String?>) {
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
        accepted.value = true
        confirmed.value = api.getChatThreads()
    }.onFailure {
        errorState.value = it.message
    }
}
