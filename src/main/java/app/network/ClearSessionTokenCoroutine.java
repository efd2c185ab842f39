/*
 * Removes the session token from a DataStore preferences edit, as a two-argument suspend lambda
 * whose first argument is the MutablePreferences being edited. invoke builds a copy through
 * create, which stores that edit in preferences and keeps the same owner repository, and then runs
 * the copy's body. The body looks up sessionTokenKey on owner and removes only that entry from the
 * edit.
 */
package app.network;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Preference edit that removes only sessionTokenKey and leaves every other entry as it is.
 */
public final class ClearSessionTokenCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Null until create assigns the edit argument here. invokeSuspend casts it back to
     * MutablePreferences, so it must be one.
     */
    public Object preferences;
    public final SettingsRepository owner;

    public ClearSessionTokenCoroutine(SettingsRepository settingsRepository, Continuation continuation) {
        super(2, continuation);
        this.owner = settingsRepository;
    }

    @Override
    public final Object invoke(Object argument, Object completion) {
        MutablePreferences preferences = (MutablePreferences) argument;

        // Builds a fresh copy bound to this preferences object and runs its body at once. The body
        // never suspends, so invoke always returns Unit.
        ClearSessionTokenCoroutine coroutine = (ClearSessionTokenCoroutine) this.create(preferences, (Continuation) completion);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object argument, Continuation continuation) {
        ClearSessionTokenCoroutine copy = new ClearSessionTokenCoroutine(this.owner, continuation);
        copy.preferences = argument;
        return copy;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A resume value that carries a failure is rethrown here, before the key is looked up or
        // the edit is changed.
        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.preferences;
        Preferences.Key key = this.owner.sessionTokenKey;
        // A null sessionTokenKey fails here, with "key" as the parameter name, before preferences
        // is touched.
        Intrinsics.checkNotNullParameter(key, "key");
        preferences.remove(key);
        return Unit.INSTANCE;
    }
}
