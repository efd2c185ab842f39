package app.network;

import com.evnezo.network.MainActivity;

import b2.Function1;
import c2.Intrinsics;
import O1.Unit;

/**
 * A one-argument callback that forwards ComputeSettings to MainActivity.save, together with the
 * captured scope, state, store and activity.
 */
public final class SettingsSaveAction extends c2.i_2 implements Function1 {
    public final x3.c_2 scope;
    public final E.d0_2 settingsState;
    public final SettingsStore settingsStore;
    public final MainActivity activity;

    public SettingsSaveAction(x3.c_2 scopeArg, E.d0_2 settingsStateArg, SettingsStore settingsStoreArg, MainActivity activityArg) {
        super(1, c2.j_2.class, "save", "App$save(Lkotlinx/coroutines/CoroutineScope;Landroidx/compose/runtime/MutableState;Lcom/evnezo/network/SettingsStore;Lcom/evnezo/network/MainActivity;Lcom/evnezo/network/ComputeSettings;)V", 0);
        this.scope = scopeArg;
        this.settingsState = settingsStateArg;
        this.settingsStore = settingsStoreArg;
        this.activity = activityArg;
    }

    @Override
    public final Object invoke(Object value) {
        ComputeSettings settings = (ComputeSettings) value;
        // A null argument fails here, reported as p0, before save runs.
        Intrinsics.checkNotNullParameter(settings, "p0");
        MainActivity.save(scope, settingsState, settingsStore, activity, settings);
        return Unit.INSTANCE;
    }
}
