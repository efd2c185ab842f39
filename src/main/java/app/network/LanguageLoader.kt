/*
 * Reads the stored app language through a new SettingsRepository built on the given activity.
 */
package app.network

import com.evnezo.network.HumanReviewTaskActivity

/**
 * Only the stored language is returned; the other settings are read and dropped.
 */
internal suspend fun loadLanguage(activity: HumanReviewTaskActivity): AppLanguage {
    return SettingsRepository(activity).loadSettings().language
}
