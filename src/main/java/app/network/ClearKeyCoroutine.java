package app.network;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Preference edit that removes only sessionTokenKey and leaves every other entry as it is.
 */
public final class ClearKeyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final SettingsRepository owner;

    public ClearKeyCoroutine(SettingsRepository settingsRepository, Continuation continuation) {
        super(2, continuation);
        this.owner = settingsRepository;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        MutablePreferences preferences = (MutablePreferences) object;

        // Builds a fresh copy bound to this preferences object and runs its body at once. The body
        // never suspends, so invoke always returns Unit.
        ClearKeyCoroutine coroutine = (ClearKeyCoroutine) this.create(preferences, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        ClearKeyCoroutine lastLoginTask = new ClearKeyCoroutine(this.owner, continuation);
        lastLoginTask.scope = object;
        return lastLoginTask;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        MutablePreferences preferences = (MutablePreferences) this.scope;
        Preferences.Key key = this.owner.sessionTokenKey;
        // A null sessionTokenKey fails here, with "key" as the parameter name, before preferences
        // is touched.
        Intrinsics.checkNotNullParameter(key, "key");
        preferences.remove(key);
        return Unit.INSTANCE;
    }
}
