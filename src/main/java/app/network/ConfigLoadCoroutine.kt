/*
 * Fetches app configuration through a new SettingsRepository and returns its config.
 */
package app.network

import com.evnezo.network.ChatActivity

internal suspend fun loadConfig(activity: ChatActivity): AppConfigResponse? {
    return SettingsRepository(activity).fetchAppConfig().config
}
