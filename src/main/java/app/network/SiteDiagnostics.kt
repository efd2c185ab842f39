/*
 * Runs a one-shot website check from the device and turns it into a JSON report. runCheck first
 * validates the target URL against local and private addresses. It then fetches the URL once with
 * OkHttp while a NetworkTimings listener records phase timestamps, and fills a JSONObject with
 * HTTP, TLS, DNS and device fields; on any exception it fills the same keys with failure values
 * instead. It can then render the page in a WebView on the main thread and upload a JPEG through
 * uploadScreenshot, after which applyVerdict derives failure reasons, a score and a grade from
 * fields already in the result, and ReportUtils attaches report sections before the object is
 * returned as a string. collectPageMetrics separately gathers in-page timing and resource data
 * through injected JavaScript.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.SystemClock
import android.webkit.WebView
import java.io.IOException
import java.net.Inet6Address
import java.net.InetAddress
import java.net.Proxy
import java.net.URI
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no mutable state; every method works only on its arguments and the objects it creates.
 */
object SiteDiagnostics {
    /**
     * Task type strings this checker recognizes; applyVerdict maps the same strings to a
     * task_focus label and treats any other string as website monitoring.
     */
    val checkTaskTypes: Set<String> = setOf(
        "WEBSITE_CHECK_TASK",
        "SCREENSHOT_TEST_TASK",
        "PERFORMANCE_TEST_TASK",
        "REGIONAL_AVAILABILITY_TASK",
        "SCHEDULED_MONITORING_TASK"
    )

    /**
     * Runs a script in the page already loaded in webView and returns its JSON text. The script
     * reads navigation, paint and resource timing entries and counts resources by initiator type.
     * It also checks whether requiredText appears case-insensitively in the body's visible text,
     * and an empty requiredText counts as found. Call it on the WebView's thread, since
     * evaluateJavascript is a WebView call.
     */
    suspend fun collectPageMetrics(webView: WebView, requiredText: String): String {
        val scriptResult = CompletableDeferred<String>()
        // JSONObject.quote turns requiredText into a quoted, escaped string literal, so quotes or
        // backslashes in it cannot break the script. In the script, a resource counts as failed
        // when both sizes are zero or missing, and as slow above 1500 ms. Largest resources sort
        // by transfer size, falling back to decoded size when transfer is zero, and only the first
        // eight are kept. Horizontal scroll means content wider than the window by more than 2 px.
        webView.evaluateJavascript(
            """
            (function(){
              var required = ${JSONObject.quote(requiredText)};
              var nav = (performance.getEntriesByType && performance.getEntriesByType('navigation')[0]) || performance.timing || {};
              var paints = {};
              try { (performance.getEntriesByType('paint')||[]).forEach(function(p){paints[p.name]=Math.round(p.startTime||0);}); } catch(e) {}
              var resources = [];
              try { resources = performance.getEntriesByType('resource') || []; } catch(e) {}
              var byType = {}, failed = 0, slow = 0, largest = [], transfer = 0, decoded = 0;
              resources.forEach(function(r){
                var type = r.initiatorType || 'other';
                if (type === 'xmlhttprequest') type = 'xhr/fetch';
                byType[type] = (byType[type] || 0) + 1;
                if ((r.duration||0) > 1500) slow++;
                if ((r.transferSize||0) === 0 && (r.decodedBodySize||0) === 0) failed++;
                transfer += r.transferSize || 0;
                decoded += r.decodedBodySize || 0;
                largest.push({name:String(r.name||'').slice(0,180), type:type, duration_ms:Math.round(r.duration||0), transfer_size:r.transferSize||0, decoded_body_size:r.decodedBodySize||0});
              });
              largest.sort(function(a,b){return (b.transfer_size||b.decoded_body_size)-(a.transfer_size||a.decoded_body_size);});
              var meta = !!document.querySelector('meta[name=viewport]');
              var text = document.body ? (document.body.innerText || '') : '';
              var out = {
                document_ready_state: document.readyState,
                document_title: document.title || '',
                final_loaded_url: location.href,
                device_pixel_ratio: window.devicePixelRatio || 1,
                dom_ready_time_ms: Math.round(nav.domContentLoadedEventEnd || 0),
                load_event_time_ms: Math.round(nav.loadEventEnd || 0),
                first_paint_ms: paints['first-paint'] || null,
                first_contentful_paint_ms: paints['first-contentful-paint'] || null,
                total_resources: resources.length,
                failed_resources_count: failed,
                slow_resources_count: slow,
                largest_resources: largest.slice(0,8),
                resource_summary_by_type: byType,
                total_transfer_size_bytes: transfer,
                decoded_body_size_bytes: decoded,
                viewport_meta_present: meta,
                has_viewport_meta: meta,
                horizontal_scroll_detected: document.documentElement.scrollWidth > window.innerWidth + 2,
                body_scroll_height: Math.max(document.body ? document.body.scrollHeight : 0, document.documentElement.scrollHeight || 0),
                required_text_found: required ? text.toLowerCase().indexOf(required.toLowerCase()) >= 0 : true,
                page_text_sample_hash: ''
              };
              return JSON.stringify(out);
            })();
                """.trimIndent(),
            ScriptResultCallback(scriptResult)
        )
        // Waits at most 5000 ms; if the result has not arrived by then, withTimeout throws
        // TimeoutCancellationException out of this method.
        withTimeout(5_000) { awaitScriptResult(scriptResult) }
        return scriptResult.await()
    }

    /**
     * Adds availability, overall_ok, verdict, failure_reasons, performance_score,
     * performance_grade and task_focus to result, reading only fields already there, so it must
     * run after those are filled. Failure reasons use thresholds from config, while the score uses
     * fixed cut-offs. Example: a 200 response meeting expectations, load 3000 ms, ttfb 900 ms and
     * 10 certificate days left scores 100-10-8-15 = 67, grade C, with the single reason
     * ssl_expires_soon and verdict issue.
     */
    fun applyVerdict(
        config: JSONObject,
        result: JSONObject,
        taskType: String,
        screenshotRequired: Boolean
    ) {
        val failures = mutableListOf<String>()
        val status = result.optString("status", "")
        val httpStatus = result.optInt("http_status", 0)
        // Missing flags count as matched, so results that never recorded them are not penalized.
        val expectedMatched = !result.has("expected_status_matched") ||
            result.optBoolean("expected_status_matched", true)
        val textMatched = !result.has("required_text_found") ||
            result.optBoolean("required_text_found", true)
        val loadTime = result.optLong("load_time_ms", 0L)
        val ttfb = result.optLong("ttfb_ms", 0L)
        val redirects = result.optInt("redirect_count", 0)
        // Without a certificate date the day count defaults to Long.MAX_VALUE, which skips both
        // SSL checks below.
        val sslDays = if (result.has("ssl_days_remaining")) result.optLong("ssl_days_remaining") else Long.MAX_VALUE
        // Any non-ok status becomes a reason verbatim, e.g. timeout or http_error.
        if (status.isNotBlank() && status != "ok") failures += status
        if (httpStatus == 0) failures += "no_http_response"
        // When the status already reads status_mismatch or content_mismatch, the matching reason
        // is not added a second time. A status_mismatch status still lets required_text_missing be
        // added, because runCheck records only the first mismatch in status.
        if (!expectedMatched && "status_mismatch" !in failures) failures += "expected_status_mismatch"
        if (!textMatched && "content_mismatch" !in failures) failures += "required_text_missing"
        // Day counts 0 through 13 inclusive count as expiring soon.
        if (sslDays < 0) failures += "ssl_expired" else if (sslDays in 0..13) failures += "ssl_expires_soon"
        if (loadTime > config.optLong("slow_load_threshold_ms", 5_000L)) failures += "slow_load"
        if (ttfb > config.optLong("slow_ttfb_threshold_ms", 1_500L)) failures += "slow_ttfb"
        // Only screenshot tasks fail for a missing asset, and only when a capture was requested.
        if (screenshotRequired && taskType == "SCREENSHOT_TEST_TASK" && !result.has("screenshot_asset_id")) failures += "screenshot_missing"
        // First match wins: no response or a transport-level status gives unavailable regardless
        // of the other fields.
        val availability = when {
            httpStatus == 0 || status in setOf("timeout", "dns_error", "ssl_error", "network_error") -> "unavailable"
            httpStatus == 403 || httpStatus == 451 -> "blocked_or_restricted"
            httpStatus >= 500 -> "server_error"
            else -> "available"
        }
        var score = 100
        // No HTTP response starts the score at 50 instead of 100; later deductions still apply.
        if (httpStatus == 0) score = 50
        if (httpStatus >= 500) score -= 35
        // A 4xx that was not the expected code loses 25 here and another 20 on the next line. For
        // example, a 404 when 200 was expected scores 100-25-20 = 55, grade D.
        if (httpStatus in 400..499 && !expectedMatched) score -= 25
        if (!expectedMatched) score -= 20
        if (!textMatched) score -= 20
        // Load and TTFB penalties are tiered: only the larger applicable deduction of each pair is
        // taken.
        if (loadTime > 5_000) score -= 20
        else if (loadTime > 2_500) score -= 10
        if (ttfb > 1_500) score -= 15
        else if (ttfb > 800) score -= 8
        if (sslDays < 0) score -= 30
        else if (sslDays in 0..13) score -= 15
        if (redirects > 5) score -= 5
        // Only an explicit false lowers the score; an absent flag does not.
        if (result.has("has_viewport_meta") && !result.optBoolean("has_viewport_meta")) score -= 5
        // Deductions can push the total below zero, e.g. 50-20-20-20-15-30, so it is clamped to
        // 0..100.
        score = score.coerceIn(0, 100)
        result.put("availability", availability)
        result.put("overall_ok", failures.isEmpty())
        result.put("verdict", if (failures.isEmpty()) "pass" else "issue")
        result.put("failure_reasons", JSONArray(failures))
        result.put("performance_score", score)
        result.put("performance_grade", when {
            score >= 90 -> "A"
            score >= 75 -> "B"
            score >= 60 -> "C"
            score >= 40 -> "D"
            else -> "F"
        })
        result.put("task_focus", when (taskType) {
            "SCHEDULED_MONITORING_TASK" -> "scheduled_monitoring"
            "REGIONAL_AVAILABILITY_TASK" -> "regional_availability"
            "PERFORMANCE_TEST_TASK" -> "performance"
            "SCREENSHOT_TEST_TASK" -> "visual"
            else -> "website_monitoring"
        })
    }

    /**
     * Returns the text of the first title element, matched case-insensitively and across lines.
     * Each whitespace run collapses to one space, and the text is trimmed and cut to 160
     * characters. Returns an empty string when there is no title tag; HTML entities are left as
     * written.
     */
    fun extractTitle(html: String): String {
        val match = Regex("<title[^>]*>(.*?)</title>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)).find(html)
        return match?.groupValues?.getOrNull(1)?.replace(Regex("\\s+"), " ")?.trim()?.take(160).orEmpty()
    }

    /**
     * Classifies by characters only: a string with a colon counts as IPv6 and one with a dot as
     * IPv4. A mixed list gives both and an empty list gives unknown, and a single IPv4-mapped IPv6
     * string containing both characters also yields both.
     */
    fun detectIpVersion(addresses: List<String>): String = when {
        addresses.any { it.contains(":") } && addresses.any { it.contains(".") } -> "both"
        addresses.any { it.contains(":") } -> "ipv6"
        addresses.any { it.contains(".") } -> "ipv4"
        else -> "unknown"
    }

    /**
     * Performs one website check for task and returns the JSON report as a string. URL validation
     * throws IllegalArgumentException before any request is made. The fetch and its error branch
     * fill the same result keys, the screenshot is optional, and applyVerdict and the report
     * sections read whatever came before them. It uses blocking OkHttp execute calls, so callers
     * should run it off the main thread.
     */
    suspend fun runCheck(
        context: Context,
        task: ReportTask,
        sessionToken: String,
        deviceUuid: String
    ): String {
        val startedAtMs = System.currentTimeMillis()
        val currentDeviceState = AppContextHolder.readDeviceState(context)
        // A settings failure is swallowed and passed on as null to the task report.
        val settings = runCatching { SettingsRepository(context.applicationContext).loadSettings() }.getOrNull()
        val config = JSONObject(task.inputData)
        // getString throws if url is absent, and URI throws on malformed input; both propagate to
        // the caller.
        val url = config.getString("url")
        val safeUrl = url.trim()
        val parsed = URI(safeUrl)
        val scheme = parsed.scheme?.lowercase()
        val host = parsed.host ?: throw IllegalArgumentException("URL host is required")
        val normalizedHost = host.lowercase()
        if (scheme != "http" && scheme != "https") {
            throw IllegalArgumentException("Only http/https URLs are allowed")
        }
        // Literal local names are rejected here; names that resolve to internal addresses are
        // caught by the lookup below and by the network interceptor.
        if (normalizedHost in setOf("localhost", "127.0.0.1", "0.0.0.0", "::1") || normalizedHost.endsWith(".local")) {
            throw IllegalArgumentException("Local URLs are not allowed")
        }
        // A lookup failure leaves addresses null and skips this check, letting the request itself
        // fail later and be classified. Every returned address must be external, not just the
        // first.
        val addresses = runCatching { InetAddress.getAllByName(normalizedHost) }.getOrNull()
        if (addresses != null && addresses.any { isInternalAddress(it) }) {
            throw IllegalArgumentException("Private network URLs are not allowed")
        }
        val targetUrl = parsed.toString()
        // Codes outside 100..599 become null, which lets any status code match.
        val expectedStatus = config.optInt("expected_status", 200).takeIf { it in 100..599 }
        val requiredText = config.optString("required_text", "").trim().take(200)
        // Bounded to 15..120 seconds; e.g. 200 becomes 120 for reads, and the connect timeout uses
        // at most 30 of it.
        val timeoutSeconds = config.optInt("timeout_seconds", task.timeoutSeconds).coerceIn(15, 120)
        // Bounded to 500..5000 ms before being passed to the screenshot capture.
        val renderWaitMs = config.optInt("wait_after_load_ms", 1_500).coerceIn(500, 5_000)
        val captureScreenshot = config.optBoolean("capture_screenshot", true)
        val userAgentPreset = config.optString("user_agent_preset", "mobile_chrome")
        val userAgent = when (userAgentPreset) {
            "desktop_chrome" -> "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0 Safari/537.36 SiteProbe"
            "android_webview" -> "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; ${Build.MODEL}) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/124.0 Mobile Safari/537.36 SiteProbeWebView"
            else -> "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; ${Build.MODEL}) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0 Mobile Safari/537.36 SiteProbe"
        }
        // The factory returns this one instance for every call; the client is built per check, so
        // it records only the single call made below.
        val timings = NetworkTimings()
        // Timings of DNS, connect and first byte are collected by the event listener.
        val client = OkHttpClient.Builder()
            .followRedirects(true)
            .followSslRedirects(true)
            .connectTimeout(timeoutSeconds.coerceAtMost(30).toLong(), TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .eventListenerFactory { timings }
            .addNetworkInterceptor { chain ->
                val route = chain.connection()?.route()
                // Network interceptors run for each network request OkHttp makes, including every
                // redirect hop. This catches redirects and re-resolutions that reach an internal
                // address after the upfront lookup passed.
                val address = route?.socketAddress?.address
                // Only direct routes are checked, because through a proxy the socket address is
                // the proxy's rather than the target's.
                if (route?.proxy?.type() == Proxy.Type.DIRECT && address != null && isInternalAddress(address)) {
                    // The IOException aborts the call, and since its message matches no other
                    // case, the catch below classifies it as network_error.
                    throw IOException("Private network URLs are not allowed")
                }
                chain.proceed(chain.request())
            }
            .build()
        val start = SystemClock.elapsedRealtime()
        var error: Throwable? = null
        val result = JSONObject()
        val performanceDiagnostics = JSONObject()
        val webViewDiagnostics = JSONObject()
        try {
            val request = Request.Builder()
                .url(targetUrl)
                .header("User-Agent", userAgent)
                .header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8")
                .build()
            // use closes the response even when the processing below throws.
            client.newCall(request).execute().use { response ->
                val bytes = response.body?.bytes() ?: ByteArray(0)
                val body = String(bytes, Charsets.UTF_8)
                // Measured on the monotonic clock from start to full body download, so redirects
                // and DNS time are included.
                val elapsed = SystemClock.elapsedRealtime() - start
                val statusMatched = expectedStatus == null || response.code == expectedStatus
                val contentMatched = requiredText.isBlank() || body.contains(requiredText, ignoreCase = true)
                // The code check wins over the text check, so a response failing both is reported
                // as status_mismatch. http_error appears only when the code matched, or any code
                // was allowed, and lies outside 200..299; e.g. expected_status 404 with a 404
                // response gives http_error.
                result.put("status", when {
                    !statusMatched -> "status_mismatch"
                    !contentMatched -> "content_mismatch"
                    response.isSuccessful -> "ok"
                    else -> "http_error"
                })
                result.put("http_status", response.code)
                result.put("expected_status", expectedStatus ?: JSONObject.NULL)
                result.put("expected_status_matched", statusMatched)
                result.put("required_text", requiredText)
                result.put("required_text_found", contentMatched)
                result.put("final_url", response.request.url.toString())
                // Reflects only whether the final URL is https; a failed handshake would already
                // have thrown before this point.
                result.put("ssl_valid", response.request.url.isHttps)
                result.put("protocol", response.protocol.toString())
                // Counts responses chained through priorResponse: each redirect or follow-up adds
                // one, and a direct response gives 0.
                result.put("redirect_count", generateSequence(response.priorResponse) { it.priorResponse }.count())
                result.put("load_time_ms", elapsed)
                result.put("page_size_bytes", bytes.size)
                result.put("content_type", response.header("content-type") ?: "")
                result.put("page_title", extractTitle(body))
                // A raw-text search for the attribute in double or single quotes; other spellings,
                // such as an unquoted name, are not found.
                val hasViewport = body.contains("name=\"viewport\"", ignoreCase = true) ||
                    body.contains("name='viewport'", ignoreCase = true)
                result.put("has_viewport_meta", hasViewport)
                // Differences that are zero or negative, as when a phase never ran, are stored as
                // 0. ttfb_ms is the span between the listener's callStart and callEnd marks.
                result.put("dns_time_ms", (timings.dnsEndMs - timings.dnsStartMs).takeIf { it > 0 } ?: 0L)
                result.put("connection_time_ms", (timings.connectEndMs - timings.connectStartMs).takeIf { it > 0 } ?: 0L)
                result.put("ttfb_ms", (timings.callEndMs - timings.callStartMs).takeIf { it > 0 } ?: 0L)
                result.put("resource_errors", 0)
                result.put("dns_resolved_ips", JSONArray(timings.resolvedAddresses))
                result.put("resolved_ip_count", timings.resolvedAddresses.size)
                result.put("ip_version", detectIpVersion(timings.resolvedAddresses))
                // Present only for TLS connections, so plain http results carry no TLS or
                // certificate fields and applyVerdict skips the SSL deductions.
                response.handshake?.let { handshake ->
                    result.put("tls_version", handshake.tlsVersion.toString())
                    result.put("cipher_suite", handshake.cipherSuite.javaName)
                    // Only the leaf certificate, first in the peer chain, is examined.
                    val cert = handshake.peerCertificates.firstOrNull() as? X509Certificate
                    if (cert != null) {
                        val expiresAt = cert.notAfter.time
                        val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
                            timeZone = TimeZone.getTimeZone("UTC")
                        }
                        result.put("ssl_expires_at", isoFormat.format(Date(expiresAt)))
                        // Integer division truncates toward zero: 36 hours left gives 1, and 12
                        // hours past expiry gives 0 rather than -1, which applyVerdict counts as
                        // expiring soon. Values are floored at -9999.
                        result.put("ssl_days_remaining", ((expiresAt - System.currentTimeMillis()) / (24 * 60 * 60 * 1_000)).coerceAtLeast(-9999L))
                    }
                }
            }
        } catch (e: Throwable) {
            // Any failure, including one thrown by the interceptor or while reading the body,
            // lands here so that a report is still produced. Keys written before the failure stay
            // in result, and the branch below overwrites the shared ones.
            error = e
        }
        if (error != null) {
            val elapsed = SystemClock.elapsedRealtime() - start
            // The exception type is checked first, then the message text; e.g. an exception whose
            // message contains Unable to resolve becomes dns_error.
            val sslFailure = error is SSLException
            result.put("status", when {
                sslFailure -> "ssl_error"
                error.message?.contains("timeout", ignoreCase = true) == true -> "timeout"
                error.message?.contains("Unable to resolve", ignoreCase = true) == true -> "dns_error"
                else -> "network_error"
            })
            result.put("http_status", 0)
            result.put("final_url", targetUrl)
            result.put("ssl_valid", !sslFailure)
            result.put("load_time_ms", elapsed)
            result.put("page_size_bytes", 0)
            // Falls back to the exception class name when there is no message, and redacts
            // credentials in at most 1000 characters.
            result.put("error_message", redactSecrets((error.message ?: error::class.java.simpleName).take(1000)))
            result.put("dns_time_ms", (timings.dnsEndMs - timings.dnsStartMs).takeIf { it > 0 } ?: 0L)
            result.put("connection_time_ms", (timings.connectEndMs - timings.connectStartMs).takeIf { it > 0 } ?: 0L)
            result.put("ttfb_ms", (timings.callEndMs - timings.callStartMs).takeIf { it > 0 } ?: 0L)
            result.put("dns_resolved_ips", JSONArray(timings.resolvedAddresses))
            result.put("resolved_ip_count", timings.resolvedAddresses.size)
            result.put("ip_version", detectIpVersion(timings.resolvedAddresses))
        }
        // Device state is read again after the request, so network_type reflects the connection at
        // the end of the check.
        val finalDeviceState = AppContextHolder.readDeviceState(context)
        result.put("device_model", "${Build.MANUFACTURER} ${Build.MODEL}")
        result.put("android_version", Build.VERSION.RELEASE)
        result.put("screen_size", "${context.resources.displayMetrics.widthPixels}x${context.resources.displayMetrics.heightPixels}")
        result.put("network_type", when (finalDeviceState.connection) {
            TransportType.WIFI -> "wifi"
            TransportType.CELLULAR -> "mobile"
            TransportType.ETHERNET -> "other"
            TransportType.NONE -> "none"
        })
        result.put("user_agent_preset", config.optString("user_agent_preset", "mobile_chrome"))
        result.put("timestamp", System.currentTimeMillis())
        val networkDeviceState = AppContextHolder.readDeviceState(context)
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
        val activeNetwork = connectivityManager.activeNetwork
        val caps = connectivityManager.getNetworkCapabilities(activeNetwork)
        // Transport errors keep their names, and network_error becomes network_unavailable when
        // the device has no connection. A 403 or 451 among http_error and status_mismatch results
        // becomes blocked_or_restricted. Anything else is available for 200..399 or falls back to
        // the availability key; applyVerdict sets that key only later, so the fallback yields
        // available.
        result.put("availability_status", when (result.optString("status")) {
            "timeout" -> "timeout"
            "dns_error" -> "dns_error"
            "ssl_error" -> "ssl_error"
            "network_error" -> if (networkDeviceState.connection == TransportType.NONE) "network_unavailable" else "network_error"
            "http_error", "status_mismatch" -> if (result.optInt("http_status", 0) == 403 || result.optInt("http_status", 0) == 451) "blocked_or_restricted" else "http_error"
            else -> if (result.optInt("http_status", 0) in 200..399) "available" else result.optString("availability", "available")
        })
        // Region and time zone come from the device settings, not from the network.
        result.put("country_code", Locale.getDefault().country.uppercase(Locale.US))
        result.put("timezone", TimeZone.getDefault().id)
        result.put("connection_metered", connectivityManager.isActiveNetworkMetered)
        result.put("vpn_detected_if_possible", caps?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true)
        // Detects only proxies set through JVM system properties.
        result.put("proxy_detected_if_possible", !System.getProperty("http.proxyHost").isNullOrBlank() || !System.getProperty("https.proxyHost").isNullOrBlank())
        result.put("carrier_name", JSONObject.NULL)
        result.put("mobile_country_code", JSONObject.NULL)
        result.put("mobile_network_code", JSONObject.NULL)
        result.put("redirect_chain", JSONArray())
        result.put("error_class", result.optString("status", ""))
        // Redacting already redacted text leaves it unchanged, e.g. token=[redacted] maps to
        // itself; after a successful fetch the field is empty.
        result.put("error_message_sanitized", redactSecrets(result.optString("error_message", "").take(1000)))
        result.put("retry_count", 0)
        result.put("success_after_retry", false)
        result.put("captive_portal_suspected", false)
        // A failed capture or upload is caught and stored as screenshot_error so the check still
        // completes; applyVerdict then reports screenshot_missing for screenshot tasks.
        if (captureScreenshot) {
            try {
                val screenshot = uploadScreenshot(
                    context,
                    task.id,
                    sessionToken,
                    deviceUuid,
                    targetUrl,
                    timeoutSeconds,
                    renderWaitMs,
                    userAgent,
                    requiredText
                )
                // diagnostics is the object uploadScreenshot attaches from the capture.
                performanceDiagnostics.put("webview", screenshot.optJSONObject("diagnostics") ?: JSONObject())
                webViewDiagnostics.put("above_the_fold_screenshot_asset_id", screenshot.optString("asset_id"))
                result.put("screenshot_asset_id", screenshot.optString("asset_id"))
                result.put("screenshot_sha256", screenshot.optString("sha256"))
                result.put("above_the_fold_screenshot_asset_id", screenshot.optString("asset_id"))
                result.put("screenshot_width", screenshot.optInt("width", 0))
                result.put("screenshot_height", screenshot.optInt("height", 0))
                result.put("screenshot_file_size_bytes", screenshot.optLong("size", 0L))
                result.put("webview_diagnostics", screenshot.optJSONObject("diagnostics") ?: JSONObject())
            } catch (e: Throwable) {
                result.put("screenshot_error", redactSecrets((e.message ?: e::class.java.simpleName).take(1000)))
            }
        }
        // Must run after every field it reads is set, including screenshot_asset_id; its
        // failure_reasons and overall_ok feed the verdict built next.
        applyVerdict(config, result, task.type, captureScreenshot)
        val failureReasons = result.optJSONArray("failure_reasons") ?: JSONArray()
        // A third device state reading is passed as the end state of the task.
        val taskReport = ReportUtils.buildTaskReport(context, task, startedAtMs, System.currentTimeMillis(), settings, currentDeviceState, AppContextHolder.readDeviceState(context))
        val verdict = ReportUtils.buildVerdict(
            result.optBoolean("overall_ok", false),
            result.optString("verdict", "issue"),
            result.optInt("performance_score", 0),
            failureReasons
        )
        val requestData = JSONObject()
            .put("url", targetUrl)
            .put("expected_status", expectedStatus ?: JSONObject.NULL)
            .put("required_text_present", requiredText.isNotBlank())
        ReportUtils.attachReportSections(result, taskReport, requestData, performanceDiagnostics, webViewDiagnostics, verdict)
        return result.toString()
    }

    /**
     * Rejects loopback, wildcard, link-local, site-local and multicast addresses. The last test
     * matches IPv6 addresses whose first byte, with its lowest bit cleared, equals 0xfc, meaning
     * first bytes 0xfc and 0xfd.
     */
    private fun isInternalAddress(address: InetAddress): Boolean =
        address.isLoopbackAddress || address.isAnyLocalAddress || address.isLinkLocalAddress ||
            address.isSiteLocalAddress || address.isMulticastAddress ||
            (address is Inet6Address && (address.address[0].toInt() and 0xfe) == 0xfc)

    /**
     * Masks credential-like values. The first pattern keeps the key name and replaces what follows
     * an optional = or :, plus any Bearer prefix, up to whitespace, ; or &. So Authorization:
     * Bearer xyz becomes Authorization=[redacted], and token=abc123 becomes token=[redacted]. The
     * second pattern masks remaining Bearer tokens that have no key, giving Bearer [redacted].
     */
    private fun redactSecrets(value: String): String = value
        .replace(Regex("(?i)(authorization|cookie|set-cookie|x-session-token|token|password)=?\\s*[:=]?\\s*(?:Bearer\\s+)?[^\\s;&]+"), "${'$'}1=[redacted]")
        .replace(Regex("(?i)(Bearer\\s+)[A-Za-z0-9._~+/-]+"), "${'$'}1[redacted]")

    /**
     * Renders url in a WebView on the main thread, uploads the JPEG as multipart form data and
     * returns the server's data object with the capture diagnostics added. chunkId receives the
     * task id from runCheck. Throws on capture failure, an HTTP failure, an error field in the
     * reply, or a reply without data.
     */
    suspend fun uploadScreenshot(
        context: Context,
        chunkId: Long,
        sessionToken: String,
        deviceUuid: String,
        url: String,
        timeoutSeconds: Int,
        waitAfterLoadMs: Int,
        userAgent: String,
        requiredText: String
    ): JSONObject {
        // WebView must be created and driven on the main thread, and immediate avoids a redispatch
        // when already there. After the block, execution resumes on the caller's dispatcher for
        // the blocking upload.
        val capture = withContext(Dispatchers.Main.immediate) {
            WebViewCapture.capture(context, url, timeoutSeconds, waitAfterLoadMs, userAgent, requiredText)
        }
        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("chunk_id", chunkId.toString())
            .addFormDataPart(
                "screenshot",
                "siteprobe-screenshot.jpg",
                capture.jpeg.toRequestBody("image/jpeg".toMediaType())
            )
            .build()
        // A base ending in api/ has that segment removed, so api.php is appended one level above
        // it.
        val base = ApiClient.baseUrl.removeSuffix("api/")
        val request = Request.Builder()
            .url("${base}api.php?action=app-screenshot-upload")
            .header("Authorization", "Bearer $sessionToken")
            .header("X-Session-Token", sessionToken)
            .header("X-Device-UUID", deviceUuid)
            .post(multipart)
            .build()
        SharedHttpClient.getClient().newCall(request).execute().use { response ->
            val body = JSONObject(response.body?.string() ?: "{}")
            // An error field fails the upload even with a 2xx status; its text becomes the
            // exception message when present.
            if (!response.isSuccessful || body.has("error")) {
                throw IllegalStateException(body.optString("error", "Screenshot upload failed"))
            }
            // getJSONObject throws if data is missing; diagnostics is put on the returned object,
            // which runCheck reads back.
            return body.getJSONObject("data").also { it.put("diagnostics", capture.diagnostics) }
        }
    }
}
