/*
 * Applies one ComputeSettings in a fixed order. It first waits for syncSettings on the
 * repository's dispatcher, then enqueues or cancels the unique periodic work named safe_compute
 * according to enabled. If requested, it finally switches the activity's locale and recreates the
 * activity.
 */
package app.network

import android.content.res.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.evnezo.network.ComputeWorker
import com.evnezo.network.MainActivity
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class WorkScheduleCoroutine(
    private val repository: SettingsRepository,
    private val settings: ComputeSettings,
    private val activity: MainActivity,
    private val recreateOnLocaleChange: Boolean
) {
    suspend fun run() {
        withContext(DispatcherProvider.forContext(repository.context)) {
            syncSettings(repository, settings)
        }
        if (settings.enabled) {
            // WIFI_ONLY requires an unmetered network, and every other policy accepts any
            // connected network.
            val networkType = when (settings.networkPolicy) {
                NetworkPolicy.WIFI_ONLY -> NetworkType.UNMETERED
                else -> NetworkType.CONNECTED
            }
            // Fifteen minutes is the shortest repeat interval WorkManager accepts for periodic
            // work.
            val work = PeriodicWorkRequestBuilder<ComputeWorker>(
                15, TimeUnit.MINUTES
            ).setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(networkType)
                    .build()
            ).build()
            val workManager = WorkManager.getInstance(activity)
            // UPDATE changes the constraints of already enqueued work under this name instead of
            // adding a second copy.
            workManager.enqueueUniquePeriodicWork(
                "safe_compute",
                ExistingPeriodicWorkPolicy.UPDATE,
                work
            )
        } else {
            val workManager = WorkManager.getInstance(activity)
            // This uses the same unique name as the enqueue above, so disabling removes that
            // scheduled work.
            workManager.cancelUniqueWork("safe_compute")
        }
        if (recreateOnLocaleChange) {
            val locale = when (settings.language) {
                // AUTO takes the JVM default locale at the moment this runs.
                AppLanguage.AUTO -> Locale.getDefault()
                AppLanguage.ENGLISH -> Locale.ENGLISH
                AppLanguage.RUSSIAN -> Locale("ru")
            }
            val current = activity.resources.configuration
            val localized = Configuration(current).apply {
                setLocale(locale)
            }
            @Suppress("DEPRECATION")
            activity.resources.updateConfiguration(
                localized,
                activity.resources.displayMetrics
            )
            // Recreating the activity rebuilds its views so they pick up strings for the newly set
            // locale.
            activity.recreate()
        }
    }
}
