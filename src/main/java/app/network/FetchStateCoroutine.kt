package app.network

import com.evnezo.network.HumanReviewTaskActivity

/**
 * Only the stored language is returned; the other settings are read and dropped.
 */
internal suspend fun FetchStateCoroutine(activity: HumanReviewTaskActivity): AppLanguage {
    val settings = SettingsRepository(activity).loadSettings().language
    return settings
}
