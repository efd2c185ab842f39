package app.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WorkerTest {
    @get:Rule
    val server = StubServer()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun task(id: Long) = JSONObject(server.stub.state()).getJSONArray("tasks").let { tasks ->
        (0 until tasks.length()).map { tasks.getJSONObject(it) }.first { it.getLong("id") == id }
    }

    @Test
    fun claimsRunsAndReportsATask() {
        server.signIn(context)
        server.readyNode(context)
        val id = server.stub.addTask("ARRAY_SUM_TASK", """{"values":[1,2,3,4]}""")
        val outcome = runBlocking { TaskRunCoroutine(context).run() }
        assertEquals(TaskPaused("10"), outcome)
        val stored = task(id)
        assertEquals("completed", stored.getString("status"))
        assertEquals("10", stored.getString("result"))
        assertEquals(100, stored.getInt("progress"))
        println(server.stub.state())
    }
}
