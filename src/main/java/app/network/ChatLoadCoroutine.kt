package app.network

import androidx.compose.runtime.MutableState
import com.evnezo.network.ChatActivity

private suspend fun loadChat(loading: MutableState<Boolean>, activity: ChatActivity, threadsState: MutableState<String?>, errorState: MutableState<String?>) {
    loading.value = true
    runCatching {
        activity.prepareApi()
        val api = ApiFactory.create()
        api.getChatThreads()
    }.onFailure {
        errorState.value = it.message
    }
    // This runs after runCatching, so loading clears on success and on failure alike.
    loading.value = false
}
