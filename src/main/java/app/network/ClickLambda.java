/*
 * Restart lambda for two labelled control rows. Kind 1 redraws AppContextHolder.ActionButton with
 * action as a Function0 click handler; any other kind redraws SwitchRow with action as a
 * Function1. text and enabled pass straight through. An action whose function type does not fit
 * its kind fails the cast.
 */
package app.network;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ClickLambda implements Function2 {
    public final int kind;
    public final String text;
    public final boolean enabled;
    /**
     * The common Function supertype lets this one field hold either handler type.
     */
    public final Function action;
    public final int changed;

    public ClickLambda(String text, boolean enabled, Function action, int changed, int kind) {
        this.kind = kind;
        this.text = text;
        this.enabled = enabled;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.kind) {
            default: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);

                AppContextHolder.SwitchRow(this.text, this.enabled, (Function1) this.action, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);

                AppContextHolder.ActionButton(this.text, this.enabled, (Function0) this.action, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
