package app.network;

import com.evnezo.network.HumanReviewTaskActivity;
import com.evnezo.network.MainActivity;

/**
 * One class serves four bodies picked by kind. Kinds 0 to 2 cast state to a runtime.MutableState
 * holding a Boolean. Any other kind casts it to ComputeSettings, so a mismatched pair fails with
 * ClassCastException when rendered.
 */
public final class SectionRenderer implements functions.Function3 {

    public final int kind;
    public final Object state;

    public SectionRenderer(int i, Object obj) {
        this.kind = i;
        this.state = obj;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object extra) {
        // Every branch returns this same Unit value.
        stdlib.Unit unit = stdlib.Unit.a;
        Object apiBase = this.state;
        switch (this.kind) {
            case 0:
                r.O_2 scope2 = (r.O_2) scope;
                E.p_2 composer2 = (E.p_2) composer;
                int flags = ((Number) extra).intValue();
                jvm.Intrinsics.e(scope2, "$this$Button");
                // Only bits 0x01 and 0x10 of flags are tested. With 0x10 set, 0x01 clear and x()
                // true, the branch calls L() and emits no text. For example, flags 16 qualifies
                // and 17 does not.
                if ((flags & 0x11) == 16 && composer2.x()) {
                    composer2.L();
                } else {
                    int visible = HumanReviewTaskActivity.STABLE_FLAGS;
                    int resId;
                    // The Boolean's value on this pass picks one of two string ids. Each branch
                    // first calls Q with its own constant.
                    if (((Boolean) ((runtime.MutableState) apiBase).getValue()).booleanValue()) {
                        composer2.Q(-1312411466);
                        resId = 2131296360;
                    } else {
                        composer2.Q(-1312410148);
                        resId = 2131296396;
                    }
                    String txt = I1.f_2.K(resId, (E.p_2) composer2);

                    ((E.p_2) composer2).p(false);
                    B.I1_2.b(txt, null, 0L, 0L,
                            null, null, null,
                            0L, null, null,
                            0L, 0, false, 0,
                            0, null, null, composer2,
                            0, 0, 131070);
                }
                return unit;
            case 1:
                r.O_2 scope3 = (r.O_2) scope;
                E.p_2 composer3 = (E.p_2) composer;
                int flags2 = ((Number) extra).intValue();
                jvm.Intrinsics.e(scope3, "$this$Button");
                if ((flags2 & 0x11) == 16 && composer3.x()) {
                    composer3.L();
                } else {
                    int visible2 = MainActivity.INITIAL_INDEX;
                    int resId;
                    // Same pattern as kind 0, with its own Q constants and string ids.
                    if (((Boolean) ((runtime.MutableState) apiBase).getValue()).booleanValue()) {
                        composer3.Q(-757076215);
                        resId = 2131296591;
                    } else {
                        composer3.Q(-757074651);
                        resId = 2131296593;
                    }
                    String txt2 = I1.f_2.K(resId, (E.p_2) composer3);

                    ((E.p_2) composer3).p(false);
                    B.I1_2.b(txt2, null, 0L, 0L,
                            null, null, null,
                            0L, null, null,
                            0L, 0, false, 0,
                            0, null, null, composer3,
                            0, 0, 131070);
                }
                return unit;
            case 2:
                r.O_2 scope4 = (r.O_2) scope;
                E.p_2 composer4 = (E.p_2) composer;
                int flags3 = ((Number) extra).intValue();
                jvm.Intrinsics.e(scope4, "$this$OutlinedButton");
                if ((flags3 & 0x11) == 16 && composer4.x()) {
                    composer4.L();
                } else {
                    int resId;
                    // Same pattern again, on an OutlinedButton receiver.
                    if (((Boolean) ((runtime.MutableState) apiBase).getValue()).booleanValue()) {
                        composer4.Q(337095521);
                        resId = 2131296259;
                    } else {
                        composer4.Q(337097079);
                        resId = 2131296558;
                    }
                    String txt3 = I1.f_2.K(resId, (E.p_2) composer4);

                    ((E.p_2) composer4).p(false);
                    B.I1_2.b(txt3, null, 0L, 0L,
                            null, null, null,
                            0L, null, null,
                            0L, 0, false, 0,
                            0, null, null, composer4,
                            0, 0, 131070);
                }
                return unit;
            default:
                r.u_2 scope5 = (r.u_2) scope;
                E.p_2 composer5 = (E.p_2) composer;
                int flags4 = ((Number) extra).intValue();
                // This kind expects a different receiver type, r.u_2, than the three button kinds.
                jvm.Intrinsics.e(scope5, "$this$Card");
                if ((flags4 & 0x11) == 16 && composer5.x()) {
                    composer5.L();
                } else {
                    Q.l_2 entry = Q.l_2.a;
                    Q.o_2 box = androidx.compose.foundation.layout.b_2.e(entry, 16);
                    Q.f_2 align = Q.b_2.o;
                    r.b_2 palette = r.k_2.a;
                    r.N_2 columnMeasure = r.M_2.a(
                            new r.h_2(12), align, composer5, 54);
                    int revision = composer5.P_3;
                    E.o0_2 locals = ((E.p_2) composer5).m();
                    Q.o_2 styled = Q.a_2.d(composer5, box);

                    p0.j_2.b.getClass();
                    p0.n_2 defaultCtor = p0.i_2.b;
                    ((E.p_2) composer5).S();
                    // O_3 chooses between l(defaultCtor) and b0(). The setters then run in the
                    // order measure, locals, revision, style, and the inner block below repeats
                    // that order.
                    if (((E.p_2) composer5).O_3) {
                        ((E.p_2) composer5).l(defaultCtor);
                    } else {
                        ((E.p_2) composer5).b0();
                    }

                    p0.h_2 setMeasure = p0.i_2.e;
                    E.d_2.P(composer5, setMeasure, columnMeasure);

                    p0.h_2 setLocals = p0.i_2.d;
                    E.d_2.P(composer5, setLocals, locals);

                    p0.h_2 setRevision = p0.i_2.f;
                    // The revision setter runs only when O_3 is true or G() differs from the
                    // captured revision. An unchanged revision skips n.W_2.g.
                    if (((E.p_2) composer5).O_3
                            || !jvm.Intrinsics.a(((E.p_2) composer5).G(), revision)) {
                        n.W_2.g(revision, composer5,
                                revision, setRevision);
                    }

                    p0.h_2 setStyle = p0.i_2.c;
                    E.d_2.P(composer5, setStyle, styled);

                    r.O_2 scopeRef = r.O_2.a;
                    I1.f_2.d(A1.A_2.b0((E.p_2) composer5),
                            androidx.compose.foundation.layout.c_2.h(entry, 44),
                            null, null, 0.0f, null, composer5, 432);

                    // The inner block reuses defaultCtor and the setters from the outer block, but
                    // measures with palette2 and styles horizBox.
                    Q.o_2 horizBox = r.O_2.a(scopeRef, entry);
                    r.t_2 palette2 = r.r_2.a(r.k_2.c, composer5, 0);
                    int revision2 = composer5.P_3;
                    E.o0_2 locals2 = ((E.p_2) composer5).m();
                    Q.o_2 styled2 = Q.a_2.d(composer5, horizBox);

                    ((E.p_2) composer5).S();
                    if (((E.p_2) composer5).O_3) {
                        ((E.p_2) composer5).l(defaultCtor);
                    } else {
                        ((E.p_2) composer5).b0();
                    }

                    E.d_2.P(composer5, setMeasure, palette2);
                    E.d_2.P(composer5, setLocals, locals2);

                    if (((E.p_2) composer5).O_3
                            || !jvm.Intrinsics.a(((E.p_2) composer5).G(), revision2)) {
                        n.W_2.g(revision2, composer5,
                                revision2, setRevision);
                    }

                    E.d_2.P(composer5, setStyle, styled2);

                    String label = I1.f_2.K(2131296560, (E.p_2) composer5);

                    E.T0_2 typographyLocal = B.R1_2.a;
                    y0.I_2 txtColor1 = ((B.Q1_2) ((E.p_2) composer5).k(typographyLocal)).g;

                    B.I1_2.b(label, null, 0L, 0L, null, D0.k_2.j, null, 0L, null, null, 0L, 0, false, 0, 0, null, txtColor1, composer5, 196608, 0, 65502);

                    ComputeSettings settings = (ComputeSettings) apiBase;
                    String networkLabel;
                    // The enabled flag picks both the label here and its colour below, so text and
                    // colour follow the same flag.
                    if (settings.enabled) {
                        ((E.p_2) composer5).Q(-437672287);
                        networkLabel = I1.f_2.K(2131296541, (E.p_2) composer5);
                    } else {
                        ((E.p_2) composer5).Q(-437670719);
                        networkLabel = I1.f_2.K(2131296547, (E.p_2) composer5);
                    }

                    ((E.p_2) composer5).p(false);
                    B.I1_2.b(networkLabel,
                            null,
                            settings.enabled ? AppTheme.activeColor : AppTheme.inactiveColor,

                            0L, null, null, null,
                            0L, null, null, 0L, 0, false,
                            0, 0, null, ((B.Q1_2) ((E.p_2) composer5).k(typographyLocal)).k,
                            (E.p_2) composer5, 0,
                            0, 65530);

                    ((E.p_2) composer5).p(true);

                    ((E.p_2) composer5).p(true);
                }
                return unit;
        }
    }
}
