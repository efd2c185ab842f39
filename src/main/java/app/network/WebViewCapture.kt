package app.network

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import org.json.JSONArray
import org.json.JSONObject
import kotlin.jvm.internal.Ref

/** Loads a page in a WebView, waits for it to settle, collects its metrics and draws it as a JPEG. */
object WebViewCapture {
    class Capture(val jpeg: ByteArray, val diagnostics: JSONObject)

    private const val WIDTH = 1080
    private const val HEIGHT = 1920

    /** Runs on the main thread; a page that does not settle within timeoutSeconds throws. */
    suspend fun capture(
        context: Context,
        url: String,
        timeoutSeconds: Int,
        waitAfterLoadMs: Int,
        userAgent: String,
        requiredText: String
    ): Capture {
        // This WebView never gets a window, where View.postDelayed would only park the page
        // callbacks' delayed resume; the main looper runs it instead.
        val webView = object : WebView(context) {
            override fun postDelayed(action: Runnable, delayMillis: Long) = Handler(Looper.getMainLooper()).postDelayed(action, delayMillis)
        }
        val loadErrors = JSONArray()
        val httpErrors = JSONArray()
        val sslErrors = JSONArray()
        val infoLogs = JSONArray()
        val errorLogs = JSONArray()
        val pageUrl = Ref.ObjectRef<String?>()
        val mainFrameError = Ref.ObjectRef<String?>()
        try {
            webView.settings.javaScriptEnabled = true
            webView.settings.userAgentString = userAgent
            webView.webChromeClient = ConsoleLogCollector(infoLogs, errorLogs)
            webView.measure(
                View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY)
            )
            webView.layout(0, 0, WIDTH, HEIGHT)
            withTimeout(timeoutSeconds * 1000L) {
                suspendCancellableCoroutine<Unit> { continuation ->
                    webView.webViewClient = WebErrorRecorder(
                        pageUrl, continuation, waitAfterLoadMs, loadErrors, mainFrameError, httpErrors, sslErrors
                    )
                    webView.loadUrl(url)
                }
            }
            val metrics = runCatching { JSONObject(SiteDiagnostics.collectPageMetrics(webView, requiredText)) }
                .getOrElse { JSONObject().put("error", it.message ?: it.javaClass.simpleName) }
            val bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888)
            webView.draw(Canvas(bitmap))
            val jpeg = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }.toByteArray()
            bitmap.recycle()
            val diagnostics = JSONObject()
                .put("final_url", pageUrl.element ?: url)
                .put("main_frame_error", mainFrameError.element ?: JSONObject.NULL)
                .put("load_errors", loadErrors)
                .put("http_errors", httpErrors)
                .put("ssl_errors", sslErrors)
                .put("console_logs", infoLogs)
                .put("console_errors", errorLogs)
                .put("metrics", metrics)
            return Capture(jpeg, diagnostics)
        } finally {
            webView.destroy()
        }
    }
}
