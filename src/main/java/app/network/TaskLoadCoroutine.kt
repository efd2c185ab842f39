package app.network

import androidx.compose.runtime.MutableState
import com.evnezo.network.MainActivity

private suspend fun loadTasks(
    activity: MainActivity,
    thirtyDayState: MutableState<String?>,
    chatThreadsState: MutableState<String?>,
    humanReviewState: MutableState<String?>,
    nodeState: MutableState<NodeState>,
) {
    // Each request is wrapped separately, so one failure doesn't stop the others or the snapshot
    // below.
    runCatching {
        val api = ApiFactory.create()
        api.getDashboardStats()
    }
    runCatching {
        val api = ApiFactory.create()
        api.getChatUnread()
    }
    runCatching {
        val api = ApiFactory.create()
        api.getHumanReviewSubmissions()
    }
    nodeState.value = NodeStateProvider.snapshot(activity)
}
