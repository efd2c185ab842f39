/*
 * Draws one localized label for a manual APK test button. The label is picked from LABELS by kind
 * and read through the activity each time the content is composed.
 */
package app.network;

import androidx.compose.runtime.Composer;
import com.evnezo.network.ManualApkTestActivity;
import com.evnezo.network.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Labels of the manual APK test buttons by kind: 0 download, 1 install, 2 open the app, 3 submit,
 * 4 reject, 5 skip.
 */
public final class ButtonLabelContent implements Function3 {
    /**
     * Indexed by kind, so the order must match the kinds listed above. A kind outside 0..5 throws
     * ArrayIndexOutOfBoundsException when drawn.
     */
    private static final int[] LABELS = {R.string.button_download_apk, R.string.manual_install, R.string.app_open_button,
            R.string.button_submit, R.string.button_reject, R.string.button_skip};
    public final ManualApkTestActivity activity;
    public final int kind;

    public ButtonLabelContent(ManualApkTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Skips drawing when the changed flags show no input changed and the composer allows
        // skipping. Otherwise the label is read again and drawn.
        if ((((Number) changedArg).intValue() & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            TextComposable.Text(activity.getString(LABELS[kind]), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
