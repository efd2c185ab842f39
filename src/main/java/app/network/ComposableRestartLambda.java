package app.network;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Re-invokes a composable with its captured arguments. */
public final class ComposableRestartLambda implements Function2 {
    public final Object first;
    public final Function callback;
    public final int changed;
    // Selects which composable invoke(...) calls.
    public final int variant;

    public ComposableRestartLambda(Object first, Function callback, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // first and callback are cast to the types each target expects, so a mismatch with variant
        // throws ClassCastException. Every value other than 0 and 1 calls AuthPanel.
        switch (variant) {
            case 0:
                AppContextHolder.TabShortcuts((Modifier) this.first, (Function1) this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                AppContextHolder.UpdateCheckBar((Modifier) this.first, (Function0) this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                AppContextHolder.AuthPanel((AuthState) this.first, (Function1) this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
