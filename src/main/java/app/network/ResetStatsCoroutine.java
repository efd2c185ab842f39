package app.network;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Preference edit that starts a new usage period: it stores key as the usage date and resets the
 * task and byte counters to zero.
 */
public final class ResetStatsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
        MutablePreferences preferences = (MutablePreferences) object;

        // Builds a fresh copy bound to this preferences object and runs its body at once with
        // Unit. The body never suspends, so invoke always returns Unit.
        ResetStatsCoroutine coroutine = (ResetStatsCoroutine) this.create(preferences, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        ResetStatsCoroutine lastLoginTask = new ResetStatsCoroutine(this.owner, this.key, continuation);
        lastLoginTask.scope = object;
        return lastLoginTask;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        MutablePreferences preferences = (MutablePreferences) this.scope;
        SettingsRepository owner = this.owner;
        preferences.set(owner.usageDateKey, this.key);
        // The tasks counter is written as Integer 0 and the bytes counter as Long 0L, matching the
        // int and long fields of DailyUsage.
        preferences.set(owner.usageTasksKey, new Integer(0));
        preferences.set(owner.usageBytesKey, new Long(0L));
        return Unit.INSTANCE;
    }
}
