/*
 * Restart lambda that calls one of two AppContextHolder composables again with the arguments it
 * captured. The kind field picks the target. Kind 1 calls InfoRow, with first and second as the
 * label and value strings. Any other kind calls SettingsCard, with first as ComputeSettings and
 * second as a Function1 callback. Both constructors set modifier and changed.
 */
package app.network;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int changed;

    public ActionLambda(String label, String value, Modifier modifier, int changed) {
        this.kind = 1;
        this.first = label;
        this.second = value;
        this.modifier = modifier;
        this.changed = changed;
    }
    public ActionLambda(Modifier modifier, ComputeSettings settings, Function1 onChange, int changed) {
        // Kind 0 has no case of its own, so invoke sends it to the default branch.
        this.kind = 0;
        this.modifier = modifier;
        this.first = settings;
        this.second = onChange;
        this.changed = changed;
    }

    public final Modifier modifier;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.kind) {
            default: {
                // The changedArg passed in by the caller is ignored; the stored changed value,
                // with its low bit set, is used instead.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AppContextHolder.SettingsCard(this.modifier, (ComputeSettings) this.first, (Function1) this.second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);

                AppContextHolder.InfoRow((String) this.first, (String) this.second, this.modifier, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
