/*
 * Chooses which chat loading coroutine to start for ChatActivity and starts it in the given scope.
 * The shared opened, loading, threads and error states pass through unchanged, so the child
 * updates the same Compose state the screen reads. The child is launched, not awaited, so
 * invokeSuspend finishes at once, and its caller sees neither the load's result nor its failure.
 */
package app.network;

import com.evnezo.network.ChatActivity;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Launches exactly one child coroutine in scope and returns without waiting for it.
 * OpenAssignmentThreadCoroutine is launched when assignmentId > 0, otherwise ChatLoadCoroutine.
 */
public final class ChatRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long assignmentId;
    public final CoroutineScope scope;
    public final ChatActivity chatActivity;
    public final MutableState openedState;
    public final MutableState loadingState;
    public final MutableState threadsState;
    public final MutableState errorState;

    /**
     * completion goes to SuspendLambda with arity 2; the remaining values are kept in fields for
     * create to copy.
     */
    public ChatRefreshCoroutine(long assignmentId, MutableState openedState, MutableState loadingState, MutableState threadsState, MutableState errorState, Continuation completion, ChatActivity activity, CoroutineScope scope) {
        super(2, completion);
        this.assignmentId = assignmentId;
        this.scope = scope;
        this.chatActivity = activity;
        this.openedState = openedState;
        this.loadingState = loadingState;
        this.threadsState = threadsState;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke(Object scopeArgument, Object completionArgument) {
        CoroutineScope coroutineScope = (CoroutineScope) scopeArgument;
        // Each invoke builds a fresh copy through create and runs it at once. The copy, not this
        // instance, does the launch.
        ChatRefreshCoroutine created = (ChatRefreshCoroutine) create(coroutineScope, (Continuation) completionArgument);
        // The body never suspends, so the value invokeSuspend returns is dropped and Unit is
        // returned.
        created.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument is ignored. The argument order must match the constructor (assignmentId,
        // states one to four, completion, activity, scope), or the states are swapped.
        return new ChatRefreshCoroutine(this.assignmentId, this.openedState, this.loadingState, this.threadsState, this.errorState, completion, this.chatActivity, this.scope);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result passed in is rethrown before anything is launched.
        ResultKt.throwOnFailure(result);
        long assignmentId = this.assignmentId;
        CoroutineScope scope = this.scope;
        // A zero or negative assignmentId skips the submit path. ChatLoadCoroutine receives only states
        // two to four.
        if (assignmentId > 0) {
            MutableState threadsState = this.threadsState;
            MutableState errorState = this.errorState;
            ChatActivity chatActivity = this.chatActivity;
            MutableState openedState = this.openedState;
            MutableState loadingState = this.loadingState;
            // The child gets a null completion because launch drives it. CoroutineStart.DEFAULT
            // schedules it on the scope's dispatcher, and EmptyCoroutineContext adds nothing, so
            // it inherits the scope's context. The scope itself is passed along too.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenAssignmentThreadCoroutine(assignmentId, openedState, loadingState, threadsState, errorState, null, chatActivity, scope));
        } else {
            MutableState loadingState = this.loadingState;
            ChatActivity chatActivity = this.chatActivity;
            MutableState threadsState = this.threadsState;
            MutableState errorState = this.errorState;
            // Launched like the other branch, so it inherits the scope's context and runs after
            // this method has returned.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChatLoadCoroutine(loadingState, chatActivity, threadsState, errorState, null));
        }
        return Unit.INSTANCE;
    }
}
