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
public final class LaunchTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final CoroutineScope scope;
    public final MutableState firstHolder;
    public final MutableState secondHolder;
    public final MutableState thirdHolder;
    public final MutableState fourthHolder;
    public final MutableState errorHolder;

    public LaunchTaskCoroutine(CoroutineScope coroutineScope, MutableState firstHolder, MutableState secondHolder, MutableState thirdHolder, MutableState fourthHolder,
                               MutableState errorHolder, Continuation completion) {
        super(2, completion);
        this.scope = coroutineScope;
        this.firstHolder = firstHolder;
        this.secondHolder = secondHolder;
        this.thirdHolder = thirdHolder;
        this.fourthHolder = fourthHolder;
        this.errorHolder = errorHolder;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each invoke builds a fresh copy through create, bound to the given continuation, and runs
        // that copy. The scope argument is ignored, and the copy keeps this.scope.
        return ((LaunchTaskCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LaunchTaskCoroutine(this.scope, this.firstHolder, this.secondHolder, this.thirdHolder, this.fourthHolder, this.errorHolder, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        LoadDataCoroutine loadData = new LoadDataCoroutine(
                this.firstHolder, this.secondHolder, this.thirdHolder, this.fourthHolder, this.errorHolder, null);
        // LoadDataCoroutine goes to BuildersKt.launch with the stored scope. This method then returns Unit
        // without suspending.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loadData);
        return Unit.INSTANCE;
    }
}
