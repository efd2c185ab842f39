package app.network

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.webkit.ConsoleMessage
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.TestListenableWorkerBuilder
import com.evnezo.network.ComputeWorker
import java.io.File
import java.net.Socket
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.PageLoadingWebView

/** Checks pages of a test host that lives in a network namespace of its own, reached over a veth pair. */
@RunWith(RobolectricTestRunner::class)
class SiteCheckTest {
    companion object {
        private val pid = ProcessHandle.current().pid()
        private val ns = "sc${pid % 100000}"
        private val net = "198.18.${pid % 250}"
        private val host = "$net.2"
        private var site: Process? = null

        private fun sh(command: String) =
            check(ProcessBuilder("sh", "-c", command).inheritIO().start().waitFor() == 0) { command }

        @BeforeClass
        @JvmStatic
        fun startHost() {
            val dir = Files.createTempDirectory("site").toFile()
            File(dir, "index.html").writeText(
                "<html><head><title>Probe Page</title><meta name=\"viewport\" content=\"width=device-width\"></head><body>Hello from the test host</body></html>"
            )
            sh("ip netns add $ns && ip link add $ns-h type veth peer name $ns-n && ip link set $ns-n netns $ns && " +
                "ip addr add $net.1/29 dev $ns-h && ip link set $ns-h up && ip -n $ns addr add $host/29 dev $ns-n && " +
                "ip -n $ns link set $ns-n up && ip -n $ns link set lo up")
            site = ProcessBuilder("ip", "netns", "exec", ns, "python3", "-m", "http.server", "80", "--bind", host, "--directory", dir.path)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
            for (i in 1..100) if (runCatching { Socket(host, 80).close() }.isSuccess) return else Thread.sleep(100)
        }

        @AfterClass
        @JvmStatic
        fun stopHost() {
            site?.destroy()
            site?.waitFor()
            sh("ip netns del $ns; ip link del $ns-h 2>/dev/null; true")
        }
    }

    @get:Rule
    val server = StubServer()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun check(url: String, extra: String = "") = JSONObject(runBlocking {
        SiteDiagnostics.runCheck(context, ReportTask(1, "WEBSITE_CHECK_TASK", """{"url":"$url","capture_screenshot":false$extra}"""), "t", "u")
    })

    @Test
    @Config(shadows = [PageLoadingWebView::class])
    fun workerChecksAClaimedSiteAndReportsIt() {
        server.signIn(context)
        server.readyNode(context)
        val id = server.stub.addTask("WEBSITE_CHECK_TASK", """{"url":"http://$host/","required_text":"hello FROM the test","capture_screenshot":true}""")
        val work = TestListenableWorkerBuilder.from(context, ComputeWorker::class.java).build().startWork()
        // The worker runs off the main thread; the WebView capture runs on the main looper, run here.
        while (!work.isDone) {
            shadowOf(Looper.getMainLooper()).runToEndOfTasks()
            Thread.sleep(10)
        }
        val tasks = JSONObject(server.stub.state()).getJSONArray("tasks")
        val stored = (0 until tasks.length()).map { tasks.getJSONObject(it) }.first { it.getLong("id") == id }
        val report = JSONObject(stored.getString("result"))
        assertEquals("ok", report.getString("status"))
        assertEquals(200, report.getInt("http_status"))
        assertEquals("Probe Page", report.getString("page_title"))
        assertEquals(100, report.getInt("performance_score"))
        assertEquals("pass", report.getString("verdict"))
        // The page's screenshot reached the server for this task, and the report names it.
        val shots = JSONObject(server.stub.state()).getJSONArray("screenshots")
        val shot = (0 until shots.length()).map { shots.getJSONObject(it) }.single { it.getString("chunk_id") == "$id" }
        assertEquals(shot.getString("asset_id"), report.getString("screenshot_asset_id"))
    }

    @Test
    fun failedChecksGiveTheirReasons() {
        val missing = check("http://$host/gone.html")
        assertEquals(404, missing.getInt("http_status"))
        assertEquals("""["status_mismatch"]""", missing.getJSONArray("failure_reasons").toString())
        val noText = check("http://$host/", ""","required_text":"absent words"""")
        assertEquals("""["content_mismatch"]""", noText.getJSONArray("failure_reasons").toString())
        for ((url, refusal) in listOf("http://127.0.0.1/" to "Local URLs", "http://10.1.2.3/" to "Private network URLs")) {
            assertEquals("$refusal are not allowed", assertThrows(IllegalArgumentException::class.java) { check(url) }.message)
        }
        val unreachable = check("http://$net.3/")
        assertEquals("network_error", unreachable.getString("status"))
        assertEquals("""["network_error","no_http_response"]""", unreachable.getJSONArray("failure_reasons").toString())
    }

    @Test
    fun consoleLogsKeepNoBearerToken() {
        val info = JSONArray()
        ConsoleLogCollector(info, JSONArray()).onConsoleMessage(ConsoleMessage("authorization: Bearer abc.def", "page.js", 3, ConsoleMessage.MessageLevel.LOG))
        assertEquals("authorization=[redacted]", info.getJSONObject(0).getString("message"))
    }

    @Test
    fun reportGivesTheRamReadBeforeTheTask() {
        val memory = shadowOf(context.getSystemService(ActivityManager::class.java))
        memory.setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 3072L shl 20 })
        val before = AppContextHolder.readDeviceState(context)
        memory.setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 1024L shl 20 })
        val report = ReportUtils.buildTaskReport(context, ReportTask(1, "WEBSITE_CHECK_TASK", "{}"), 0, 1, null, before, AppContextHolder.readDeviceState(context))
        assertEquals("3072 1024", "${report.getLong("available_ram_mb_before")} ${report.getLong("available_ram_mb_after")}")
    }

    @Test
    fun verdictRulesForCertificatesLoadTimesAndGrades() {
        fun verdict(vararg fields: Pair<String, Any>, config: String = "{}") =
            JSONObject(mapOf("status" to "ok", "http_status" to 200) + fields).also {
                SiteDiagnostics.applyVerdict(JSONObject(config), it, "WEBSITE_CHECK_TASK", false)
            }.let { "${it.getJSONArray("failure_reasons")} ${it.getInt("performance_score")} ${it.getString("performance_grade")}" }
        assertEquals("[] 100 A", verdict("ssl_days_remaining" to 14))
        assertEquals("""["ssl_expires_soon"] 85 B""", verdict("ssl_days_remaining" to 13))
        assertEquals("""["ssl_expired"] 70 C""", verdict("ssl_days_remaining" to -1))
        assertEquals("""["slow_load"] 90 A""", verdict("load_time_ms" to 3000, config = """{"slow_load_threshold_ms":2000}"""))
        assertEquals("""["slow_load"] 80 B""", verdict("load_time_ms" to 6000))
        assertEquals("""["status_mismatch"] 55 D""", verdict("status" to "status_mismatch", "http_status" to 404, "expected_status_matched" to false))
        assertEquals("""["http_error","ssl_expired","slow_load"] 15 F""", verdict("status" to "http_error", "http_status" to 500, "ssl_days_remaining" to -1, "load_time_ms" to 6000))
    }
}
