package com.evnezo.network

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.network.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NodeForegroundServiceTest {
    @get:Rule
    val server = StubServer()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun statusTexts(): List<String> {
        val deadline = System.currentTimeMillis() + 10_000
        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val texts = manager.allNotifications.map { it.extras.getString("android.text").orEmpty() }
            if (texts.any { it.startsWith("Temperature") }) return texts
            Thread.sleep(20)
        }
        return emptyList()
    }

    @Test
    fun postsTheStatusNotificationUntilStopped() {
        server.readyNode(context)
        val controller = Robolectric.buildService(NodeForegroundService::class.java).create().startCommand(0, 1)
        assertEquals(NodeForegroundService.NOTIFICATION_ID, shadowOf(controller.get()).lastForegroundNotificationId)
        val text = statusTexts().single()
        assertTrue(text, text.contains("battery 80%") && text.endsWith("completed 0"))
        controller.destroy()
        context.getSystemService(NotificationManager::class.java)!!.cancelAll()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertTrue(statusTexts().isEmpty())
    }
}
