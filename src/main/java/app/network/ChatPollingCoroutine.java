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
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Launches exactly one child coroutine in scope and returns without waiting for it.
 * HumanReviewSubmitCoroutine is launched when delayMs > 0, otherwise ChatLoadCoroutine.
 */
public final class ChatPollingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long delayMs;
    public final CoroutineScope scope;
    public final ChatActivity chatActivity;
    public final MutableState stateOne;
    public final MutableState stateTwo;
    public final MutableState stateThree;
    public final MutableState stateFour;

    public ChatPollingCoroutine(long delay, MutableState one, MutableState two, MutableState three, MutableState four, Continuation completion, ChatActivity activity, CoroutineScope scopeArg) {
        super(2, completion);
        this.delayMs = delay;
        this.scope = scopeArg;
        this.chatActivity = activity;
        this.stateOne = one;
        this.stateTwo = two;
        this.stateThree = three;
        this.stateFour = four;
    }

    @Override
    public final Object invoke(Object scopeObj, Object completionObj) {
        CoroutineScope coroutineScope = (CoroutineScope) scopeObj;
        // Each invoke builds a fresh copy through create and runs it at once. The copy, not this
        // instance, does the launch.
        ChatPollingCoroutine created = (ChatPollingCoroutine) create(coroutineScope, (Continuation) completionObj);
        Unit unit = Unit.INSTANCE;
        created.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        CoroutineScope scope = this.scope;
        MutableState mutableState = this.stateOne;
        MutableState mutableState2 = this.stateTwo;
        long delay = this.delayMs;
        ChatActivity chatActivity = this.chatActivity;
        // The value argument is ignored. The argument order must match the constructor (delay,
        // states one to four, completion, activity, scope), or the states are swapped.
        return new ChatPollingCoroutine(delay, mutableState, mutableState2, stateThree, this.stateFour, completion, chatActivity, scope);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        long delayMs = this.delayMs;
        CoroutineScope scope = this.scope;
        // A zero or negative delay skips the submit path. ChatLoadCoroutine receives only states
        // two to four.
        if (delayMs > 0) {
            MutableState stateThree = this.stateThree;
            MutableState stateFour = this.stateFour;
            ChatActivity chatActivity = this.chatActivity;
            MutableState stateOne = this.stateOne;
            MutableState stateTwo = this.stateTwo;
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HumanReviewSubmitCoroutine(delayMs, stateOne, stateTwo, stateThree, stateFour, null, chatActivity, scope));
        } else {
            MutableState stateTwo = this.stateTwo;
            ChatActivity chatActivity = this.chatActivity;
            MutableState stateThree = this.stateThree;
            MutableState stateFour = this.stateFour;
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChatLoadCoroutine(stateTwo, chatActivity, stateThree, stateFour, null));
        }
        return Unit.INSTANCE;
    }
}
