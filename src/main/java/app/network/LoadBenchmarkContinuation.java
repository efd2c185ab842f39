/*
 * Holds SettingsRepository.loadBenchmark's suspension state between resumes. result keeps the
 * latest resume value and label the point to continue from. repository is the fixed instance that
 * invokeSuspend calls again, and owner is a separate, assignable repository slot.
 */
package app.network;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps loadBenchmark's state across a suspension; invokeSuspend re-enters that method with
 * this object.
 */
public final class LoadBenchmarkContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public SettingsRepository owner;
    public final SettingsRepository repository;

    public LoadBenchmarkContinuation(SettingsRepository settingsRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = settingsRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label so a resumed call can be told apart from a first call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadBenchmark(this);
    }
}
