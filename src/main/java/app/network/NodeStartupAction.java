package app.network;

import android.content.Context;
import android.content.Intent;

import com.evnezo.network.MainActivity;
import com.evnezo.network.NodeForegroundService;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * One class serves two actions, chosen by constructor. The first constructor sets mode 1
 * (startNode); the second sets mode 0 (logout). Both capture the same state holders.
 */
public final class NodeStartupAction extends FunctionReferenceImpl implements Function0 {
    public final int mode;
    public final MainActivity activity;
    public final MutableState settingsState;
    public final MutableState consentState;
    public final CoroutineScope scope;
    public final SettingsRepository settingsStore;
    public final MutableState loadingState;
    public final MutableState pendingState;
    public final MutableState errorState;
    public final MutableState dialogState;

    public NodeStartupAction(MainActivity mainActivity, MutableState settingsStateArg, MutableState consentStateArg, CoroutineScope scopeArg, SettingsRepository settingsStoreArg, MutableState loadingStateArg, MutableState pendingStateArg, MutableState errorStateArg, MutableState dialogStateArg) {
        super(0, Intrinsics.Kotlin.class, "startNode", "App$startNode(Lcom/evnezo/network/MainActivity;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Lkotlinx/coroutines/CoroutineScope;Lapp/network/SettingsRepository;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V", 0);
        this.mode = 1;
        this.activity = mainActivity;
        this.settingsState = settingsStateArg;
        this.consentState = consentStateArg;
        this.scope = scopeArg;
        this.settingsStore = settingsStoreArg;
        this.loadingState = loadingStateArg;
        this.pendingState = pendingStateArg;
        this.errorState = errorStateArg;
        this.dialogState = dialogStateArg;
    }

    public NodeStartupAction(CoroutineScope scopeArg, MainActivity mainActivity, MutableState settingsStateArg, SettingsRepository settingsStoreArg, MutableState consentStateArg, MutableState loadingStateArg, MutableState pendingStateArg, MutableState errorStateArg, MutableState dialogStateArg) {
        super(0, Intrinsics.Kotlin.class, "logout", "App$logout(Lkotlinx/coroutines/CoroutineScope;Lcom/evnezo/network/MainActivity;Landroidx/compose/runtime/MutableState;Lapp/network/SettingsRepository;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V", 0);
        this.mode = 0;
        this.scope = scopeArg;
        this.activity = mainActivity;
        this.settingsState = settingsStateArg;
        this.settingsStore = settingsStoreArg;
        this.consentState = consentStateArg;
        this.loadingState = loadingStateArg;
        this.pendingState = pendingStateArg;
        this.errorState = errorStateArg;
        this.dialogState = dialogStateArg;
    }

    @Override // Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                CoroutineScope scope = this.scope;
                MutableState mutableState = this.loadingState;
                MutableState mutableState2 = this.pendingState;
                MainActivity activity = this.activity;
                MutableState mutableState3 = this.settingsState;
                SettingsRepository settingsStore = this.settingsStore;
                // stopNode is called before AuthCheckCoroutine is launched, so the check starts
                // only after the stop request.
                MainActivity.stopNode(activity, mutableState3, scope, settingsStore, mutableState, mutableState2, this.errorState, this.dialogState);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AuthCheckCoroutine(settingsStore, this.consentState, null));
                return unit;
            default:
                MutableState mutableState4 = this.settingsState;
                // Starting requires accepted consent. Otherwise only consentState changes to
                // CONSENT, and nothing is saved or started.
                if (((ComputeSettings) mutableState4.getValue()).consentAccepted) {
                    ComputeSettings computeSettings = ((ComputeSettings) mutableState4.getValue()).withEnabled(true);
                    CoroutineScope coroutineScope = this.scope;
                    SettingsRepository store = this.settingsStore;
                    MainActivity mainActivity = this.activity;
                    // The settings copy is saved before the foreground service and reloadNodeInfo are
                    // started.
                    MainActivity.updateSettings(coroutineScope, mutableState4, store, mainActivity, computeSettings);
                    Context context = mainActivity;
                    Intrinsics.checkNotNullParameter(context, "context");
                    // A service started this way must call startForeground soon after, or the
                    // system stops it.
                    context.startForegroundService(new Intent(context, NodeForegroundService.class));
                    MainActivity.reloadNodeInfo(coroutineScope, mainActivity, this.loadingState, this.pendingState, this.errorState, this.dialogState);
                } else {
                    this.consentState.setValue(AuthState.CONSENT);
                }
                return unit;
        }
    }
}
