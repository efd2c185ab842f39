/*
 * Refreshes the foreground service's status notification roughly every 30 seconds for as long as
 * the given scope stays active. Each pass reads the temperature on the IO dispatcher and reads the
 * device state. It then formats them, together with battery, connection name and a
 * completed-session count from preferences, into one localized string. The result is posted under
 * the service's notification id, and the pass ends with prepareNodeSession before the next wait.
 */
package app.network

import android.app.NotificationManager
import android.os.PowerManager
import com.evnezo.network.NodeForegroundService
import com.evnezo.network.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class NodeNotificationCoroutine(
    private val service: NodeForegroundService
) {
    suspend fun run(scope: CoroutineScope) {
        // The loop stops either at this check or when the cancellable delay at the bottom is
        // interrupted by scope cancellation.
        while (scope.isActive) {
            val temperature =
                withContext(Dispatchers.IO) {
                    // Only the temperature read is moved to Dispatchers.IO, and the loop resumes
                    // on the caller's dispatcher afterwards.
                    readTemperature(service.applicationContext)
                }
            val device =
                AppContextHolder.readDeviceState(service.applicationContext)
            val temperatureStatus =
                when (temperature) {
                    is TemperatureSuccess -> temperature.text
                    is TemperatureError ->
                        service.getString(R.string.node_temperature_unavailable, temperature.message)
                }
            // A known temperature wins, for example 41 gives "41°C". Otherwise the thermal status
            // decides: SEVERE or higher gives "High temperature", and anything lower gives
            // "Normal". If both are null, the result is "Unavailable".
            val thermalDescription =
                device.temperatureC
                    ?.let { temperature -> "${temperature}°C" }
                    ?: device.thermalStatus
                        ?.let { thermalStatus ->
                            if (thermalStatus >= PowerManager.THERMAL_STATUS_SEVERE) {
                                "High temperature"
                            } else {
                                "Normal"
                            }
                        } ?: "Unavailable"
            // The session_completed count is reread from the private node_runtime preferences on
            // every pass and falls back to 0 when the key is absent.
            val notification =
                service.buildNotification(
                    service.getString(
                        R.string.node_notification_ready_detailed,
                        temperatureStatus,
                        thermalDescription,
                        device.battery,
                        device.connection.name,
                        service.applicationContext
                            .getSharedPreferences("node_runtime", android.content.Context.MODE_PRIVATE)
                            .getInt("session_completed", 0)
                    )
                )
            // Reusing the service's notification id replaces the previous status notification instead
            // of adding a new one.
            service.getSystemService(NotificationManager::class.java)
                ?.notify(NodeForegroundService.NOTIFICATION_ID, notification)
            // This runs on every pass, after the notification has been posted.
            NodeForegroundService.prepareNodeSession(service)
            delay(30_000)
        }
    }
}
