/*
 * Draws the proof screenshot button's label from the proof state. The state is read on every
 * composition, so the label switches once an asset id is stored there.
 */
package app.network;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import com.evnezo.network.ManualApkTestActivity;
import com.evnezo.network.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

/** Label of the proof screenshot button (kind 3): a prompt, or the uploaded screenshot's asset id. */
public final class CardContentLambda implements Function3 {
    public final int kind;
    public final ManualApkTestActivity activity;
    /**
     * Holds a String or null, because invoke casts its value; anything else throws
     * ClassCastException.
     */
    public final MutableState proof;

    public CardContentLambda(int kind, ManualApkTestActivity activity, MutableState proof) {
        this.kind = kind;
        this.activity = activity;
        this.proof = proof;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        if ((((Number) changedArg).intValue() & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String assetId = (String) proof.getValue();
            // Null and blank both show the pick prompt. Any other id is formatted into the
            // uploaded message.
            String label = assetId == null || StringsKt.isBlank(assetId) ? activity.getString(R.string.manual_pick_screenshot)
                    : activity.getString(R.string.manual_screenshot_uploaded, assetId);
            TextComposable.Text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
