/*
 * Composable lambda that takes the composer and change flags and draws the label of a manual APK
 * test field. In every run that is not skipped, the string is looked up on the activity and drawn
 * through TextComposable.Text.
 */
package app.network;

import androidx.compose.runtime.Composer;
import com.evnezo.network.ManualApkTestActivity;
import com.evnezo.network.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Label of a manual APK test text field: kind 0 the notes, any other kind the issue comment. */
public final class FieldLabelContent implements Function2 {
    public final ManualApkTestActivity activity;
    public final int kind;

    public FieldLabelContent(ManualApkTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // When the low flag bits are 2 and the composer is skipping, the whole group is skipped
        // and no string is looked up.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String label = activity.getString(kind == 0 ? R.string.manual_notes : R.string.manual_comment);
            TextComposable.Text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
