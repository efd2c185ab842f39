/*
 * Refreshes the dashboard states from three API calls and then reads the device state. A failed
 * call leaves its own state at its previous value.
 */
package app.network

import androidx.compose.runtime.MutableState
import com.evnezo.network.MainActivity

suspend fun loadDashboard(
    activity: MainActivity,
    stats: MutableState<DashboardStats>,
    unreadMessages: MutableState<Int>,
    reviewSubmissions: MutableState<Int>,
    deviceState: MutableState<DeviceState>,
) {
    // Each request is wrapped separately, so one failure doesn't stop the others or the snapshot
    // below.
    runCatching {
        val api = ApiClient.getApiService()
        stats.value = api.getDashboardStats()
    }
    runCatching {
        val api = ApiClient.getApiService()
        unreadMessages.value = api.getChatUnread().unread
    }
    runCatching {
        val api = ApiClient.getApiService()
        // Only the number of submissions is stored.
        reviewSubmissions.value = api.getHumanReviewSubmissions().submissions.size
    }
    // This read is outside runCatching, so any exception it throws reaches the caller.
    deviceState.value = AppContextHolder.readDeviceState(activity)
}
