/*
 * Suspend lambda in the shape a DataStore preferences edit block takes. invoke receives the
 * MutablePreferences. create builds a new instance with the same owner and usageDate and stores
 * the preferences in it. invokeSuspend then writes the three values to that preferences object,
 * using the key fields of owner.
 */
package app.network;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Preference edit that starts a new usage period: it stores usageDate as the usage date and resets the
 * task and byte counters to zero.
 */
public final class ResetStatsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object preferences;
    public final String usageDate;
    public final SettingsRepository owner;

    public ResetStatsCoroutine(SettingsRepository settingsRepository, String usageDate, Continuation continuation) {
        super(2, continuation);
        this.owner = settingsRepository;
        this.usageDate = usageDate;
    }

    @Override
    public final Object invoke(Object argument, Object completion) {
        MutablePreferences preferences = (MutablePreferences) argument;

        // A new copy is made for each call, so this instance's preferences field is never changed
        // and the same lambda can be reused for repeated edits.
        ResetStatsCoroutine coroutine = (ResetStatsCoroutine) this.create(preferences, (Continuation) completion);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object argument, Continuation continuation) {
        ResetStatsCoroutine copy = new ResetStatsCoroutine(this.owner, this.usageDate, continuation);
        copy.preferences = argument;
        return copy;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the result it resumes with holds a failure, that failure is thrown here.
        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.preferences;
        SettingsRepository owner = this.owner;
        preferences.set(owner.usageDateKey, this.usageDate);
        // 0 boxes to Integer and 0L boxes to Long; each must match the value type of its key.
        preferences.set(owner.usageTasksKey, 0);
        preferences.set(owner.usageBytesKey, 0L);
        return Unit.INSTANCE;
    }
}
