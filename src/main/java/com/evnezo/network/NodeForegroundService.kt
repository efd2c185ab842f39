/*
 * Runs the node as a foreground service. On create, it registers a low-importance channel, posts
 * an ongoing status notification under the data-sync type, and then starts two coroutines: one for
 * node startup and one that keeps the notification current. The "node_runtime" preferences are
 * shared state. prepareNodeSession creates the session's completed-task count at 0, and onDestroy
 * removes it, so each run of the service starts its own count.
 */
package com.evnezo.network

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.network.AppContextHolder
import app.network.NodeNotificationCoroutine
import app.network.NodeStartupCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Keeps the node in the foreground with its status notification (id 2001) while it runs. */
class NodeForegroundService : Service() {
    /**
     * SupervisorJob keeps a failure in one of the two coroutines from cancelling the other; both
     * run on the main thread unless they switch dispatchers.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreate() {
        super.onCreate()
        // Sets the context only when none is held yet, so a context stored earlier is never
        // replaced.
        if (!AppContextHolder.hasContext()) AppContextHolder.context = applicationContext
        // Creating a channel whose id already exists leaves it in place, so this is repeated on
        // every create without side effects.
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
        )
        val notification = buildNotification(getString(R.string.node_on))
        // Only API 29 and later accept a foreground service type in startForeground.
        if (Build.VERSION.SDK_INT >= 29) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
        // Both coroutines start in the same scope without waiting for each other; the notification
        // coroutine is handed its own launch scope.
        scope.launch { NodeStartupCoroutine(this@NodeForegroundService).run() }
        scope.launch { NodeNotificationCoroutine(this@NodeForegroundService).run(this) }
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed, delivering a null
     * intent, which is not read here anyway.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onDestroy() {
        // Cancels both coroutines before the session count is removed.
        scope.cancel()
        // Removing the key lets the next prepareNodeSession start counting from 0 again.
        getSharedPreferences("node_runtime", Context.MODE_PRIVATE).edit().remove("session_completed").apply()
        super.onDestroy()
    }

    /**
     * Start-only service; binding is refused by returning null.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Ongoing, so the user cannot swipe it away while the node runs.
     */
    fun buildNotification(text: String): Notification =
        NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_sync)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(text)
            .setOngoing(true)
            .build()

    companion object {
        const val NOTIFICATION_ID = 2001
        private const val CHANNEL_ID = "node_status"

        /** Starts the session's completed-task count, which the worker raises and the notification shows. */
        @JvmStatic
        fun prepareNodeSession(service: NodeForegroundService) {
            val prefs = service.getSharedPreferences("node_runtime", Context.MODE_PRIVATE)
            // Writes 0 only when the key is absent, so a second call during a running session
            // keeps a count that has already been raised; apply writes asynchronously.
            if (!prefs.contains("session_completed")) prefs.edit().putInt("session_completed", 0).apply()
        }
    }
}
