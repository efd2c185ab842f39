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
    public final Object content;
    public final Function state;
    public final int flags;
    // Selects which composable invoke(...) calls.
    public final int variant;

    public ComposableRestartLambda(Object content, Function state, int flags, int variant) {
        this.variant = variant;
        this.content = content;
        this.state = state;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer currentComposer = (Composer) composer;
        ((Integer) changed).intValue();
        // content and state are cast to the types each target expects, so a mismatch with variant
        // throws ClassCastException. Every value other than 0 and 1 calls AuthPanel.
        switch (variant) {
            case 0:
                AppContextHolder.Section((Modifier) this.content, (Function1) this.state, currentComposer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                AppContextHolder.ActionBar((Modifier) this.content, (Function0) this.state, currentComposer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                AppContextHolder.AuthPanel((AuthState) this.content, (Function1) this.state, currentComposer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
