/*
 * Builds and caches the one Retrofit ApiService, rebuilding it whenever baseUrl has changed since
 * the last build. The interceptor reads token and the stored device UUID on every request, not at
 * build time, so signing in or out needs no rebuild. SharedHttpClient supplies one lazily built
 * OkHttpClient, and the derived API client inherits its timeouts.
 */
package app.network

import android.content.Context
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one Retrofit provider over ApiService. Every request carries the cached session token
 * (Authorization: Bearer and X-Session-Token) and the device UUID (X-Device-UUID), as the raw
 * OkHttp calls do. A failed response's "error" text becomes the HTTP message, so a server error
 * shows its own message.
 */
object ApiClient {
    /** The server's API directory; paths with "../" climb to its root. Tests and runs point it elsewhere. */
    @JvmStatic
    var baseUrl: String = "https://api-host.example/api/"

    /** The cached session token; null when signed out. */
    @JvmStatic
    var token: String? = null

    private var retrofitFor: String? = null
    private var service: ApiService? = null

    /** The server root, where api.php sits. */
    @JvmStatic
    fun rootUrl(): String = baseUrl.removeSuffix("api/")

    @JvmStatic
    val api: ApiService
        get() = getApiService()

    @JvmStatic
    @Synchronized
    fun getApiService(): ApiService {
        val current = service
        // The cached service is reused only while baseUrl still equals the value it was built for.
        // @Synchronized keeps two threads from building at once.
        if (current != null && retrofitFor == baseUrl) return current
        val client = SharedHttpClient.getClient().newBuilder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                // A null or blank token sends no auth headers at all.
                token?.takeIf { it.isNotBlank() }?.let {
                    request.header("Authorization", "Bearer $it").header("X-Session-Token", it)
                }
                deviceUuid()?.let { request.header("X-Device-UUID", it) }
                val response = chain.proceed(request.build())
                if (response.isSuccessful) return@addInterceptor response
                // peekBody reads at most 65536 bytes without consuming the body, so the converter
                // can still read it. A non-JSON body or a missing "error" leaves the response
                // untouched.
                val error = runCatching { JSONObject(response.peekBody(65536).string()).optString("error") }
                    .getOrNull()
                if (error.isNullOrBlank()) response else response.newBuilder().message(error).build()
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
            .also {
                service = it
                retrofitFor = baseUrl
            }
    }

    private fun deviceUuid(): String? {
        // Until the context is set, requests go out without the device header instead of failing
        // on the unset lateinit.
        if (!AppContextHolder.hasContext()) return null
        return AppContextHolder.context.getSharedPreferences("mobilenode_device", Context.MODE_PRIVATE)
            .getString("uuid", null)
    }
}

/** The shared OkHttpClient of the API and the raw downloads and uploads. */
object SharedHttpClient {
    private val shared: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    @JvmStatic
    fun getClient(): OkHttpClient = shared
}
