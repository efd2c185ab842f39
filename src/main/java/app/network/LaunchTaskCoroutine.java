package app.network;

/**
 * Holds a scope and five states and passes them, unchanged, to a ReportCoroutine.
 */
public final class LaunchTaskCoroutine extends coroutinejvm.SuspendLambda implements functions.Function2 {

    public final concurrency.CoroutineScope scope;
    public final runtime.MutableState stateA;
    public final runtime.MutableState stateB;
    public final runtime.MutableState stateC;
    public final runtime.MutableState stateD;
    public final runtime.MutableState stateE;

    public LaunchTaskCoroutine(concurrency.CoroutineScope coroutineScope, runtime.MutableState first, runtime.MutableState second, runtime.MutableState third, runtime.MutableState fourth,
                               runtime.MutableState fifth, coroutines.Continuation completion) {
        super(2, completion);
        this.scope = coroutineScope;
        this.stateA = first;
        this.stateB = second;
        this.stateC = third;
        this.stateD = fourth;
        this.stateE = fifth;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each invoke builds a fresh copy through j, bound to the given continuation, and runs
        // that copy. The scope argument is ignored, and the copy keeps this.scope.
        return ((LaunchTaskCoroutine) j((coroutines.Continuation) continuation, (concurrency.CoroutineScope) coroutineScope)).invokeSuspend(stdlib.Unit.a);
    }

    @Override
    public final coroutines.Continuation j(coroutines.Continuation continuation, Object obj) {
        return new LaunchTaskCoroutine(this.scope, this.stateA, this.stateB, this.stateC, this.stateD, this.stateE, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        intrinsics.CoroutineSingletons suspendFlag = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        I1.f_2.M(result);
        ReportCoroutine reportCoroutine = new ReportCoroutine(
                this.stateA, this.stateB, this.stateC, this.stateD, this.stateE, null);
        // ReportCoroutine goes to s3.x_2.t with the stored scope. This method then returns Unit
        // without suspending.
        s3.x_2.t(this.scope, null, null, reportCoroutine, 3);
        return stdlib.Unit.a;
    }
}
