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
     * The constructor takes changed first and kind second.
     */
    public ActivityScreenLambda(int n, int n2, Object object) {
        this.kind = n2;
        this.target = object;
        this.changed = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = this.kind;
        Composer composer = (Composer) object;
        ((Integer) object2).intValue();
        Object object3 = Unit.INSTANCE;
        int n2;
        Object object4 = this.target;
        int n3 = this.changed;
        switch (n) {
            default: {
                n2 = RecomposeScopeImplKt.updateChangedFlags(n3 | 1);
                AppTheme.ProvideTheme((Function2) object4, composer, n2);
                return object3;
            }
            case 2: {
                n2 = RecomposeScopeImplKt.updateChangedFlags(n3 | 1);
                ((ManualApkTestActivity) object4).Content(composer, n2);
                return object3;
            }
            case 1: {
                n2 = RecomposeScopeImplKt.updateChangedFlags(n3 | 1);
                ((MainActivity) object4).renderContent(composer, n2);
                return object3;
            }
            // case 0 leaves the switch and runs the code after it, which is the
            // HumanReviewTaskActivity path.
            case 0:
        }
        n2 = RecomposeScopeImplKt.updateChangedFlags(n3 | 1);
        ((HumanReviewTaskActivity) object4).ReviewContent(composer, n2);
        return object3;
    }
}
