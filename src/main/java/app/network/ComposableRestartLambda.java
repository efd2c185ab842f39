package app.network;

/** Re-invokes a composable with its captured arguments. */
public final class ComposableRestartLambda implements b2.n_2 {
    public final Object content;
    public final O1.c_2 state;
    public final int flags;
    // Selects which composable g(...) calls.
    public final int variant;

    public ComposableRestartLambda(Object content, O1.c_2 state, int flags, int variant) {
        this.variant = variant;
        this.content = content;
        this.state = state;
        this.flags = flags;
    }

    @Override
    public final Object g(Object composer, Object changed) {
        E.p_2 currentComposer = (E.p_2) composer;
        ((Integer) changed).intValue();
        // content and state are cast to the types each target expects, so a mismatch with variant
        // throws ClassCastException. Every value other than 0 and 1 calls AuthPanel.
        switch (variant) {
            case 0:
                AppContextHolder.Section((Q.o_2) this.content, (b2.k_2) this.state, currentComposer, E.d_2.S(this.flags | 1));
                return O1.s_2.a;
            case 1:
                AppContextHolder.ActionBar((Q.o_2) this.content, (b2.a_2) this.state, currentComposer, E.d_2.S(this.flags | 1));
                return O1.s_2.a;
            default:
                AppContextHolder.AuthPanel((AuthState) this.content, (b2.k_2) this.state, currentComposer, E.d_2.S(this.flags | 1));
                return O1.s_2.a;
        }
    }
}
