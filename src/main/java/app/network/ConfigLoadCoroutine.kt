package app.network

import com.evnezo.network.ChatActivity

private suspend fun loadConfig(activity: ChatActivity): AppConfigResponse? {
    // Exceptions from the fetch are not caught here and reach the caller.
    val api = ApiRepository(activity).fetchAlertInfo()
    return api.config
}
