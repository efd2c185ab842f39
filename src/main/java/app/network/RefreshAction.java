package app.network;

import com.evnezo.network.HumanReviewTaskActivity;
import com.evnezo.network.MainActivity;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * One class covers two screens. variant 1 comes from the MainActivity constructor and variant 0
 * from the HumanReviewTaskActivity one. invoke casts activity back by variant, so each
 * constructor's variant and activity type must stay paired.
 */
public final class RefreshAction extends FunctionReferenceImpl implements Function0 {

    public final int variant;
    public final CoroutineScope scope;
    public final ComponentActivity activity;
    public final MutableState loadingState;
    public final MutableState errorState;
    public final MutableState dataState;
    public final MutableState retryState;

    public RefreshAction(CoroutineScope activity, MainActivity context, MutableState loading, MutableState error, MutableState data, MutableState retry) {
        super(0, Intrinsics.Kotlin.class, "refresh", "App$refresh(Lkotlinx/coroutines/CoroutineScope;Lcom/evnezo/network/MainActivity;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V", 0);
        this.variant = 1;
        this.scope = activity;
        this.activity = context;
        this.loadingState = loading;
        this.errorState = error;
        this.dataState = data;
        this.retryState = retry;
    }

    public RefreshAction(CoroutineScope activityResultCaller, HumanReviewTaskActivity frame, MutableState loading, MutableState error, MutableState data, MutableState retry) {
        super(0, Intrinsics.Kotlin.class, "refresh", "HumanReviewScreen$refresh(Lkotlinx/coroutines/CoroutineScope;Lcom/evnezo/network/HumanReviewTaskActivity;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V", 0);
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
                CoroutineScope scopeObj = this.scope;
                MutableState firstRefresh = this.errorState;
                HumanReviewTaskActivity reviewActivity = (HumanReviewTaskActivity) this.activity;
                HumanReviewTaskActivity.startReviewJob(scopeObj, reviewActivity, this.loadingState, firstRefresh,
                        this.dataState, this.retryState);
                return Unit.INSTANCE;
            default:
                CoroutineScope scopeObj2 = this.scope;
                MutableState submitState = this.loadingState;
                MutableState taskIdState = this.errorState;
                MainActivity mainActivity = (MainActivity) this.activity;
                MainActivity.reloadNodeInfo(scopeObj2, mainActivity, submitState, taskIdState,
                        this.dataState, this.retryState);
                return Unit.INSTANCE;
        }
    }
}
