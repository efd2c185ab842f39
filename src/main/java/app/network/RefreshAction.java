package app.network;

import com.evnezo.network.HumanReviewTaskActivity;
import com.evnezo.network.MainActivity;

/**
 * One class covers two screens. variant 1 comes from the MainActivity constructor and variant 0
 * from the HumanReviewTaskActivity one. invoke casts activity back by variant, so each
 * constructor's variant and activity type must stay paired.
 */
public final class RefreshAction extends c2.i_2 implements functions.Function0 {

    public final int variant;
    public final x3.c_2 scope;
    public final b.k_2 activity;
    public final runtime.MutableState loadingState;
    public final runtime.MutableState errorState;
    public final runtime.MutableState dataState;
    public final runtime.MutableState retryState;

    public RefreshAction(x3.c_2 activity, MainActivity context, runtime.MutableState loading, runtime.MutableState error, runtime.MutableState data, runtime.MutableState retry) {
        super(0, c2.j_2.class, "refresh", "App$refresh(Lkotlinx/coroutines/CoroutineScope;Lcom/evnezo/network/MainActivity;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V", 0);
        this.variant = 1;
        this.scope = activity;
        this.activity = context;
        this.loadingState = loading;
        this.errorState = error;
        this.dataState = data;
        this.retryState = retry;
    }

    public RefreshAction(x3.c_2 activityResultCaller, HumanReviewTaskActivity frame, runtime.MutableState loading, runtime.MutableState error, runtime.MutableState data, runtime.MutableState retry) {
        super(0, c2.j_2.class, "refresh", "HumanReviewScreen$refresh(Lkotlinx/coroutines/CoroutineScope;Lcom/evnezo/network/HumanReviewTaskActivity;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V", 0);
        this.variant = 0;
        this.scope = activityResultCaller;
        this.activity = frame;
        this.loadingState = loading;
        this.errorState = error;
        this.dataState = data;
        this.retryState = retry;
    }

    @Override
    public final Object invoke() {
        // Both branches pass the four states in the order the constructor took them. The local
        // names differ from the field names, but the order does not.
        switch (this.variant) {
            case 0:
                x3.c_2 scopeObj = this.scope;
                runtime.MutableState firstRefresh = this.errorState;
                HumanReviewTaskActivity reviewActivity = (HumanReviewTaskActivity) this.activity;
                HumanReviewTaskActivity.startReviewJob(scopeObj, reviewActivity, this.loadingState, firstRefresh,
                        this.dataState, this.retryState);
                return stdlib.Unit.a;
            default:
                x3.c_2 scopeObj2 = this.scope;
                runtime.MutableState submitState = this.loadingState;
                runtime.MutableState taskIdState = this.errorState;
                MainActivity mainActivity = (MainActivity) this.activity;
                MainActivity.startNode(scopeObj2, mainActivity, submitState, taskIdState,
                        this.dataState, this.retryState);
                return stdlib.Unit.a;
        }
    }
}
