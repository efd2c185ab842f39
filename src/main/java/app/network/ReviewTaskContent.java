/*
 * Supplies the composable body for the review task activity. Mode 0 draws the activity's
 * ReviewContent, and any other mode wraps a mode-0 instance in AppTheme.ProvideTheme through
 * rememberComposableLambda. Both branches skip when the low two bits of the changed flags equal 2
 * and the composer is skipping.
 */
package app.network;

import com.evnezo.network.HumanReviewTaskActivity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReviewTaskContent implements Function2 {
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        if (this.mode == 0) {
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                activity.ReviewContent(composer, 0);
            }
        } else {
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                // The inner lambda uses mode 0, so the theme wraps ReviewContent rather than
                // another theme wrapper.
                AppTheme.ProvideTheme((Function2) ComposableLambdaKt.rememberComposableLambda(-1831847846, true, new ReviewTaskContent(activity, 0), composer, 54), composer, 6);
            }
        }
        return Unit.INSTANCE;
    }

    public final int mode;
    public final HumanReviewTaskActivity activity;

    public ReviewTaskContent(HumanReviewTaskActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
