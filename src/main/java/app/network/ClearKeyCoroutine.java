package app.network;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Preference edit that removes only sessionTokenKey and leaves every other entry as it is.
 */
public final class ClearKeyCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final SettingsRepository owner;

    public ClearKeyCoroutine(SettingsRepository settingsRepository, Continuation continuation) {
        super(2, continuation);
        this.owner = settingsRepository;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        h1.b_2 preferences = (h1.b_2) object;

        // Builds a fresh copy bound to this preferences object and runs its body at once. The body
        // never suspends, so invoke always returns Unit.
        ClearKeyCoroutine coroutine = (ClearKeyCoroutine) this.j((Continuation) object2, preferences);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object object) {
        ClearKeyCoroutine lastLoginTask = new ClearKeyCoroutine(this.owner, continuation);
        lastLoginTask.scope = object;
        return lastLoginTask;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        I1.f_2.M(object);
        h1.b_2 preferences = (h1.b_2) this.scope;
        h1.d_2 key = this.owner.sessionTokenKey;
        // A null sessionTokenKey fails here, with "key" as the parameter name, before preferences
        // is touched.
        Intrinsics.checkNotNullParameter(key, "key");
        preferences.b();
        preferences.a.remove(key);
        return Unit.INSTANCE;
    }
}
