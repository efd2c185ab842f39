package app.network;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Holds a scope and five states and passes them, unchanged, to a LoadDataCoroutine.
 */
public final class LaunchTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final CoroutineScope scope;
    public final MutableState stateA;
    public final MutableState stateB;
    public final MutableState stateC;
    public final MutableState stateD;
    public final MutableState stateE;

    public LaunchTaskCoroutine(CoroutineScope coroutineScope, MutableState first, MutableState second, MutableState third, MutableState fourth,
                               MutableState fifth, Continuation completion) {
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
        // Each invoke builds a fresh copy through create, bound to the given continuation, and runs
        // that copy. The scope argument is ignored, and the copy keeps this.scope.
        return ((LaunchTaskCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LaunchTaskCoroutine(this.scope, this.stateA, this.stateB, this.stateC, this.stateD, this.stateE, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendFlag = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        LoadDataCoroutine reportCoroutine = new LoadDataCoroutine(
                this.stateA, this.stateB, this.stateC, this.stateD, this.stateE, null);
        // LoadDataCoroutine goes to BuildersKt.launch with the stored scope. This method then returns Unit
        // without suspending.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, reportCoroutine);
        return Unit.INSTANCE;
    }
}
