package com.evnezo.network

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import app.network.ActivityContentLambda
import java.io.File

/** The manual APK test the worker saved: download, install, open, proof screenshot and report. */
class ManualApkTestActivity : ComponentActivity() {
    /** SHA-256 of the downloaded APK. */
    @JvmField var currentVersionName: String? = null
    /** MD5 of the downloaded APK. */
    @JvmField var currentPackageName: String? = null
    @JvmField var apkFile: File? = null
    @JvmField var packageInfo: PackageInfo? = null
    /** Whether Android reports the APK's package as installed. */
    @JvmField var isUnknownSources: Boolean = false
    /** When the installer was opened (ms), 0 before. */
    @JvmField var currentVersionCode: Long = 0L
    /** When the install was found complete (ms). */
    @JvmField var elapsedTime: Long = 0L
    @JvmField var launchAttempted: Boolean = false
    @JvmField var launchStartedAt: Long = 0L
    @JvmField var launchSucceeded: Boolean = false
    /** The last launch error. */
    @JvmField var currentPackageLabel: String? = null
    @JvmField var lastUpdateTime: Long = 0L
    /** The uploaded proof screenshot's asset id. */
    @JvmField var screenshotPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ActivityContentLambda(this, 3).invoke(currentComposer, 0) }
    }

    @Composable
    fun Content() {
        Text("Manual APK test")
    }

    fun isPackageInstalled(packageName: String): Boolean = getPackageInfoOrNull(this, packageName) != null

    fun getAppLabel(info: PackageInfo): String =
        info.applicationInfo?.let { packageManager.getApplicationLabel(it).toString() } ?: info.packageName

    fun getVersionCodeString(info: PackageInfo): String =
        if (Build.VERSION.SDK_INT >= 28) info.longVersionCode.toString() else @Suppress("DEPRECATION") info.versionCode.toString()

    fun getPackageInfoOrNull(activity: ManualApkTestActivity, packageName: String): PackageInfo? =
        try {
            activity.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

    companion object {
        @JvmStatic
        fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }
    }
}
