package app.network;

import com.evnezo.network.HumanReviewTaskActivity;

import b2.Function2;
import E.Composer;
import M.ComposableLambdaFactory;
import O1.Unit;

/**
 * Mode 0 draws ReviewContent. Any other mode wraps a mode-0 instance in AppTheme, so the theme is
 * provided once around the content.
 */
public final class ReviewTaskContent implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        HumanReviewTaskActivity activity = this.activity;
        if (this.mode == 0) {
            // Low bits equal to 2 mean no input changed; with skipping allowed, the group keeps
            // its last output.
            if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                int i = HumanReviewTaskActivity.stability;
                activity.ReviewContent(0, composer);
            }
        } else {
            if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                AppTheme.ProvideTheme(ComposableLambdaFactory.create(-1831847846, new ReviewTaskContent(activity, 0), composer), composer, 6);
            }
        }
        return Unit.INSTANCE;
    }

    public final int mode;
    public final HumanReviewTaskActivity activity;

    public ReviewTaskContent(HumanReviewTaskActivity activity, int modeObj) {
        this.mode = modeObj;
        this.activity = activity;
    }
}
