package app.network;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps loadSession's state across a suspension, including key and an editor; invokeSuspend
 * re-enters that method.
 */
public final class StepEContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public String key;
    public MutablePreferences editor;
    public SettingsRepository owner;
    public final SettingsRepository machine;

    public StepEContinuation(SettingsRepository settingsRepository, ContinuationImpl continuation) {
        super(continuation);
        this.machine = settingsRepository;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sets the sign bit of label so a resumed call can be told apart from a first call.
        this.label |= Integer.MIN_VALUE;
        return this.machine.loadSession(this);
    }
}
