package app.network;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * One class serves two call sites. kind picks the target, and first and second are cast back to
 * the types the matching constructor stored.
 */
public final class ActionLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int changed;

    public ActionLambda(String modifier, String string, Modifier modifier2, int n) {
        this.kind = 1;
        this.first = modifier;
        this.second = string;
        // This composer field holds a Modifier and is separate from the Composer composer that invoke
        // receives.
        this.composer = modifier2;
        this.changed = n;
    }
    /**
     * kind 0 is handled by the default branch, so any kind other than 1 calls SettingsCard.
     */
    public ActionLambda(Modifier modifier, ComputeSettings computeSettings, Function1 function1, int n) {
        this.kind = 0;
        this.composer = modifier;
        this.first = computeSettings;
        this.second = function1;
        this.changed = n;
    }

    public final Modifier composer;

    @Override
    public final Object invoke(Object object, Object object2) {
        int i = this.kind;
        Composer composer = (Composer) object;
        ((Integer) object2).intValue();
        switch (i) {
            default: {
                int n = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AppContextHolder.SettingsCard(this.composer, (ComputeSettings) this.first, (Function1) this.second, composer, n);
                return Unit.INSTANCE;
            }
            case 1: {
                int n = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);

                AppContextHolder.InfoRow((String) this.first, (String) this.second, this.composer, composer, n);
                return Unit.INSTANCE;
            }
        }
    }
}
