package app.network;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Chooses the button label. A checked state wins over loading, and when neither is true a third
 * string resource is shown.
 */
public final class DownloadButtonContent implements Function3 {
    public final String text;
    public final E.d0_2 checked;
    public final E.d0_2 loading;

    public DownloadButtonContent(String string, E.d0_2 state, E.d0_2 state2) {
        this.text = string;
        this.checked = state;
        this.loading = state2;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        r.O_2 buttonScope = (r.O_2) object;
        E.p_2 composer = (E.p_2) object2;
        int n2 = ((Number) object3).intValue();
        Intrinsics.checkNotNullParameter(buttonScope, "$this$Button");
        // Only the 0x11 bits of the flags matter here: the value 16 means bit 4 is set and bit 0
        // is clear.
        if ((n2 & 0x11) == 16 && composer.x()) {
            composer.L();
        } else {
            String string;
            // checked and loading must hold non-null Booleans, or unboxing throws. Each branch
            // pairs its composer.Q call with composer.p(false), so keep each pair together when
            // editing.
            if ((Boolean) this.checked.getValue()) {
                composer.Q(337081984);
                composer.p(false);
                string = this.text;
            } else if ((Boolean) this.loading.getValue()) {
                composer.Q(337082903);
                string = I1.f_2.K(2131296558, composer);
                composer.p(false);
            } else {
                composer.Q(337084150);
                string = I1.f_2.K(2131296570, composer);
                composer.p(false);
            }
            B.I1_2.b(string, null, 0L, 0L, null, D0.k_2.j, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038);
        }
        return Unit.INSTANCE;
    }
}
