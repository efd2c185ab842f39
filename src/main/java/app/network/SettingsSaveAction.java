/*
 * Wraps the Kotlin save function as a Function1 so that UI code can hold and call it as a value.
 * Each call casts its single argument, rejects null and forwards the value with the four captured
 * references.
 */
package app.network;

import com.evnezo.network.MainActivity;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * A one-argument callback that forwards ComputeSettings to MainActivity.updateSettings, together with the
 * captured scope, state, store and activity.
 */
public final class SettingsSaveAction extends FunctionReferenceImpl implements Function1 {
    public final CoroutineScope scope;
    public final MutableState settingsState;
    public final SettingsRepository settingsStore;
    public final MainActivity activity;

    public SettingsSaveAction(CoroutineScope scope, MutableState settingsState, SettingsRepository settingsStore, MainActivity activity) {
        // Arity 1 and the save signature describe the referenced function. invoke does not read
        // them.
        super(1, Intrinsics.Kotlin.class, "save", "App$save(Lkotlinx/coroutines/CoroutineScope;Landroidx/compose/runtime/MutableState;Lapp/network/SettingsRepository;Lcom/evnezo/network/MainActivity;Lapp/network/ComputeSettings;)V", 0);
        this.scope = scope;
        this.settingsState = settingsState;
        this.settingsStore = settingsStore;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        // An argument of any other type throws ClassCastException here. A null argument passes the
        // cast and is rejected by the next check.
        ComputeSettings settings = (ComputeSettings) value;
        // A null argument fails here, reported as p0, before updateSettings runs.
        Intrinsics.checkNotNullParameter(settings, "p0");
        // Every call from this object uses the same captured scope, state, repository and
        // activity, so all saves through it go to one store.
        MainActivity.updateSettings(scope, settingsState, settingsStore, activity, settings);
        return Unit.INSTANCE;
    }
}
