/*
 * Supplies composable bodies for an activity as one Function2, with the mode field choosing what
 * is drawn. Modes 0 and 1 draw the close and open button labels as text from string resources.
 * Mode 2 draws the activity's Content. Any other mode wraps a mode-2 instance in
 * AppTheme.ProvideTheme through rememberComposableLambda. Every branch first lets the composer
 * skip when nothing changed.
 */
package app.network;

import com.evnezo.network.ManualApkTestActivity;
import com.evnezo.network.R;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActivityContentLambda implements Function2 {

    /**
     * Chooses the branch in invoke; any value other than 0, 1 and 2 takes the themed wrapper
     * branch.
     */
    public final int mode;
    public final ManualApkTestActivity activity;

    public ActivityContentLambda(ManualApkTestActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        if (mode == 0) {
            Composer composer = (Composer) composerArg;
            // When the low two bits of the changed flags equal 2 and the composer is skipping, the
            // group is skipped and the label is not drawn again.
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
            TextComposable.Text(activity.getString(R.string.app_close_button), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            return Unit.INSTANCE;
        } else if (mode == 1) {
            Composer composer = (Composer) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
            TextComposable.Text(activity.getString(R.string.app_open_button), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            return Unit.INSTANCE;
        } else if (mode == 2) {
            Composer composer = (Composer) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
            activity.Content(composer, 0);
            return Unit.INSTANCE;
        } else {
            Composer composer = (Composer) composerArg;
            if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
            // The inner lambda is built with mode 2, so the theme wraps Content; building it with
            // this instance's mode would nest theme wrappers without end.
            AppTheme.ProvideTheme((Function2) ComposableLambdaKt.rememberComposableLambda(1064030170, true, new ActivityContentLambda(activity, 2), composer, 54), composer, 6);
            return Unit.INSTANCE;
        }
    }
}
