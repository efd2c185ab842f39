/*
 * Holds SettingsRepository.loadDailyUsage's state between resumes. result is the latest resume
 * value, label the point to continue from and name a String slot. repository is the fixed instance
 * invokeSuspend calls again, and owner is a separate, assignable repository slot. The
 * constructor's continuation receives the final result.
 */
package app.network;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps loadDailyUsage's state across a suspension, including a String in name; invokeSuspend
 * re-enters that method.
 */
public final class LoadDailyUsageContinuation extends ContinuationImpl {
    public Object result;
    public String name;
    public int label;
    public SettingsRepository owner;
    public final SettingsRepository repository;

    public LoadDailyUsageContinuation(SettingsRepository settingsRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = settingsRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label so a resumed call can be told apart from a first call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadDailyUsage(this);
    }
}
