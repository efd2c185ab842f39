/*
 * Holds ComputeWorker.doWork's suspension state: value is the latest resume result, label is the
 * point doWork resumes from, and worker is the instance to call back. The continuation given to
 * the constructor is the parent that receives doWork's final outcome.
 */
package app.network;

import com.evnezo.network.ComputeWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps doWork's state across a suspension; invokeSuspend re-enters doWork with this object.
 */
public final class DoWorkContinuation extends ContinuationImpl {
    public Object value;
    public int label;
    public final ComputeWorker worker;

    public DoWorkContinuation(ComputeWorker computeWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = computeWorker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // Sets the sign bit of label so a resumed call can be told apart from a first call.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
