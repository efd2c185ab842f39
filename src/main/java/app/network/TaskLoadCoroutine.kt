package app.network

import androidx.compose.runtime.MutableState
import com.evnezo.network.MainActivity

suspend fun loadTasks(
    activity: MainActivity,
    thirtyDayState: MutableState<DashboardStats>,
    chatThreadsState: MutableState<Int>,
    humanReviewState: MutableState<Int>,
    nodeState: MutableState<DeviceState>,
) {
    // Each request is wrapped separately, so one failure doesn't stop the others or the snapshot
    // below.
    runCatching {
        val api = ApiClient.getApiService()
        thirtyDayState.value = api.getDashboardStats()
    }
    runCatching {
        val api = ApiClient.getApiService()
        chatThreadsState.value = api.getChatUnread().unread
    }
    runCatching {
        val api = ApiClient.getApiService()
        humanReviewState.value = api.getHumanReviewSubmissions().submissions.size
    }
    nodeState.value = AppContextHolder.readDeviceState(activity)
}
