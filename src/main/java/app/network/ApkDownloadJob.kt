/*
 * Downloads a task's APK from the server, hashes it and parses its manifest, storing the file,
 * digests, PackageInfo and install status on the activity. The session token is copied into
 * ApiClient before any request. Progress goes to the server as 20 before the download and 45 after
 * analysis. The SHA-256 check runs before apkFile is assigned, so a mismatching download is never
 * set on the activity.
 */
package app.network

import android.content.Context
import android.content.pm.PackageManager
import com.evnezo.network.ManualApkTestActivity
import java.io.File
import java.security.MessageDigest
import java.util.UUID
import okhttp3.Request
import org.json.JSONObject

suspend fun downloadApk(
    activity: ManualApkTestActivity,
    data: JSONObject,
    task: ReportTask
): String {
    val repository = SettingsRepository(activity.applicationContext)
    val session = repository.loadSession()
    val token = session.token ?: throw IllegalStateException("Sign in required")
    ApiClient.token = token
    // apk_asset_id is used only when asset_id is absent; an empty asset_id is not replaced and
    // ends in the exception.
    val assetId = data.optString("asset_id", data.optString("apk_asset_id")).takeIf { it.isNotBlank() } ?: throw IllegalArgumentException("APK asset is missing")
    // A base ending in "/api/" is cut to "/" so the endpoint becomes "/api.php" beside it.
    val base = ApiClient.baseUrl.removeSuffix("api/")
    val requestBuilder = Request.Builder()
        .url("${base}api.php?action=app-asset-download&chunk_id=${task.id}&asset_id=$assetId")
        .header("Authorization", "Bearer $token")
        .header("X-Session-Token", token)
    val prefs = activity.applicationContext.getSharedPreferences("mobilenode_device", Context.MODE_PRIVATE)
    // The UUID is created once and saved, so later calls reuse the same device id.
    val uuid = prefs.getString("uuid", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("uuid", it).apply() }
    requestBuilder.header("X-Device-UUID", uuid)
    val request = requestBuilder.build()
    val dir = File(activity.cacheDir, "manual-apk").apply { mkdirs() }
    // Named by chunk id, so downloading the same task again overwrites the earlier file.
    val apkFile = File(dir, "chunk-${task.id}.apk")
    val apiService = ApiClient.getApiService()
    apiService.updateTaskProgress(
        buildMap {
            put("chunk_id", task.id)
            put("percent", 20)
            put("status", "download_apk")
        }
    )
    SharedHttpClient.getClient().newCall(request).execute().use { response ->
        if (!response.isSuccessful) throw IllegalStateException("APK download failed: HTTP ${response.code}")
        val body = response.body ?: throw IllegalStateException("Empty APK response")
        apkFile.outputStream().use { body.byteStream().copyTo(it) }
    }
    // Hashing in 64 KiB blocks keeps this pass from holding the whole APK in memory.
    val hash = MessageDigest.getInstance("SHA-256")
    apkFile.inputStream().use { input ->
        val buffer = ByteArray(64 * 1024)
        while (true) {
            val read = input.read(buffer)
            if (read <= 0) break
            hash.update(buffer, 0, read)
        }
    }
    // The lowercase SHA-256 hex digest.
    activity.apkSha256 = hash.digest().joinToString("") { "%02x".format(it) }
    val md5 = MessageDigest.getInstance("MD5")
    // Reads the whole APK into memory. The MD5 hex digest.
    activity.apkMd5 = md5.digest(apkFile.readBytes()).joinToString("") { "%02x".format(it) }
    val expectedHash = data.optString("apk_sha256").takeIf { it.isNotBlank() }
    // Checked only when the task data carries apk_sha256; case is ignored so uppercase hex still
    // matches.
    if (expectedHash != null && !expectedHash.equals(activity.apkSha256, ignoreCase = true)) throw IllegalArgumentException("APK SHA-256 mismatch")
    activity.apkFile = apkFile
    val flags = PackageManager.GET_ACTIVITIES or PackageManager.GET_RECEIVERS or PackageManager.GET_SERVICES or
               PackageManager.GET_PROVIDERS or PackageManager.GET_PERMISSIONS or PackageManager.GET_CONFIGURATIONS or
               (if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES)
    // API 33 and later take the flags wrapped in PackageInfoFlags; the result is null when the
    // archive cannot be parsed.
    activity.packageInfo = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
        activity.packageManager.getPackageArchiveInfo(apkFile.absolutePath, PackageManager.PackageInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        activity.packageManager.getPackageArchiveInfo(apkFile.absolutePath, flags)
    }
    // Pointing both source paths at the archive lets resources such as label and icon load from an
    // uninstalled package.
    activity.packageInfo?.applicationInfo?.sourceDir = apkFile.absolutePath
    activity.packageInfo?.applicationInfo?.publicSourceDir = apkFile.absolutePath
    val packageName = activity.packageInfo?.packageName
    // False also when parsing failed, not only when the package is absent from the device.
    activity.packageInstalled = activity.packageInfo != null && packageName != null && activity.isPackageInstalled(packageName)
    apiService.updateTaskProgress(
        buildMap {
            put("chunk_id", task.id)
            put("percent", 45)
            put("status", "apk_analyzed")
        }
    )
    return "APK analyzed. ${activity.packageInfo?.packageName ?: "Package not detected"}"
}
