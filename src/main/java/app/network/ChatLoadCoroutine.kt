/*
 * Loads the chat thread list once into Compose state. A loading flag brackets the call, the
 * response lands in threadsState, and any failure's message goes to errorState.
 */
package app.network

import androidx.compose.runtime.MutableState
import com.evnezo.network.ChatActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The thread list load, launched from Java as a coroutine; completion is the slot Java passes as null. */
class ChatLoadCoroutine(
    private val loading: MutableState<Boolean>,
    private val activity: ChatActivity,
    private val threadsState: MutableState<Any?>,
    private val errorState: MutableState<String?>,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadChat(loading, activity, threadsState, errorState)
}

private suspend fun loadChat(loading: MutableState<Boolean>, activity: ChatActivity, threadsState: MutableState<Any?>, errorState: MutableState<String?>) {
    loading.value = true
    runCatching {
        activity.prepareApi()
        val api = ApiClient.getApiService()
        threadsState.value = api.getChatThreads()
    }.onFailure {
        errorState.value = it.message
    }
    // This runs after both success and failure, because runCatching swallows every exception,
    // including cancellation, so the flag always clears.
    loading.value = false
}
