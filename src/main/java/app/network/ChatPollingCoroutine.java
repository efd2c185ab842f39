package app.network;

import com.evnezo.network.ChatActivity;

import b2.Function2;
import S1.Continuation;
import U1.SuspendLambda;
import s3.CoroutineScope;
import T1.CoroutineSingletons;

/**
 * Launches exactly one child coroutine in scope and returns without waiting for it.
 * HumanReviewSubmitCoroutine is launched when delayMs > 0, otherwise ChatLoadCoroutine.
 */
public final class ChatPollingCoroutine extends SuspendLambda implements Function2 {
    public final long delayMs;
    public final x3.c_2 scope;
    public final ChatActivity chatActivity;
    public final E.d0_2 stateOne;
    public final E.d0_2 stateTwo;
    public final E.d0_2 stateThree;
    public final E.d0_2 stateFour;

    public ChatPollingCoroutine(long delay, E.d0_2 one, E.d0_2 two, E.d0_2 three, E.d0_2 four, Continuation completion, ChatActivity activity, x3.c_2 scopeArg) {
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
        ChatPollingCoroutine created = (ChatPollingCoroutine) create((Continuation) completionObj, coroutineScope);
        O1.Unit unit = O1.Unit.INSTANCE;
        created.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        x3.c_2 scope = this.scope;
        E.d0_2 mutableState = this.stateOne;
        E.d0_2 mutableState2 = this.stateTwo;
        long delay = this.delayMs;
        ChatActivity chatActivity = this.chatActivity;
        // The value argument is ignored. The argument order must match the constructor (delay,
        // states one to four, completion, activity, scope), or the states are swapped.
        return new ChatPollingCoroutine(delay, mutableState, mutableState2, stateThree, this.stateFour, completion, chatActivity, scope);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        I1.f_2.M(result);
        long delayMs = this.delayMs;
        x3.c_2 scope = this.scope;
        // A zero or negative delay skips the submit path. ChatLoadCoroutine receives only states
        // two to four.
        if (delayMs > 0) {
            int i = ChatActivity.chatIndex;
            E.d0_2 stateThree = this.stateThree;
            E.d0_2 stateFour = this.stateFour;
            ChatActivity chatActivity = this.chatActivity;
            E.d0_2 stateOne = this.stateOne;
            E.d0_2 stateTwo = this.stateTwo;
            s3.x_2.t(scope, null, null, new HumanReviewSubmitCoroutine(delayMs, stateOne, stateTwo, stateThree, stateFour, null, chatActivity, scope), 3);
        } else {
            int i2 = ChatActivity.chatIndex;
            E.d0_2 stateTwo = this.stateTwo;
            ChatActivity chatActivity = this.chatActivity;
            E.d0_2 stateThree = this.stateThree;
            E.d0_2 stateFour = this.stateFour;
            s3.x_2.t(scope, null, null, new ChatLoadCoroutine(stateTwo, chatActivity, stateThree, stateFour, null), 3);
        }
        return O1.Unit.INSTANCE;
    }
}
