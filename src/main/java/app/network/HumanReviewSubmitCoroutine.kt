package app.network

import androidx.compose.runtime.MutableState
import com.evnezo.network.ChatActivity

private suspend fun submitHumanReview(assignmentId: Long, activity: ChatActivity, state: x3.c_2, accepted: MutableState<Boolean?>, submitting: MutableState<Boolean>, confirmed: MutableState<Boolean>, errorState: MutableState<String?>) {
    runCatching {
        activity.prepareApi()
        val api = ApiFactory.create()
        // Opens a chat thread bound to this assignment, with the id used as both context and
        // subject.
        api.openChatThread(
            mapOf(
                "context_type" to "human_review_assignment",
                "context_id" to assignmentId,
                "subject" to "Human Review #$assignmentId",
            ),
        )
    }.onFailure {
        errorState.value = it.message
    }
}
