/*
 * Holds SettingsRepository.loadSession's state between resumes. result is the latest resume value
 * and label the point to continue from. key is a String slot and editor a MutablePreferences slot.
 * repository is the fixed instance that invokeSuspend calls again, and owner is a separate,
 * assignable repository slot. The constructor's continuation receives the final result.
 */
package app.network;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps loadSession's state across a suspension, including key and an editor; invokeSuspend
 * re-enters that method.
 */
public final class LoadSessionContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public String key;
    public MutablePreferences editor;
    public SettingsRepository owner;
    public final SettingsRepository repository;

    public LoadSessionContinuation(SettingsRepository settingsRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = settingsRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label so a resumed call can be told apart from a first call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadSession(this);
    }
}
