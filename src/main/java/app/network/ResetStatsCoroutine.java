package app.network;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Preference edit that starts a new usage period: it stores key as the usage date and resets the
 * task and byte counters to zero.
 */
public final class ResetStatsCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final String key;
    public final SettingsRepository owner;

    public ResetStatsCoroutine(SettingsRepository settingsRepository, String string, Continuation continuation) {
        super(2, continuation);
        this.owner = settingsRepository;
        this.key = string;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        h1.b_2 preferences = (h1.b_2) object;

        // Builds a fresh copy bound to this preferences object and runs its body at once with
        // Unit. The body never suspends, so invoke always returns Unit.
        ResetStatsCoroutine coroutine = (ResetStatsCoroutine) this.j((Continuation) object2, preferences);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object object) {
        ResetStatsCoroutine lastLoginTask = new ResetStatsCoroutine(this.owner, this.key, continuation);
        lastLoginTask.scope = object;
        return lastLoginTask;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        I1.f_2.M(object);
        h1.b_2 preferences = (h1.b_2) this.scope;
        SettingsRepository owner = this.owner;
        preferences.d(owner.usageDateKey, this.key);
        // The tasks counter is written as Integer 0 and the bytes counter as Long 0L, matching the
        // int and long fields of DailyUsage.
        preferences.d(owner.usageTasksKey, new Integer(0));
        preferences.d(owner.usageBytesKey, new Long(0L));
        return Unit.INSTANCE;
    }
}
