/*
 * Records when each phase of an OkHttp call happens, as OkHttp invokes these EventListener
 * callbacks during the call. Start times keep only the first event, so later lookups or connects
 * within the same call do not move them, while dnsEndMs and connectEndMs take the last one. A zero
 * field means that phase never fired for the call.
 */
package app.network

import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Protocol

/**
 * Collects a check's timings (ms since boot) and resolved addresses. callEndMs is taken when the
 * response headers start, so callEndMs - callStartMs is the time to first byte.
 */
class NetworkTimings : EventListener() {
    var callStartMs = 0L
    var dnsStartMs = 0L
    var dnsEndMs = 0L
    var connectStartMs = 0L
    var connectEndMs = 0L
    var callEndMs = 0L
    val resolvedAddresses = mutableListOf<String>()

    private fun now() = android.os.SystemClock.elapsedRealtime()

    override fun callStart(call: Call) {
        callStartMs = now()
    }

    override fun dnsStart(call: Call, domainName: String) {
        if (dnsStartMs == 0L) dnsStartMs = now()
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        dnsEndMs = now()
        // Adds each resolved address once, in first-seen order, across all lookups of the call.
        // Addresses with no textual host address are skipped.
        inetAddressList.mapNotNull { it.hostAddress }.filterNot { it in resolvedAddresses }.forEach { resolvedAddresses += it }
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        if (connectStartMs == 0L) connectStartMs = now()
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        connectEndMs = now()
    }

    override fun responseHeadersStart(call: Call) {
        if (callEndMs == 0L) callEndMs = now()
    }
}
