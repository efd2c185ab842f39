package app.network

import androidx.compose.runtime.MutableState
import com.evnezo.network.ChatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.pollChatThreads(activity: ChatActivity, threadsState: MutableState<Any?>, errorState: MutableState<String?>) {
    while (true) {
        // The delay comes first, so the first fetch runs 5 s after launch. A failure's message goes
        // to errorState and polling continues.
        delay(5_000)
        runCatching {
            activity.prepareApi()
            val api = ApiClient.getApiService()
            threadsState.value = api.getChatThreads()
        }.onFailure {
            errorState.value = it.message
        }
    }
}
