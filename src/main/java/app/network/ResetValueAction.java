package app.network;

import com.evnezo.network.ManualApkTestActivity;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Writes the captured string into target when invoked. kind 0 and every other kind do the same
 * single write, so kind does not change the outcome.
 */
public final class ResetValueAction implements Function0 {
    public final int kind;
    public final String value;
    public final MutableState target;

    public ResetValueAction(String string, MutableState state, int n) {
        this.kind = n;
        this.value = string;
        this.target = state;
    }

    @Override
    public final Object invoke() {
        int n = this.kind;
        Unit unit = Unit.INSTANCE;
        String string = this.value;
        MutableState mutableState = this.target;
        switch (n) {
            default: {
                mutableState.setValue(string);
                return unit;
            }
            case 0:
                mutableState.setValue(string);
                return unit;
        }
    }
}
