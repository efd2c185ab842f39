/*
 * Wraps a zero-argument refresh call as a Kotlin function reference, so a caller holding a
 * Function0 can trigger it. Each constructor captures a coroutine scope, one activity and four
 * MutableState objects, and records in variant which of two static refresh methods to call. invoke
 * switches on variant, casts the stored activity back to the matching type, forwards all the
 * captured values and returns Unit.
 */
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

public final class RefreshAction extends FunctionReferenceImpl implements Function0 {

    /**
     * Only the constructors set this: 0 for the HumanReviewTaskActivity overload and 1 for the
     * MainActivity overload.
     */
    public final int variant;
    public final CoroutineScope scope;
    /**
     * Typed as ComponentActivity so one field serves both overloads. invoke casts it back
     * according to variant, which the same constructor set.
     */
    public final ComponentActivity activity;
    public final MutableState loadingState;
    public final MutableState errorState;
    public final MutableState dataState;
    public final MutableState retryState;

    public RefreshAction(CoroutineScope scope, MainActivity activity, MutableState loading, MutableState error, MutableState data, MutableState retry) {
        // FunctionReferenceImpl receives arity 0, the name refresh and a JVM signature string. The
        // two constructors differ only in this signature string and in variant.
        super(0, Intrinsics.Kotlin.class, "refresh", "App$refresh(Lkotlinx/coroutines/CoroutineScope;Lcom/evnezo/network/MainActivity;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V", 0);
        this.variant = 1;
        this.scope = scope;
        this.activity = activity;
        this.loadingState = loading;
        this.errorState = error;
        this.dataState = data;
        this.retryState = retry;
    }

    public RefreshAction(CoroutineScope scope, HumanReviewTaskActivity activity, MutableState loading, MutableState error, MutableState data, MutableState retry) {
        super(0, Intrinsics.Kotlin.class, "refresh", "HumanReviewScreen$refresh(Lkotlinx/coroutines/CoroutineScope;Lcom/evnezo/network/HumanReviewTaskActivity;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V", 0);
        this.variant = 0;
        this.scope = scope;
        this.activity = activity;
        this.loadingState = loading;
        this.errorState = error;
        this.dataState = data;
        this.retryState = retry;
    }

    @Override
    public final Object invoke() {
        // Both branches pass the four states in the order the constructor took them. The local
        // names follow what each screen passes, but the order does not.
        switch (this.variant) {
            // Reached only through the HumanReviewTaskActivity constructor, so the cast below
            // matches the stored activity.
            case 0:
                CoroutineScope reviewScope = this.scope;
                MutableState errorState = this.errorState;
                HumanReviewTaskActivity reviewActivity = (HumanReviewTaskActivity) this.activity;
                HumanReviewTaskActivity.startReviewJob(reviewScope, reviewActivity, this.loadingState, errorState,
                        this.dataState, this.retryState);
                return Unit.INSTANCE;
            // Any variant other than 0 lands here. The MainActivity constructor sets 1, which
            // matches the cast below.
            default:
                CoroutineScope mainScope = this.scope;
                MutableState statsState = this.loadingState;
                MutableState unreadMessagesState = this.errorState;
                MainActivity mainActivity = (MainActivity) this.activity;
                MainActivity.reloadNodeInfo(mainScope, mainActivity, statsState, unreadMessagesState,
                        this.dataState, this.retryState);
                return Unit.INSTANCE;
        }
    }
}
