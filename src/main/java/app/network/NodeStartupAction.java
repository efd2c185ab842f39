package app.network;

import android.content.Context;
import android.content.Intent;

import com.evnezo.network.MainActivity;
import com.evnezo.network.NodeForegroundService;

import b2.Function0;
import c2.Intrinsics;
import O1.Unit;

/**
 * One class serves two actions, chosen by constructor. The first constructor sets mode 1
 * (startNode); the second sets mode 0 (logout). Both capture the same state holders.
 */
public final class NodeStartupAction extends c2.i_2 implements Function0 {
    public final int mode;
    public final MainActivity activity;
    public final E.d0_2 settingsState;
    public final E.d0_2 consentState;
    public final x3.c_2 scope;
    public final SettingsStore settingsStore;
    public final E.d0_2 loadingState;
    public final E.d0_2 pendingState;
    public final E.d0_2 errorState;
    public final E.d0_2 dialogState;

    public NodeStartupAction(MainActivity mainActivity, E.d0_2 settingsStateArg, E.d0_2 consentStateArg, x3.c_2 scopeArg, SettingsStore settingsStoreArg, E.d0_2 loadingStateArg, E.d0_2 pendingStateArg, E.d0_2 errorStateArg, E.d0_2 dialogStateArg) {
        super(0, c2.j_2.class, "startNode", "App$startNode(Lcom/evnezo/network/MainActivity;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Lkotlinx/coroutines/CoroutineScope;Lcom/evnezo/network/SettingsStore;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V", 0);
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

    public NodeStartupAction(x3.c_2 scopeArg, MainActivity mainActivity, E.d0_2 settingsStateArg, SettingsStore settingsStoreArg, E.d0_2 consentStateArg, E.d0_2 loadingStateArg, E.d0_2 pendingStateArg, E.d0_2 errorStateArg, E.d0_2 dialogStateArg) {
        super(0, c2.j_2.class, "logout", "App$logout(Lkotlinx/coroutines/CoroutineScope;Lcom/evnezo/network/MainActivity;Landroidx/compose/runtime/MutableState;Lcom/evnezo/network/SettingsStore;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V", 0);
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

    @Override // b2.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                x3.c_2 scope = this.scope;
                E.d0_2 mutableState = this.consentState;
                E.d0_2 mutableState2 = this.loadingState;
                MainActivity activity = this.activity;
                E.d0_2 mutableState3 = this.settingsState;
                SettingsStore settingsStore = this.settingsStore;
                // stopNode is called before AuthCheckCoroutine is launched, so the check starts
                // only after the stop request.
                MainActivity.stopNode(activity, mutableState3, scope, settingsStore, mutableState, mutableState2, this.pendingState, this.errorState);
                s3.x_2.t(scope, null, null, new AuthCheckCoroutine(settingsStore, this.dialogState, null), 3);
                return unit;
            default:
                int i = MainActivity.initMarker;
                E.d0_2 mutableState4 = this.settingsState;
                // Starting requires accepted consent. Otherwise only consentState changes to
                // CONSENT, and nothing is saved or started.
                if (((ComputeSettings) mutableState4.getValue()).consentAccepted) {
                    ComputeSettings computeSettings = ComputeSettings.copy((ComputeSettings) mutableState4.getValue(), true, null, false, 0, 0, 0, false, null, 0, false, false, false, false, false, null, false, 65534);
                    x3.c_2 coroutineScope = this.scope;
                    SettingsStore store = this.settingsStore;
                    MainActivity mainActivity = this.activity;
                    // The settings copy is saved before the foreground service and startNode are
                    // started.
                    MainActivity.save(coroutineScope, mutableState4, store, mainActivity, computeSettings);
                    int i2 = NodeForegroundService.initMarker;
                    Context context = mainActivity;
                    Intrinsics.checkNotNullParameter(context, "context");
                    // A service started this way must call startForeground soon after, or the
                    // system stops it.
                    context.startForegroundService(new Intent(context, NodeForegroundService.class));
                    MainActivity.startNode(coroutineScope, mainActivity, this.loadingState, this.pendingState, this.errorState, this.dialogState);
                } else {
                    this.consentState.setValue(AuthState.CONSENT);
                }
                return unit;
        }
    }
}
