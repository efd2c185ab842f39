/*
 * Launches a LoadDataCoroutine in a stored scope, as a two-argument suspend lambda that returns
 * without waiting for the load. It captures the scope together with the stats, three holder states
 * and the error state. create copies all six into each new instance, so every run works on the
 * same state objects. Because the work goes through launch, it runs as its own coroutine in scope
 * and continues after this lambda has completed, unless scope is cancelled.
 */
package app.network;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Holds a scope and five states and passes them, unchanged, to a LoadDataCoroutine.
 */
public final class LoadDataLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final CoroutineScope scope;
    public final MutableState stats;
    public final MutableState secondHolder;
    public final MutableState thirdHolder;
    public final MutableState fourthHolder;
    /**
     * None of the six captured values is read or written here beyond being passed on.
     */
    public final MutableState error;

    public LoadDataLaunchCoroutine(CoroutineScope coroutineScope, MutableState stats, MutableState secondHolder, MutableState thirdHolder, MutableState fourthHolder,
                               MutableState error, Continuation completion) {
        super(2, completion);
        this.scope = coroutineScope;
        this.stats = stats;
        this.secondHolder = secondHolder;
        this.thirdHolder = thirdHolder;
        this.fourthHolder = fourthHolder;
        this.error = error;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each invoke builds a fresh copy through create, bound to the given continuation, and runs
        // that copy. The scope argument is ignored, and the copy keeps this.scope.
        return ((LoadDataLaunchCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is dropped, so a copy differs from this instance only in its
        // continuation.
        return new LoadDataLaunchCoroutine(this.scope, this.stats, this.secondHolder, this.thirdHolder, this.fourthHolder, this.error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume value is rethrown here, before anything is launched.
        ResultKt.throwOnFailure(result);
        LoadDataCoroutine loadData = new LoadDataCoroutine(
                this.stats, this.secondHolder, this.thirdHolder, this.fourthHolder, this.error, null);
        // LoadDataCoroutine goes to BuildersKt.launch with the stored scope. This method then returns Unit
        // without suspending.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loadData);
        return Unit.INSTANCE;
    }
}
