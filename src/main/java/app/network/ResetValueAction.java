/*
 * Click handler that writes the captured string into the captured MutableState. Every kind, 0 or
 * otherwise, does the same write.
 */
package app.network;

import com.evnezo.network.ManualApkTestActivity;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetValueAction implements Function0 {
    public final int kind;
    public final String value;
    public final MutableState target;

    /**
     * kind is stored, but it never changes what invoke does.
     */
    public ResetValueAction(String value, MutableState target, int kind) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                this.target.setValue(this.value);
                return Unit.INSTANCE;
            }
            case 0:
                this.target.setValue(this.value);
                return Unit.INSTANCE;
        }
    }
}
