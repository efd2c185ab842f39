/*
 * Hosts the app's single Compose screen. onCreate stores the application context in a shared
 * holder, asks for notification permission on Android 13 and later, and then renders the themed
 * UI. renderContent owns all UI state as remembered MutableState objects. It hands those objects
 * to initializeNode, loadDashboard, the dialog composables and ScreenContent, which read and write
 * them directly. The companion functions let other code reload dashboard data, save settings and
 * reschedule work, or stop the node, each on a scope the caller supplies.
 */
package com.evnezo.network

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.res.stringResource
import app.AppColors
import app.AppScreen
import app.BottomBar
import app.DialogConfirmButton
import app.DialogDismissButton
import app.DialogRequest
import app.DialogText
import app.DialogTitle
import app.network.AppContextHolder
import app.network.AppLanguage
import app.network.AppTheme
import app.network.AuthState
import app.network.BenchmarkResult
import app.network.ComputeSettings
import app.network.DashboardStats
import app.network.DeviceState
import app.network.LoadLevel
import app.network.initializeNode
import app.network.NetworkPolicy
import app.network.ScreenContent
import app.network.SettingsRepository
import app.network.WorkScheduleCoroutine
import app.network.loadDashboard
import app.TopBar
import app.collectDialogRequests
import app.dismissDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    // Android 13+ requires runtime permission for notifications.
    private val notificationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }

    /**
     * The holder is assigned before setContent, so code reached from the first composition can
     * already read it.
     */
    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        AppContextHolder.context = applicationContext
        // The permission callback is empty, so the app carries on the same way whether the user
        // grants or denies the permission. The request is made on every onCreate, including
        // recreation after a configuration change.
        if (Build.VERSION.SDK_INT >= 33) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        setContent {
            AppTheme.ProvideTheme { renderContent() }
        }
    }

    @Composable
    fun renderContent() {
        // Coroutines launched in localScope are cancelled when renderContent leaves the
        // composition. This includes coroutines started through initializeNode, ScreenContent and
        // the dialog button.
        val localScope = rememberCoroutineScope()

        // remember keeps one repository per composition, so recomposition does not build a new one.
        val repository = remember { SettingsRepository(this) }

        // The UI shows these hard-coded defaults until code such as updateSettings writes
        // settings.value.
        val settings = remember {
            mutableStateOf(
                ComputeSettings(
                    false, NetworkPolicy.WIFI_ONLY, false, 40, 50, 250, true, LoadLevel.LOW, 1,
                    true, true, true, true, false, AppLanguage.AUTO, false
                )
            )
        }
        val deviceState = remember { mutableStateOf(AppContextHolder.readDeviceState(this)) }
        // Only the selected tab uses rememberSaveable, so only it survives configuration changes.
        // Every other state here is rebuilt from its default. The first AppScreen constant is the
        // starting tab, which matches title branch 0.
        val selectedTab = rememberSaveable { mutableStateOf(AppScreen.values().first()) }
        val stats = remember { mutableStateOf(DashboardStats()) }
        val statusMessage = remember { mutableStateOf<String?>(null) }
        val unreadMessages = remember { mutableStateOf(0) }
        val reviewSubmissions = remember { mutableStateOf(0) }
        val pendingDialog = remember { mutableStateOf<DialogRequest?>(null) }
        val dialogMessage = remember { mutableStateOf<String?>(null) }
        val dialogBusy = remember { mutableStateOf(false) }
        val authState = remember { mutableStateOf(AuthState.AUTH) }
        val benchmark = remember { mutableStateOf<BenchmarkResult?>(null) }

        // Keyed on Unit, so this runs once when renderContent enters the composition. It is
        // cancelled if renderContent leaves.
        LaunchedEffect(Unit) {
            initializeNode(
                repository, settings, benchmark, this@MainActivity, authState, localScope,
                stats, unreadMessages, reviewSubmissions, deviceState
            )
        }

        // Dialog collection runs in its own effect, so it and initializeNode never wait on each
        // other's suspension.
        LaunchedEffect(Unit) {
            collectDialogRequests(pendingDialog)
        }

        // Refresh node data whenever the selected screen changes
        LaunchedEffect(selectedTab.value) {
            // This also runs on the first composition, alongside initializeNode. The dashboard
            // therefore loads at start before any tab is changed.
            loadDashboard(this@MainActivity, stats, unreadMessages, reviewSubmissions, deviceState)
        }

        // Titles are chosen by ordinal. Ordinal 0 uses a fixed literal, and ordinals 1 to 5 read
        // string resources by numeric ID. Any ordinal above 5 throws, so a seventh AppScreen needs
        // a new branch here.
        val titleText = when (selectedTab.value.ordinal) {
            0 -> "Android Cloud"
            1 -> stringResource(2131296307)
            2 -> stringResource(2131296564)
            3 -> stringResource(2131296569)
            4 -> stringResource(2131296597)
            5 -> stringResource(2131296563)
            else -> throw NoWhenBranchMatchedException()
        }

        // Reading pendingDialog.value triggers a recomposition whenever a request arrives or is
        // cleared. A null value removes the AlertDialog.
        val request = pendingDialog.value
        if (request != null) {
            AlertDialog(
                onDismissRequest = { dismissDialog(request, dialogBusy, pendingDialog) },
                confirmButton = {
                    DialogConfirmButton(dialogBusy, dialogMessage, pendingDialog, request, this@MainActivity, localScope)
                },
                dismissButton = { DialogDismissButton(request, dialogBusy, pendingDialog) },
                title = { DialogTitle() },
                text = { DialogText(request, dialogMessage) },
            )
        }

        // ScreenContent receives the same state objects that the effects fill. A write from any of
        // them shows wherever that state is read.
        Scaffold(
            topBar = { TopBar(titleText, selectedTab) },
            bottomBar = { BottomBar(selectedTab) },
            containerColor = AppColors.Background,
        ) { padding ->
            ScreenContent(
                padding, localScope, repository, selectedTab, this@MainActivity, settings, stats,
                unreadMessages, reviewSubmissions, deviceState, statusMessage, authState, benchmark, pendingDialog
            )
        }
    }

    companion object {
        /**
         * Returns at once. The load runs on the given scope and is dropped if that scope is
         * cancelled first.
         */
        @JvmStatic
        fun reloadNodeInfo(
            scope: CoroutineScope,
            activity: MainActivity,
            stats: MutableState<DashboardStats>,
            unreadMessages: MutableState<Int>,
            reviewSubmissions: MutableState<Int>,
            deviceState: MutableState<DeviceState>
        ) {
            scope.launch {
                loadDashboard(activity, stats, unreadMessages, reviewSubmissions, deviceState)
            }
        }

        /**
         * settings.value changes synchronously, so the UI updates before saveSettings finishes.
         * Saving and scheduling run in order inside one coroutine, so WorkScheduleCoroutine starts
         * only after the save returns.
         */
        @JvmStatic
        fun updateSettings(
            scope: CoroutineScope,
            settings: MutableState<ComputeSettings>,
            repository: SettingsRepository,
            activity: MainActivity,
            newSettings: ComputeSettings
        ) {
            // Computed before settings.value is overwritten; comparing after the assignment would
            // always give false, and a theme change would go unnoticed.
            val themeChanged = newSettings.language != settings.value.language
            settings.value = newSettings
            scope.launch {
                repository.saveSettings(newSettings)
                // The fourth argument is true only when the language field differs, for example
                // AppLanguage.AUTO to another language. A change to any other field passes false.
                WorkScheduleCoroutine(repository, newSettings, activity, themeChanged).run()
            }
        }

        // Persists the disabled state, stops the foreground service and reloads the node info.
        @JvmStatic
        fun stopNode(
            activity: MainActivity,
            settings: MutableState<ComputeSettings>,
            scope: CoroutineScope,
            repository: SettingsRepository,
            stats: MutableState<DashboardStats>,
            unreadMessages: MutableState<Int>,
            reviewSubmissions: MutableState<Int>,
            deviceState: MutableState<DeviceState>
        ) {
            // The disable goes through updateSettings so the state and the repository stay in step.
            // The refresh is launched only after the stop request.
            updateSettings(scope, settings, repository, activity, settings.value.copy(enabled = false))
            // Neither stopService nor the reload waits for the save coroutine that updateSettings
            // launched. The two launches on the scope are separate, so the reload is not ordered
            // after the save.
            activity.stopService(Intent(activity, NodeForegroundService::class.java))
            reloadNodeInfo(scope, activity, stats, unreadMessages, reviewSubmissions, deviceState)
        }
    }
}
