/*
 * Zero-argument callback whose constructor decides whether it starts the compute node or logs out.
 * The constructor that begins with MainActivity sets mode 1 (start), and the one that begins with
 * CoroutineScope sets mode 0 (logout). Both capture the same activity, Compose states, scope and
 * settings repository, and invoke passes them on to static MainActivity helpers. Starting saves
 * the settings, starts NodeForegroundService and reloads node info. Logging out stops the node and
 * then launches LogoutCoroutine on the captured scope.
 */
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

public final class NodeStartupAction extends FunctionReferenceImpl implements Function0 {
    /**
     * Only the constructors set this value. invoke treats 0 as logout and every other value as
     * start.
     */
    public final int mode;
    public final MainActivity activity;
    public final MutableState settingsState;
    public final MutableState authState;
    public final CoroutineScope scope;
    public final SettingsRepository settingsStore;
    public final MutableState statsState;
    public final MutableState unreadMessagesState;
    public final MutableState reviewSubmissionsState;
    public final MutableState deviceState;

    public NodeStartupAction(MainActivity activity, MutableState settingsState, MutableState authState, CoroutineScope scope, SettingsRepository settingsStore, MutableState statsState, MutableState unreadMessagesState, MutableState reviewSubmissionsState, MutableState deviceState) {
        // The super call records arity 0 and the Kotlin function name and signature this reference
        // stands for. invoke is overridden and never reads them.
        super(0, Intrinsics.Kotlin.class, "startNode", "App$startNode(Lcom/evnezo/network/MainActivity;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Lkotlinx/coroutines/CoroutineScope;Lapp/network/SettingsRepository;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V", 0);
        this.mode = 1;
        this.activity = activity;
        this.settingsState = settingsState;
        this.authState = authState;
        this.scope = scope;
        this.settingsStore = settingsStore;
        this.statsState = statsState;
        this.unreadMessagesState = unreadMessagesState;
        this.reviewSubmissionsState = reviewSubmissionsState;
        this.deviceState = deviceState;
    }

    /**
     * The fields are the same as in the other constructor but arrive in a different parameter
     * order. The type of the first argument picks the overload, and with it the mode.
     */
    public NodeStartupAction(CoroutineScope scope, MainActivity activity, MutableState settingsState, SettingsRepository settingsStore, MutableState authState, MutableState statsState, MutableState unreadMessagesState, MutableState reviewSubmissionsState, MutableState deviceState) {
        super(0, Intrinsics.Kotlin.class, "logout", "App$logout(Lkotlinx/coroutines/CoroutineScope;Lcom/evnezo/network/MainActivity;Landroidx/compose/runtime/MutableState;Lapp/network/SettingsRepository;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V", 0);
        this.mode = 0;
        this.scope = scope;
        this.activity = activity;
        this.settingsState = settingsState;
        this.settingsStore = settingsStore;
        this.authState = authState;
        this.statsState = statsState;
        this.unreadMessagesState = unreadMessagesState;
        this.reviewSubmissionsState = reviewSubmissionsState;
        this.deviceState = deviceState;
    }

    @Override // Function0
    public final Object invoke() {
        // Mode 0 is logout, and any other value, which in practice is 1, runs the start branch.
        switch (this.mode) {
            case 0:
                CoroutineScope scope = this.scope;
                MutableState statsState = this.statsState;
                MutableState unreadMessagesState = this.unreadMessagesState;
                MainActivity activity = this.activity;
                MutableState settingsState = this.settingsState;
                SettingsRepository settingsStore = this.settingsStore;
                // stopNode is called before LogoutCoroutine is launched, so the check starts
                // only after the stop request.
                MainActivity.stopNode(activity, settingsState, scope, settingsStore, statsState, unreadMessagesState, this.reviewSubmissionsState, this.deviceState);
                // LogoutCoroutine gets the store and authState with a null continuation. launch
                // with DEFAULT start schedules it without waiting, so invoke returns before the
                // logout work has finished.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LogoutCoroutine(settingsStore, this.authState, null));
                return Unit.INSTANCE;
            default:
                MutableState configState = this.settingsState;
                // Starting requires accepted consent. Otherwise only authState changes to
                // CONSENT, and nothing is saved or started.
                if (((ComputeSettings) configState.getValue()).consentAccepted) {
                    // The consent check and this line each read configState. updateSettings
                    // receives the result of withEnabled(true) on the current value, not the
                    // stored object itself.
                    ComputeSettings enabledSettings = ((ComputeSettings) configState.getValue()).withEnabled(true);
                    CoroutineScope coroutineScope = this.scope;
                    SettingsRepository store = this.settingsStore;
                    MainActivity mainActivity = this.activity;
                    // The settings copy is saved before the foreground service and reloadNodeInfo are
                    // started.
                    MainActivity.updateSettings(coroutineScope, configState, store, mainActivity, enabledSettings);
                    Context context = mainActivity;
                    // If the activity was null, this throws before any service start is attempted.
                    Intrinsics.checkNotNullParameter(context, "context");
                    // Android requires API 26 or later for startForegroundService, and the started
                    // service must call startForeground promptly or the system stops it.
                    context.startForegroundService(new Intent(context, NodeForegroundService.class));
                    MainActivity.reloadNodeInfo(coroutineScope, mainActivity, this.statsState, this.unreadMessagesState, this.reviewSubmissionsState, this.deviceState);
                } else {
                    this.authState.setValue(AuthState.CONSENT);
                }
                // Both branches return Unit because the referenced Kotlin function returns Unit,
                // shown by the V at the end of its descriptor.
                return Unit.INSTANCE;
        }
    }
}
