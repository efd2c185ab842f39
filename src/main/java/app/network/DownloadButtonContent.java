/*
 * Content lambda for a Compose Button row that chooses a bold label from two Boolean states. When
 * checked is true, the label is the captured text. Otherwise, loading chooses between two string
 * resources. The label goes to the app's Text composable. The whole body is skipped when Compose
 * is already skipping and the masked change flags show no change.
 */
package app.network;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadButtonContent implements Function3 {
    public final String text;
    public final MutableState checked;
    public final MutableState loading;

    public DownloadButtonContent(String text, MutableState checked, MutableState loading) {
        this.text = text;
        this.checked = checked;
        this.loading = loading;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        RowScope buttonScope = (RowScope) scope;
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        Intrinsics.checkNotNullParameter(buttonScope, "$this$Button");
        // If either condition fails, the label is worked out again and Text is emitted again.
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String label;
            // checked and loading must hold non-null Booleans, or unboxing throws. Each branch
            // pairs its composer.startReplaceGroup call with composer.endReplaceGroup(), so keep each pair together when
            // editing.
            if ((Boolean) this.checked.getValue()) {
                // This branch reads no resource, so its group is empty. Opening and closing it
                // still keeps each branch wrapped in its own group with its own key.
                composer.startReplaceGroup(337081984);
                composer.endReplaceGroup();
                label = this.text;
            } else if ((Boolean) this.loading.getValue()) {
                composer.startReplaceGroup(337082903);
                // The resource is read inside its group, so Compose tracks the lookup separately
                // for this branch.
                label = StringResources_androidKt.stringResource(2131296558, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(337084150);
                label = StringResources_androidKt.stringResource(2131296570, composer, 0);
                composer.endReplaceGroup();
            }
            TextComposable.Text(label, null, 0L, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038);
        }
        return Unit.INSTANCE;
    }
}
