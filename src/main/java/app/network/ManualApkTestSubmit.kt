/*
 * Builds the manual install verification report for an APK test task, submits it and returns a
 * localized confirmation. The activity's APK and install state is combined with the worker's
 * answers. From these it derives an install status and result, a permission, feature and signing
 * summary, an issue list and two scores. A task report built from device snapshots taken before
 * and after, the app and customer names, the analysis section, the screenshot slots and a verdict
 * are then handed to ReportUtils along with the report. The report's JSON text is sent through the
 * API service, and the stored manual task is removed only after that call returns.
 */
package app.network

import android.content.Context
import com.evnezo.network.ManualApkTestActivity
import com.evnezo.network.R
import org.json.JSONArray
import org.json.JSONObject

/**
 * As an extension on the activity, every unqualified name read below, such as packageInfo,
 * apkFile, apkSha256 and the install and launch times, is that activity's current state.
 * packageInstalled and installCompletedAt are written back to it.
 */
internal suspend fun ManualApkTestActivity.submitManualApkTest(
    workerConfirmedInstalled: Boolean,
    proofAssetId: String,
    taskJson: JSONObject,
    appOpened: Boolean,
    workerNotes: String,
    workerIssueDescription: String,
    workerObservedCrash: Boolean,
    taskRating: Int,
    workerSelectedResult: String,
    task: ReportTask
): String {
    val ctx = applicationContext

    // startedAt and nodeBefore open the time window and the before state of the task report built
    // near the end.
    val startedAt = System.currentTimeMillis()
    val nodeBefore = AppContextHolder.readDeviceState(ctx)
    // The check runs before any report is built, so nothing is submitted without a proof
    // screenshot for a claimed install.
    if (workerConfirmedInstalled && proofAssetId.isBlank()) {
        // The message is localized, and when this runs through busyRun it becomes the screen
        // title.
        throw IllegalStateException(getString(R.string.screenshot_required_for_install))
    }
    // When packageInfo is null, the fields built from it below fall back to an empty string, 0,
    // false or JSON null instead of failing.
    val verifiedPackageName = packageInfo?.packageName.orEmpty()
    // Android's own detection needs a package name. With no packageInfo the name is blank and the
    // app counts as not installed here.
    packageInstalled = verifiedPackageName.isNotBlank() && isPackageInstalled(verifiedPackageName)
    // This value becomes install_completed_at and the end point of install_duration_ms.
    installCompletedAt = System.currentTimeMillis()
    // Either Android's detection or the worker's claim counts as installed. For example, a package
    // that was not detected but was confirmed gives status tested and install result installed.
    val autoInstalled = packageInstalled || workerConfirmedInstalled
    // status has only two values; installResult below tells hash mismatch, cancellation and
    // failure apart.
    val status = if (autoInstalled) "tested" else "install_failed"
    val expectedHash = taskJson.optString("apk_sha256")
    // A task without apk_sha256 passes the check. Hex digests can differ only in letter case, so
    // the comparison ignores case.
    val hashVerified = expectedHash.isBlank() ||
        expectedHash.equals(apkSha256, ignoreCase = true)
    // A hash mismatch outranks every install outcome. installStartedAt is also reported as
    // install_started_at, so 0 here means the install never started, which is recorded as
    // worker_cancelled.
    val installResult = when {
        !hashVerified -> "apk_hash_mismatch"
        autoInstalled -> "installed"
        installStartedAt == 0L -> "worker_cancelled"
        else -> "install_failed"
    }
    val analysisErrors = JSONArray()
    // Filled below with each requested permission whose protection is dangerous. Its length feeds
    // both count fields and the security score.
    val dangerousPermissions = JSONArray()
    // With no applicationInfo, the SDK levels become JSON null and the flag checks read 0, so
    // debuggable, backup, RTL and icon are all false.
    val app = packageInfo?.applicationInfo
    // Only requested permissions are checked, and a missing list adds nothing to either array.
    packageInfo?.requestedPermissions?.forEach { permission ->
        try {
            // The flags argument 0 asks for no extra metadata. A name the package manager does not
            // know throws and is caught below.
            val info = packageManager.getPermissionInfo(permission, 0)
            // From API 28 the base protection level is read directly. Older levels keep flag bits
            // in the same field, so only the masked base value is compared.
            val dangerous = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                // PROTECTION_DANGEROUS is the base level of runtime permissions that the user must
                // grant.
                info.protection == android.content.pm.PermissionInfo.PROTECTION_DANGEROUS
            } else {
                @Suppress("DEPRECATION")
                (info.protectionLevel and android.content.pm.PermissionInfo.PROTECTION_MASK_BASE) == android.content.pm.PermissionInfo.PROTECTION_DANGEROUS
            }
            if (dangerous) dangerousPermissions.put(permission)
        } catch (_: Throwable) {
            // One unreadable permission is recorded, and the loop goes on with the next one.
            analysisErrors.put("permission_info_unavailable:$permission")
        }
    }
    val usesFeatures = JSONArray()
    // A feature whose name is null is stored as its toString text.
    packageInfo?.reqFeatures?.forEach { usesFeatures.put(it.name ?: it.toString()) }
    val nativeAbis = JSONArray()
    // These are the ABIs the device supports, read from Build, not from the APK.
    android.os.Build.SUPPORTED_ABIS.forEach { nativeAbis.put(it) }
    // Only the first signer is hashed. Having no signer or a failing digest gives an empty string
    // rather than an error.
    val signingCertSha256 = try {
        val signing = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            packageInfo?.signingInfo?.apkContentsSigners?.firstOrNull()?.toByteArray()
        } else {
            @Suppress("DEPRECATION")
            packageInfo?.signatures?.firstOrNull()?.toByteArray()
        }
        // Lowercase hex with two characters per byte, so 64 characters in total.
        if (signing == null) "" else java.security.MessageDigest.getInstance("SHA-256").digest(signing).joinToString("") { "%02x".format(it) }
    } catch (_: Throwable) {
        ""
    }
    // apkInfo is the analysis section. Its app_label falls back to the task's app_name when
    // packageInfo is null, while the report below uses an empty string. compile_sdk is read only
    // on API 31 and later.
    val apkInfo = JSONObject()
        .put("apk_file_size_bytes", apkFile?.length() ?: 0L)
        .put("apk_sha256", apkSha256)
        .put("apk_md5", apkMd5)
        .put("package_name", verifiedPackageName)
        .put("app_label", packageInfo?.let { getAppLabel(it) } ?: taskJson.optString("app_name"))
        .put("version_name", packageInfo?.versionName.orEmpty())
        .put("version_code", packageInfo?.let { getVersionCodeString(it) }.orEmpty())
        .put("min_sdk_version", app?.minSdkVersion ?: JSONObject.NULL)
        .put("target_sdk_version", app?.targetSdkVersion ?: JSONObject.NULL)
        .put("compile_sdk", if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) packageInfo?.applicationInfo?.compileSdkVersion ?: JSONObject.NULL else JSONObject.NULL)
        .put("requested_permissions", JSONArray(packageInfo?.requestedPermissions?.toList() ?: emptyList<String>()))
        .put("dangerous_permissions_count", dangerousPermissions.length())
        .put("dangerous_permissions_list", dangerousPermissions)
        .put("uses_features", usesFeatures)
        .put("activities_count", packageInfo?.activities?.size ?: 0)
        .put("services_count", packageInfo?.services?.size ?: 0)
        .put("receivers_count", packageInfo?.receivers?.size ?: 0)
        .put("providers_count", packageInfo?.providers?.size ?: 0)
        .put("main_activity", packageManager.getLaunchIntentForPackage(verifiedPackageName)?.component?.className.orEmpty())
        .put("launch_intent_available", packageInfo?.packageName?.let { packageManager.getLaunchIntentForPackage(it) != null } ?: false)
        .put("native_libraries_abi", nativeAbis)
        .put("signing_certificate_sha256", signingCertSha256)
        .put("is_debuggable", ((app?.flags ?: 0) and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        .put("allow_backup", ((app?.flags ?: 0) and android.content.pm.ApplicationInfo.FLAG_ALLOW_BACKUP) != 0)
        .put("supports_rtl", ((app?.flags ?: 0) and android.content.pm.ApplicationInfo.FLAG_SUPPORTS_RTL) != 0)
        .put("icon_available", (app?.icon ?: 0) != 0)
        .put("apk_analysis_errors", analysisErrors)
    // A blank proof id becomes JSON null, not an empty string. The report that follows clamps the
    // rating to 1 through 5, so 0 becomes 1 and 7 becomes 5. It gives install_duration_ms only
    // when a start time exists and completion is not earlier, and 0 otherwise. launch_duration_ms
    // is likewise 0 unless the end is after the start.
    val screenshots = JSONObject()
        .put("proof_screenshot_asset_id", proofAssetId.ifBlank { JSONObject.NULL })
        .put("launch_screenshot_asset_id", JSONObject.NULL)
        .put("screen_recording_asset_id", JSONObject.NULL)
    // This object is the report that gets submitted. Several fields are copied from apkInfo so
    // that both sections agree.
    val manualInstallVerification = JSONObject()
        .put("manual_consent", true)
        .put("status", status)
        .put("apk_file_size_bytes", apkFile?.length() ?: 0L)
        .put("apk_sha256", apkSha256)
        .put("apk_md5", apkMd5)
        .put("expected_apk_sha256", taskJson.optString("apk_sha256"))
        .put("package_name", verifiedPackageName)
        .put("version_name", packageInfo?.versionName.orEmpty())
        .put("version_code", packageInfo?.let { getVersionCodeString(it) }.orEmpty())
        .put("app_label", packageInfo?.let { getAppLabel(it) }.orEmpty())
        .put("min_sdk_version", app?.minSdkVersion ?: JSONObject.NULL)
        .put("target_sdk_version", app?.targetSdkVersion ?: JSONObject.NULL)
        .put("compile_sdk", if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) packageInfo?.applicationInfo?.compileSdkVersion ?: JSONObject.NULL else JSONObject.NULL)
        .put("requested_permissions", JSONArray(packageInfo?.requestedPermissions?.toList() ?: emptyList<String>()))
        .put("dangerous_permissions_count", apkInfo.optJSONArray("dangerous_permissions_list")?.length() ?: 0)
        .put("dangerous_permissions_list", apkInfo.optJSONArray("dangerous_permissions_list") ?: JSONArray())
        .put("uses_features", apkInfo.optJSONArray("uses_features") ?: JSONArray())
        .put("activities_count", apkInfo.optInt("activities_count", 0))
        .put("services_count", apkInfo.optInt("services_count", 0))
        .put("receivers_count", apkInfo.optInt("receivers_count", 0))
        .put("providers_count", apkInfo.optInt("providers_count", 0))
        .put("main_activity", apkInfo.optString("main_activity", ""))
        .put("native_libraries_abi", apkInfo.optJSONArray("native_libraries_abi") ?: JSONArray())
        .put("signing_certificate_sha256", apkInfo.optString("signing_certificate_sha256", ""))
        .put("is_debuggable", apkInfo.optBoolean("is_debuggable", false))
        .put("allow_backup", apkInfo.optBoolean("allow_backup", false))
        .put("supports_rtl", apkInfo.optBoolean("supports_rtl", false))
        .put("icon_available", apkInfo.optBoolean("icon_available", false))
        .put("apk_analysis_errors", apkInfo.optJSONArray("apk_analysis_errors") ?: JSONArray())
        .put("installed", autoInstalled)
        .put("installed_detected_by_android", packageInstalled)
        .put("worker_confirmed_installed", workerConfirmedInstalled)
        .put("install_result", installResult)
        .put("installed_package_version_name", getPackageInfoOrNull(this, verifiedPackageName)?.versionName.orEmpty())
        .put("installed_package_version_code", getPackageInfoOrNull(this, verifiedPackageName)?.let { getVersionCodeString(it) }.orEmpty())
        .put("proof_screenshot_asset_id", proofAssetId.ifBlank { JSONObject.NULL })
        .put("launch_intent_available", verifiedPackageName.isNotBlank() && packageManager.getLaunchIntentForPackage(verifiedPackageName) != null)
        .put("install_started_at", if (installStartedAt > 0L) installStartedAt else JSONObject.NULL)
        .put("install_completed_at", if (installCompletedAt > 0L) installCompletedAt else JSONObject.NULL)
        .put("install_duration_ms", if (installStartedAt > 0L && installCompletedAt >= installStartedAt) installCompletedAt - installStartedAt else 0L)
        .put("launch_attempted", launchAttempted)
        .put("launch_success", launchSucceeded || appOpened)
        .put("launch_duration_ms", if (launchEndedAt > launchStartedAt) launchEndedAt - launchStartedAt else 0L)
        .put("launch_error_message", launchError)
        .put("app_opened_detected", appOpened)
        .put("foreground_package_after_launch", JSONObject.NULL)
        .put("launch_screenshot_asset_id", JSONObject.NULL)
        .put("worker_notes", workerNotes)
        .put("worker_issue_description", workerIssueDescription)
        .put("worker_observed_crash", workerObservedCrash)
        .put("system_crash_detected_if_available", false)
        .put("no_private_logcat_access", true)
        .put("worker_rating_for_task", taskRating.coerceIn(1, 5))
        .put("worker_selected_result", workerSelectedResult)
        .put("screen_recording_asset_id", JSONObject.NULL)
        .put("screen_recording_duration_seconds", 0)
        .put("screen_recording_file_size", 0)
        .put("screen_recording_requires_mediaprojection_consent", true)
        .put("device_model", "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}")
        .put("android_version", android.os.Build.VERSION.RELEASE)
        .put("installer_mode", "android_system_package_installer")
        .put("timestamp_ms", System.currentTimeMillis())
    // issues is both the verdict's list and the basis of the two scores below.
    val issues = JSONArray()
    // This follows autoInstalled, so a worker-confirmed install is not listed as failed even when
    // Android did not detect the package.
    if (!autoInstalled) issues.put("install_failed")
    // A crash reported by the worker is listed whatever the install or launch outcome.
    if (workerObservedCrash) issues.put("worker_observed_crash")
    // launch_failed needs an attempted launch, and neither the launch nor the worker may have seen
    // the app open.
    if (!launchSucceeded && !appOpened && launchAttempted) issues.put("launch_failed")
    // Any result the worker picked other than works_ok is listed as an issue under its own name.
    if (workerSelectedResult != "works_ok") issues.put(workerSelectedResult)
    // Each issue costs 20 points. At most four entries can be added above, so this stays between
    // 20 and 100. For example, two issues give 60.
    val checkedItemsValue = 100 - issues.length() * 20
    // Read back from apkInfo, so it equals the number of dangerous permissions found above.
    val dangerousCount = apkInfo.optJSONArray("dangerous_permissions_list")?.length() ?: 0
    // Each dangerous permission costs 2 more points, counting at most 10 of them, so this part
    // never takes off more than 20. For example, one issue and 12 dangerous permissions give 80 -
    // 20 = 60.
    val securityValue = (checkedItemsValue - minOf(dangerousCount, 10) * 2)
        .coerceIn(0, 100)
    // The finish time is taken before the fetch, so the fetch does not count toward the task's
    // duration.
    val finishedAt = System.currentTimeMillis()
    // A failure here only leaves the result out of the task report.
    val fetchResult = runCatching {
        // A new repository on the application context reads the settings. That object, or null, is
        // what buildTaskReport receives.
        val repo = SettingsRepository(applicationContext)
        repo.loadSettings()
    }.getOrNull()
    // The second node snapshot comes after the fetch, unlike finishedAt.
    val after = AppContextHolder.readDeviceState(applicationContext)
    // The task report spans startedAt to finishedAt and carries both device snapshots.
    val taskReport = ReportUtils.buildTaskReport(ctx, task, startedAt, finishedAt, fetchResult, nodeBefore, after)
    // manualInstallVerification is passed first, and only its string form is submitted afterwards,
    // so anything attached to it has to be attached here. The verdict passes only when there are
    // no issues, is labelled pass or issue to match, and carries securityValue as its score.
    ReportUtils.attachReportSections(
        manualInstallVerification,
        taskReport,
        JSONObject()
            .put("app_name", taskJson.optString("app_name"))
            .put("customer_name", taskJson.optString("customer_name")),
        apkInfo,
        screenshots,
        ReportUtils.buildVerdict(
            issues.length() == 0,
            if (issues.length() == 0) "pass" else "issue",
            securityValue,
            issues
        )
    )
    // The request's timestamp is 0, while the report's own timestamp_ms carries the time it was
    // built. If this call throws, the exception leaves the function, and busyRun shows its message
    // as the title.
    ApiClient.getApiService().submitTaskResult(ResultRequest(taskId = task.id, report = manualInstallVerification.toString(), timestamp = 0L))
    // The saved task is cleared only after submission returns. If submitTaskResult throws, the
    // task stays stored.
    applicationContext.getSharedPreferences("manual_apk_task", Context.MODE_PRIVATE).edit().remove("task").apply()
    // When called through busyRun, this confirmation becomes the screen title.
    return getString(R.string.task_submitted)
}
