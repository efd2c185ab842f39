/*
 * Builds the main window's tab bars and the update prompt. collectDialogRequests makes one config
 * request and fills the shared pending slot only when the server's latest version is newer than
 * APP_VERSION. The dialog pieces read that request, and the confirm and dismiss buttons clear
 * pending again. The busy and message states are shared by the buttons and the text, so an error
 * from opening the download replaces the prompt's body.
 */
package app

import android.content.Intent
import android.net.Uri
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import app.network.ApiClient
import app.network.AppLaunchAction
import app.network.AppUpdateInfo
import com.evnezo.network.MainActivity
import kotlinx.coroutines.CoroutineScope

object AppColors {
    val Background = Color(0xFFF3F5F8)
}

/** The main window's tabs; MainActivity keys each title on the ordinal. */
enum class AppScreen(val label: String) {
    DASHBOARD("Home"),
    SETTINGS("Settings"),
    TASKS("Tasks"),
    WALLET("Wallet"),
    SUPPORT("Support"),
    ACCOUNT("Account"),
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(title: String, tab: MutableState<AppScreen>) {
    CenterAlignedTopAppBar(title = { Text(title) })
}

@Composable
fun BottomBar(tab: MutableState<AppScreen>) {
    NavigationBar {
        // Items follow the declaration order of AppScreen, so reordering the enum reorders the
        // bar. The icon is only the label's first letter, e.g. "W" for Wallet.
        AppScreen.entries.forEach { screen ->
            NavigationBarItem(
                selected = tab.value == screen,
                onClick = { tab.value = screen },
                icon = { Text(screen.label.take(1)) },
                label = { Text(screen.label, fontSize = 11.sp, maxLines = 1, softWrap = false) },
            )
        }
    }
}

/** A dialog waiting to be shown: the update prompt. */
class DialogRequest(val update: AppUpdateInfo)

/** The version this build reports to the server. */
const val APP_VERSION = "1.1.0"

/**
 * Asks config/app once and queues the update prompt when a newer version is out; below the
 * minimum version, or when the server says so, the update is required.
 */
suspend fun collectDialogRequests(pending: MutableState<DialogRequest?>) {
    // A failed request or a null body ends the check quietly with nothing queued.
    val config = runCatching { ApiClient.api.getAppConfig() }.getOrNull() ?: return
    val latest = config.latestVersion ?: return
    // An equal or older latest version queues nothing; e.g. "1.1.0" against "1.1.0" compares to 0
    // and returns.
    if (compareVersions(latest, APP_VERSION) <= 0) return
    // The update is required if the server flags it or this build is below minVersion. With min
    // "1.2", compareVersions("1.1.0", "1.2") is negative, so required is true. A null minVersion
    // never forces it.
    val required = config.updateRequired || (config.minVersion?.let { compareVersions(APP_VERSION, it) < 0 } ?: false)
    pending.value = DialogRequest(AppUpdateInfo(required, latest, config.updateUrl, config.message))
}

/**
 * Compares part by part as integers, split on dots and dashes. The shorter list is padded with
 * zeros and a non-numeric part reads as 0, so "1.10" beats "1.9", "1.1" equals "1.1.0", and
 * "1.1.0-beta" compares as 1.1.0.0.
 */
fun compareVersions(first: String, second: String): Int {
    val a = first.split('.', '-').map { it.toIntOrNull() ?: 0 }
    val b = second.split('.', '-').map { it.toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(a.size, b.size)) {
        val diff = a.getOrElse(i) { 0 }.compareTo(b.getOrElse(i) { 0 })
        if (diff != 0) return diff
    }
    return 0
}

/** Closes the prompt unless the update is required or the confirm step is busy. */
fun dismissDialog(request: DialogRequest, busy: MutableState<Boolean>, pending: MutableState<DialogRequest?>) {
    AppLaunchAction(request.update, busy, pending).invoke()
}

@Composable
fun DialogConfirmButton(
    busy: MutableState<Boolean>,
    message: MutableState<String?>,
    pending: MutableState<DialogRequest?>,
    request: DialogRequest,
    activity: MainActivity,
    scope: CoroutineScope,
) {
    // A blank or missing URL only sets a message. Otherwise the URL opens through ACTION_VIEW, and
    // a failure's message replaces the dialog text. Only an optional update clears pending after a
    // successful start, so a required prompt stays up.
    TextButton(enabled = !busy.value, onClick = {
        val url = request.update.updateUrl
        if (url.isNullOrBlank()) {
            message.value = "No download address was given"
        } else {
            runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                .onFailure { message.value = it.message }
                .onSuccess { if (!request.update.required) pending.value = null }
        }
    }) { Text("Update") }
}

@Composable
fun DialogDismissButton(request: DialogRequest, busy: MutableState<Boolean>, pending: MutableState<DialogRequest?>) {
    // A required update draws no dismiss button at all.
    if (!request.update.required) {
        TextButton(onClick = { dismissDialog(request, busy, pending) }) { Text("Later") }
    }
}

@Composable
fun DialogTitle() {
    Text("Update available")
}

@Composable
fun DialogText(request: DialogRequest, message: MutableState<String?>) {
    val update = request.update
    // The server's message wins over the default sentence, and the required note is appended in
    // either case. A non-null message state replaces the whole text.
    val base = (update.message ?: "Version ${update.latestVersion} is available.") +
        if (update.required) " This update is required." else ""
    Text(message.value ?: base)
}
