/*
 * Restart lambda that redraws an activity's screen composable, or the theme wrapper, when Compose
 * recomposes the scope. invoke casts the first argument to Composer. It sets the low bit of the
 * stored changed value, normalises it with updateChangedFlags and calls the target's content
 * method. The caller's changed argument is never read.
 */
package app.network;

import com.evnezo.network.HumanReviewTaskActivity;
import com.evnezo.network.MainActivity;
import com.evnezo.network.ManualApkTestActivity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * kind picks the type of target: 0 is HumanReviewTaskActivity, 1 is MainActivity, 2 is
 * ManualApkTestActivity, and any other value is a composable Function2 for ProvideTheme. A target that does not
 * match its kind fails the cast.
 */
public final class ActivityScreenLambda implements Function2 {
    public final int kind;
    public final Object target;
    public final int changed;

    /**
     * The parameter order is changed, kind, target, which differs from the field order, so callers
     * must pass them in this order.
     */
    public ActivityScreenLambda(int changed, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changedFlags;
        switch (this.kind) {
            // The default branch takes every kind other than 0, 1 and 2, negative values included.
            default: {
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AppTheme.ProvideTheme((Function2) this.target, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((ManualApkTestActivity) this.target).Content(composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ((MainActivity) this.target).renderContent(composer, changedFlags);
                return Unit.INSTANCE;
            }
            // Case 0 has no body, so control leaves the switch and reaches the
            // HumanReviewTaskActivity call below.
            case 0:
        }
        changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ((HumanReviewTaskActivity) this.target).ReviewContent(composer, changedFlags);
        return Unit.INSTANCE;
    }
}
