/*
 * Copies a chosen screenshot into the cache, uploads it as a multipart form tied to the task's
 * chunk id, and returns the asset id the server assigns. The request carries the same token and
 * device UUID headers as the APK download, and the cache copy is removed whether the upload
 * succeeds or fails.
 */
package app.network

import android.content.Context
import android.net.Uri
import com.evnezo.network.ManualApkTestActivity
import java.io.File
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject

suspend fun uploadScreenshot(activity: ManualApkTestActivity, screenshotUri: Uri, task: ReportTask): String {
    val repository = SettingsRepository(activity.applicationContext)
    val token = repository.loadSession().token ?: throw IllegalStateException("Sign in required")
    // Unknown types and anything other than PNG, JPEG or WebP are sent as JPEG.
    val mimeType = activity.contentResolver.getType(screenshotUri)?.takeIf { it in listOf("image/png", "image/jpeg", "image/webp") } ?: "image/jpeg"
    val extension = when (mimeType) { "image/png" -> "png"; "image/webp" -> "webp"; else -> "jpg" }
    val file = File(activity.cacheDir, "manual-apk-proof-${task.id}.$extension")
    // A null stream from the resolver stops here before any request is made.
    activity.contentResolver.openInputStream(screenshotUri)?.use { input -> file.outputStream().use { output -> input.copyTo(output) } } ?: throw IllegalStateException("Unable to read screenshot")
    val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("chunk_id", task.id.toString())
        .addFormDataPart("file", file.name, file.asRequestBody(mimeType.toMediaTypeOrNull()))
        .build()
    val base = ApiClient.baseUrl.removeSuffix("api/")
    val request = Request.Builder().url("${base}api.php?action=app-screenshot-upload")
        .header("Authorization", "Bearer $token").header("X-Session-Token", token)
        .also {
            val prefs = activity.applicationContext.getSharedPreferences("mobilenode_device", Context.MODE_PRIVATE)
            val uuid = prefs.getString("uuid", null) ?: UUID.randomUUID().toString().also { newUuid -> prefs.edit().putString("uuid", newUuid).apply() }
            it.header("X-Device-UUID", uuid)
        }
        .method("POST", body).build()
    try {
        SharedHttpClient.getClient().newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) throw IllegalStateException("Screenshot upload failed: HTTP ${response.code}")
            // A success response must hold data.asset_id; a missing key or non-JSON body throws
            // out of this function.
            return JSONObject(text).getJSONObject("data").getString("asset_id")
        }
    } finally {
        // The cache copy is only for the upload, whatever its outcome.
        file.delete()
    }
}
