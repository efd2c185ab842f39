package app.network;

import com.evnezo.network.ChatActivity;
import com.evnezo.network.HumanReviewTaskActivity;

/**
 * One class serves 24 slot bodies, chosen by variant. Variants 0–17 have the shared instances
 * below. Variants 18, 19 and 21 come from the capturing constructors. Variants 20, 22 and anything
 * higher reach e(...) only through the int constructor. Every value above 22, and every negative
 * value, runs the default branch.
 */
public final class ComposableSlotLambda implements b2.o_2 {
    /**
     * Each field's variant equals its position, 0 to 17, and picks the case of the same number in
     * e(...). The field names are not checked against what those cases render.
     */
    public static final ComposableSlotLambda primaryButtonSlot = new ComposableSlotLambda(0);
    public static final ComposableSlotLambda secondaryButtonSlot = new ComposableSlotLambda(1);
    public static final ComposableSlotLambda textButtonSlot = new ComposableSlotLambda(2);
    public static final ComposableSlotLambda outlinedButtonSlot = new ComposableSlotLambda(3);
    public static final ComposableSlotLambda iconButtonSlot = new ComposableSlotLambda(4);
    public static final ComposableSlotLambda warningButtonSlot = new ComposableSlotLambda(5);
    public static final ComposableSlotLambda dangerButtonSlot = new ComposableSlotLambda(6);
    public static final ComposableSlotLambda cancelButtonSlot = new ComposableSlotLambda(7);
    public static final ComposableSlotLambda confirmButtonSlot = new ComposableSlotLambda(8);
    public static final ComposableSlotLambda linkButtonSlot = new ComposableSlotLambda(9);
    public static final ComposableSlotLambda submitButtonSlot = new ComposableSlotLambda(10);
    public static final ComposableSlotLambda reviewCardSlot = new ComposableSlotLambda(11);
    public static final ComposableSlotLambda taskCardSlot = new ComposableSlotLambda(12);
    public static final ComposableSlotLambda detailCardSlot = new ComposableSlotLambda(13);
    public static final ComposableSlotLambda summaryCardSlot = new ComposableSlotLambda(14);
    public static final ComposableSlotLambda actionCardSlot = new ComposableSlotLambda(15);
    public static final ComposableSlotLambda infoCardSlot = new ComposableSlotLambda(16);
    public static final ComposableSlotLambda chatCardSlot = new ComposableSlotLambda(17);
    // Selects which slot body e(...) runs.
    public final int variant;

    /**
     * There is no range check. Any int is accepted, and values outside 0–22 fall into the default
     * branch of e(...).
     */
    public ComposableSlotLambda(int variant) {
        this.variant = variant;
    }

    // The captured arguments are not stored; only the variant is kept.
    public ComposableSlotLambda(HumanReviewTaskActivity activity, x3.c_2 scope, E.d0_2 firstState, E.d0_2 secondState, E.d0_2 thirdState) {
        variant = 19;
    }

    /**
     * Always variant 21, whatever the arguments.
     */
    public ComposableSlotLambda(x3.c_2 scope, b2.k_2 firstCallback, b2.k_2 secondCallback, HumanReviewTaskActivity activity, b2.a_2 action, boolean flag, b2.k_2 thirdCallback) {
        variant = 21;
    }

    /**
     * Always variant 18. The constructors do not map to variants in order: this one gives 18, the
     * activity constructor above gives 19, and the one before this gives 21.
     */
    public ComposableSlotLambda(x3.c_2 scope, ChatActivity activity, E.d0_2 firstState, E.d0_2 secondState, E.d0_2 thirdState, E.d0_2 fourthState) {
        variant = 18;
    }

    /**
     * Every branch casts its three arguments without checks. A wrong receiver type or a changedArg
     * that is not a Number throws ClassCastException before anything else runs. Branches that
     * complete return unit.
     */
    @Override
    public final Object e(Object receiver, Object composerArg, Object changedArg) {
        // Used by cases 18 and up as the base modifier that b_2.e pads.
        Q.l_2 modifierCompanionInstance = Q.l_2.a;
        O1.s_2 unit = O1.s_2.a;
        switch (variant) {
            case 0:
                r.O_2 primaryButtonSlot = (r.O_2) receiver;
                E.p_2 composer = (E.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                c2.k_2.e(primaryButtonSlot, "$this$Button");
                // (changed & 17) == 16 means bit 0 is clear and bit 4 is set. For example, 16 and
                // 18 qualify, while 0 and 17 do not. Only then, and only if composer.x() is true,
                // is L() called and the text call skipped. Any other value runs the text call.
                // Cases 1–17 repeat this test.
                if ((changed & 17) == 16 && composer.x()) {
                    composer.L();
                } else {
                    // The id is resolved through I1.f_2.K against this composer. Cases 7 and 12
                    // use the same id, 2131296557. The trailing 131070 pairs with the nulls and
                    // zeros passed for every optional argument.
                    B.I1_2.b(I1.f_2.K(2131296557, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return unit;
            case 1:
                r.O_2 secondaryButtonSlot = (r.O_2) receiver;
                E.p_2 composer2 = (E.p_2) composerArg;
                int changed2 = ((Number) changedArg).intValue();
                c2.k_2.e(secondaryButtonSlot, "$this$Button");
                if ((changed2 & 17) == 16 && composer2.x()) {
                    composer2.L();
                } else {
                    B.I1_2.b(I1.f_2.K(2131296542, composer2), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070);
                }
                return unit;
            case 2:
                r.O_2 textButtonSlot = (r.O_2) receiver;
                E.p_2 composer3 = (E.p_2) composerArg;
                int changed3 = ((Number) changedArg).intValue();
                c2.k_2.e(textButtonSlot, "$this$Button");
                if ((changed3 & 17) == 16 && composer3.x()) {
                    composer3.L();
                } else {
                    B.I1_2.b(I1.f_2.K(2131296341, composer3), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 131070);
                }
                return unit;
            case 3:
                r.O_2 outlinedButtonSlot = (r.O_2) receiver;
                E.p_2 composer4 = (E.p_2) composerArg;
                int changed4 = ((Number) changedArg).intValue();
                c2.k_2.e(outlinedButtonSlot, "$this$Button");
                if ((changed4 & 17) == 16 && composer4.x()) {
                    composer4.L();
                } else {
                    B.I1_2.b(I1.f_2.K(2131296566, composer4), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 0, 0, 131070);
                }
                return unit;
            case 4:
                r.O_2 iconButtonSlot = (r.O_2) receiver;
                E.p_2 composer5 = (E.p_2) composerArg;
                int changed5 = ((Number) changedArg).intValue();
                // This case passes the label "$this$TextButton" to c2.k_2.e, as does case 15.
                // Cases 7, 8, 12 and 13 pass "$this$OutlinedButton", and the rest pass
                // "$this$Button".
                c2.k_2.e(iconButtonSlot, "$this$TextButton");
                if ((changed5 & 17) == 16 && composer5.x()) {
                    composer5.L();
                } else {
                    B.I1_2.b(I1.f_2.K(2131296594, composer5), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 131070);
                }
                return unit;
            case 5:
                r.O_2 warningButtonSlot = (r.O_2) receiver;
                E.p_2 composer6 = (E.p_2) composerArg;
                int changed6 = ((Number) changedArg).intValue();
                c2.k_2.e(warningButtonSlot, "$this$Button");
                if ((changed6 & 17) == 16 && composer6.x()) {
                    composer6.L();
                } else {
                    // This case differs from case 0 in three linked values. D0.k_2.j is the sixth
                    // argument, and 196608 (6 << 15) replaces the first 0 flag. The last mask is
                    // 131038, which is 131070 with bit 5 (value 32) cleared. Change all three
                    // together. Cases 6, 9, 14, 16 and 17 use the same triple.
                    B.I1_2.b(I1.f_2.K(2131296573, composer6), null, 0L, 0L, null, D0.k_2.j, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 196608, 0, 131038);
                }
                return unit;
            case 6:
                r.O_2 dangerButtonSlot = (r.O_2) receiver;
                E.p_2 composer7 = (E.p_2) composerArg;
                int changed7 = ((Number) changedArg).intValue();
                c2.k_2.e(dangerButtonSlot, "$this$Button");
                if ((changed7 & 17) == 16 && composer7.x()) {
                    composer7.L();
                } else {
                    B.I1_2.b(I1.f_2.K(2131296328, composer7), null, 0L, 0L, null, D0.k_2.j, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 196608, 0, 131038);
                }
                return unit;
            case 7:
                r.O_2 cancelButtonSlot = (r.O_2) receiver;
                E.p_2 composer8 = (E.p_2) composerArg;
                int changed8 = ((Number) changedArg).intValue();
                c2.k_2.e(cancelButtonSlot, "$this$OutlinedButton");
                if ((changed8 & 17) == 16 && composer8.x()) {
                    composer8.L();
                } else {
                    B.I1_2.b(I1.f_2.K(2131296557, composer8), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer8, 0, 0, 131070);
                }
                return unit;
            case 8:
                r.O_2 confirmButtonSlot = (r.O_2) receiver;
                E.p_2 composer9 = (E.p_2) composerArg;
                int changed9 = ((Number) changedArg).intValue();
                c2.k_2.e(confirmButtonSlot, "$this$OutlinedButton");
                if ((changed9 & 17) == 16 && composer9.x()) {
                    composer9.L();
                } else {
                    B.I1_2.b(I1.f_2.K(2131296571, composer9), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer9, 0, 0, 131070);
                }
                return unit;
            case 9:
                r.O_2 linkButtonSlot = (r.O_2) receiver;
                E.p_2 composer10 = (E.p_2) composerArg;
                int changed10 = ((Number) changedArg).intValue();
                c2.k_2.e(linkButtonSlot, "$this$Button");
                if ((changed10 & 17) == 16 && composer10.x()) {
                    composer10.L();
                } else {
                    B.I1_2.b(I1.f_2.K(2131296543, composer10), null, 0L, 0L, null, D0.k_2.j, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer10, 196608, 0, 131038);
                }
                return unit;
            case 10:
                r.O_2 submitButtonSlot = (r.O_2) receiver;
                E.p_2 composer11 = (E.p_2) composerArg;
                int changed11 = ((Number) changedArg).intValue();
                c2.k_2.e(submitButtonSlot, "$this$Button");
                if ((changed11 & 17) == 16 && composer11.x()) {
                    composer11.L();
                } else {
                    B.I1_2.b(I1.f_2.K(2131296299, composer11), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer11, 0, 0, 131070);
                }
                return unit;
            case 11:
                r.O_2 reviewCardSlot = (r.O_2) receiver;
                E.p_2 composer12 = (E.p_2) composerArg;
                int changed12 = ((Number) changedArg).intValue();
                c2.k_2.e(reviewCardSlot, "$this$Button");
                if ((changed12 & 17) == 16 && composer12.x()) {
                    composer12.L();
                } else {
                    B.I1_2.b(I1.f_2.K(2131296606, composer12), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer12, 0, 0, 131070);
                }
                return unit;
            case 12:
                r.O_2 taskCardSlot = (r.O_2) receiver;
                E.p_2 composer13 = (E.p_2) composerArg;
                int changed13 = ((Number) changedArg).intValue();
                c2.k_2.e(taskCardSlot, "$this$OutlinedButton");
                if ((changed13 & 17) == 16 && composer13.x()) {
                    composer13.L();
                } else {
                    B.I1_2.b(I1.f_2.K(2131296557, composer13), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer13, 0, 0, 131070);
                }
                return unit;
            case 13:
                r.O_2 detailCardSlot = (r.O_2) receiver;
                E.p_2 composer14 = (E.p_2) composerArg;
                int changed14 = ((Number) changedArg).intValue();
                c2.k_2.e(detailCardSlot, "$this$OutlinedButton");
                if ((changed14 & 17) == 16 && composer14.x()) {
                    composer14.L();
                } else {
                    B.I1_2.b(I1.f_2.K(2131296293, composer14), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer14, 0, 0, 131070);
                }
                return unit;
            case 14:
                r.O_2 summaryCardSlot = (r.O_2) receiver;
                E.p_2 composer15 = (E.p_2) composerArg;
                int changed15 = ((Number) changedArg).intValue();
                c2.k_2.e(summaryCardSlot, "$this$Button");
                if ((changed15 & 17) == 16 && composer15.x()) {
                    composer15.L();
                } else {
                    B.I1_2.b(I1.f_2.K(2131296302, composer15), null, 0L, 0L, null, D0.k_2.j, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer15, 196608, 0, 131038);
                }
                return unit;
            case 15:
                r.O_2 actionCardSlot = (r.O_2) receiver;
                E.p_2 composer16 = (E.p_2) composerArg;
                int changed16 = ((Number) changedArg).intValue();
                c2.k_2.e(actionCardSlot, "$this$TextButton");
                if ((changed16 & 17) == 16 && composer16.x()) {
                    composer16.L();
                } else {
                    B.I1_2.b(I1.f_2.K(2131296329, composer16), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer16, 0, 0, 131070);
                }
                return unit;
            case 16:
                r.O_2 infoCardSlot = (r.O_2) receiver;
                E.p_2 composer17 = (E.p_2) composerArg;
                int changed17 = ((Number) changedArg).intValue();
                c2.k_2.e(infoCardSlot, "$this$Button");
                if ((changed17 & 17) == 16 && composer17.x()) {
                    composer17.L();
                } else {
                    B.I1_2.b(I1.f_2.K(2131296559, composer17), null, 0L, 0L, null, D0.k_2.j, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer17, 196608, 0, 131038);
                }
                return unit;
            case 17:
                r.O_2 chatCardSlot = (r.O_2) receiver;
                E.p_2 composer18 = (E.p_2) composerArg;
                int changed18 = ((Number) changedArg).intValue();
                c2.k_2.e(chatCardSlot, "$this$Button");
                if ((changed18 & 17) == 16 && composer18.x()) {
                    composer18.L();
                } else {
                    B.I1_2.b(I1.f_2.K(2131296578, composer18), null, 0L, 0L, null, D0.k_2.j, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer18, 196608, 0, 131038);
                }
                return unit;
            case 18:
                // Cases 18 and up take an r.u_2 receiver instead of r.O_2, and they build a node
                // directly rather than calling B.I1_2.b.
                r.u_2 chatCardSlot2 = (r.u_2) receiver;
                E.p_2 composer19 = (E.p_2) composerArg;
                int changed19 = ((Number) changedArg).intValue();
                c2.k_2.e(chatCardSlot2, "$this$Card");
                if ((changed19 & 17) == 16 && composer19.x()) {
                    composer19.L();
                    return unit;
                } else {
                    // The padding argument is 14 here and in cases 19–21. Case 22 and the default
                    // branch use 12.
                    Q.o_2 paddedModifier = androidx.compose.foundation.layout.b_2.e(modifierCompanionInstance, 14);
                    r.b_2 defaultArrangement = r.k_2.a;
                    // The r.h_2 argument is 5 here, 7 in cases 19–21 and 4 in the default branch,
                    // each passed with flag 6. Case 22 passes r.k_2.c with flag 0 instead.
                    r.t_2 measurePolicy = r.r_2.a(new r.h_2(5), composer19, 6);
                    // The hash, the local map and the modified modifier are all read before S() is
                    // called. Keep them ahead of S().
                    int compositeKeyHash = composer19.P_3;
                    E.o0_2 localMap = composer19.m();
                    Q.o_2 materializedModifier = Q.a_2.d(composer19, paddedModifier);
                    p0.j_2.b.getClass();
                    p0.n_2 nodeFactory = p0.i_2.b;
                    // After S(), exactly one of two calls follows. When O_3 is true, l(...)
                    // receives nodeFactory; otherwise b0() is called. O_3 is checked again below
                    // to force the hash write.
                    composer19.S();
                    if (composer19.O_3) {
                        composer19.l(nodeFactory);
                    } else {
                        composer19.b0();
                    }
                    // The measure policy and the local map go to E.d_2.P on every pass. Nothing on
                    // this side checks whether they changed.
                    E.d_2.P(composer19, p0.i_2.e, measurePolicy);
                    E.d_2.P(composer19, p0.i_2.d, localMap);
                    p0.h_2 setCompositeKeyHash = p0.i_2.f;
                    // The hash goes through n.W_2.g only when O_3 is true or when G() differs, per
                    // c2.k_2.a, from the boxed current hash. Otherwise that write is skipped.
                    if (composer19.O_3 || !c2.k_2.a(composer19.G(), Integer.valueOf(compositeKeyHash))) {
                        n.W_2.g(compositeKeyHash, composer19, compositeKeyHash, setCompositeKeyHash);
                    }
                    // The modifier is passed last, after the hash step.
                    E.d_2.P(composer19, p0.i_2.c, materializedModifier);
                    throw null;
                }
            case 19:
                // Same steps as case 18, except r.h_2 is built with 7.
                r.u_2 infoCardSlot2 = (r.u_2) receiver;
                E.p_2 composer20 = (E.p_2) composerArg;
                int changed20 = ((Number) changedArg).intValue();
                c2.k_2.e(infoCardSlot2, "$this$Card");
                if ((changed20 & 17) == 16 && composer20.x()) {
                    composer20.L();
                    return unit;
                } else {
                    Q.o_2 paddedModifier = androidx.compose.foundation.layout.b_2.e(modifierCompanionInstance, 14);
                    r.b_2 defaultArrangement = r.k_2.a;
                    r.t_2 measurePolicy = r.r_2.a(new r.h_2(7), composer20, 6);
                    int compositeKeyHash = composer20.P_3;
                    E.o0_2 localMap = composer20.m();
                    Q.o_2 materializedModifier = Q.a_2.d(composer20, paddedModifier);
                    p0.j_2.b.getClass();
                    p0.n_2 nodeFactory = p0.i_2.b;
                    composer20.S();
                    if (composer20.O_3) {
                        composer20.l(nodeFactory);
                    } else {
                        composer20.b0();
                    }
                    E.d_2.P(composer20, p0.i_2.e, measurePolicy);
                    E.d_2.P(composer20, p0.i_2.d, localMap);
                    p0.h_2 setCompositeKeyHash = p0.i_2.f;
                    if (composer20.O_3 || !c2.k_2.a(composer20.G(), Integer.valueOf(compositeKeyHash))) {
                        n.W_2.g(compositeKeyHash, composer20, compositeKeyHash, setCompositeKeyHash);
                    }
                    E.d_2.P(composer20, p0.i_2.c, materializedModifier);
                    throw null;
                }
            case 20:
                // Identical in steps and values to case 19.
                r.u_2 actionCardSlot2 = (r.u_2) receiver;
                E.p_2 composer21 = (E.p_2) composerArg;
                int changed21 = ((Number) changedArg).intValue();
                c2.k_2.e(actionCardSlot2, "$this$Card");
                if ((changed21 & 17) == 16 && composer21.x()) {
                    composer21.L();
                    return unit;
                } else {
                    Q.o_2 paddedModifier = androidx.compose.foundation.layout.b_2.e(modifierCompanionInstance, 14);
                    r.b_2 defaultArrangement = r.k_2.a;
                    r.t_2 measurePolicy = r.r_2.a(new r.h_2(7), composer21, 6);
                    int compositeKeyHash = composer21.P_3;
                    E.o0_2 localMap = composer21.m();
                    Q.o_2 materializedModifier = Q.a_2.d(composer21, paddedModifier);
                    p0.j_2.b.getClass();
                    p0.n_2 nodeFactory = p0.i_2.b;
                    composer21.S();
                    if (composer21.O_3) {
                        composer21.l(nodeFactory);
                    } else {
                        composer21.b0();
                    }
                    E.d_2.P(composer21, p0.i_2.e, measurePolicy);
                    E.d_2.P(composer21, p0.i_2.d, localMap);
                    p0.h_2 setCompositeKeyHash = p0.i_2.f;
                    if (composer21.O_3 || !c2.k_2.a(composer21.G(), Integer.valueOf(compositeKeyHash))) {
                        n.W_2.g(compositeKeyHash, composer21, compositeKeyHash, setCompositeKeyHash);
                    }
                    E.d_2.P(composer21, p0.i_2.c, materializedModifier);
                    throw null;
                }
            case 21:
                // Identical in steps and values to cases 19 and 20.
                r.u_2 summaryCardSlot2 = (r.u_2) receiver;
                E.p_2 composer22 = (E.p_2) composerArg;
                int changed22 = ((Number) changedArg).intValue();
                c2.k_2.e(summaryCardSlot2, "$this$Card");
                if ((changed22 & 17) == 16 && composer22.x()) {
                    composer22.L();
                    return unit;
                } else {
                    Q.o_2 paddedModifier = androidx.compose.foundation.layout.b_2.e(modifierCompanionInstance, 14);
                    r.b_2 defaultArrangement = r.k_2.a;
                    r.t_2 measurePolicy = r.r_2.a(new r.h_2(7), composer22, 6);
                    int compositeKeyHash = composer22.P_3;
                    E.o0_2 localMap = composer22.m();
                    Q.o_2 materializedModifier = Q.a_2.d(composer22, paddedModifier);
                    p0.j_2.b.getClass();
                    p0.n_2 nodeFactory = p0.i_2.b;
                    composer22.S();
                    if (composer22.O_3) {
                        composer22.l(nodeFactory);
                    } else {
                        composer22.b0();
                    }
                    E.d_2.P(composer22, p0.i_2.e, measurePolicy);
                    E.d_2.P(composer22, p0.i_2.d, localMap);
                    p0.h_2 setCompositeKeyHash = p0.i_2.f;
                    if (composer22.O_3 || !c2.k_2.a(composer22.G(), Integer.valueOf(compositeKeyHash))) {
                        n.W_2.g(compositeKeyHash, composer22, compositeKeyHash, setCompositeKeyHash);
                    }
                    E.d_2.P(composer22, p0.i_2.c, materializedModifier);
                    throw null;
                }
            case 22:
                // Padding is 12, and r.k_2.c is passed with flag 0 rather than a new r.h_2 with 6.
                r.u_2 detailCardSlot2 = (r.u_2) receiver;
                E.p_2 composer23 = (E.p_2) composerArg;
                int changed23 = ((Number) changedArg).intValue();
                c2.k_2.e(detailCardSlot2, "$this$Card");
                if ((changed23 & 17) == 16 && composer23.x()) {
                    composer23.L();
                    return unit;
                } else {
                    Q.o_2 paddedModifier = androidx.compose.foundation.layout.b_2.e(modifierCompanionInstance, 12);
                    r.t_2 measurePolicy = r.r_2.a(r.k_2.c, composer23, 0);
                    int compositeKeyHash = composer23.P_3;
                    E.o0_2 localMap = composer23.m();
                    Q.o_2 materializedModifier = Q.a_2.d(composer23, paddedModifier);
                    p0.j_2.b.getClass();
                    p0.n_2 nodeFactory = p0.i_2.b;
                    composer23.S();
                    if (composer23.O_3) {
                        composer23.l(nodeFactory);
                    } else {
                        composer23.b0();
                    }
                    E.d_2.P(composer23, p0.i_2.e, measurePolicy);
                    E.d_2.P(composer23, p0.i_2.d, localMap);
                    p0.h_2 setCompositeKeyHash = p0.i_2.f;
                    if (composer23.O_3 || !c2.k_2.a(composer23.G(), Integer.valueOf(compositeKeyHash))) {
                        n.W_2.g(compositeKeyHash, composer23, compositeKeyHash, setCompositeKeyHash);
                    }
                    E.d_2.P(composer23, p0.i_2.c, materializedModifier);
                    throw null;
                }
            default:
                // Reached by variant 23 and by every value outside 0–22, including negatives.
                r.u_2 taskCardSlot2 = (r.u_2) receiver;
                E.p_2 composer24 = (E.p_2) composerArg;
                int changed24 = ((Number) changedArg).intValue();
                c2.k_2.e(taskCardSlot2, "$this$Card");
                if ((changed24 & 17) == 16 && composer24.x()) {
                    composer24.L();
                    return unit;
                } else {
                    Q.o_2 paddedModifier = androidx.compose.foundation.layout.b_2.e(modifierCompanionInstance, 12);
                    r.b_2 defaultArrangement = r.k_2.a;
                    r.t_2 measurePolicy = r.r_2.a(new r.h_2(4), composer24, 6);
                    int compositeKeyHash = composer24.P_3;
                    E.o0_2 localMap = composer24.m();
                    Q.o_2 materializedModifier = Q.a_2.d(composer24, paddedModifier);
                    p0.j_2.b.getClass();
                    p0.n_2 nodeFactory = p0.i_2.b;
                    composer24.S();
                    if (composer24.O_3) {
                        composer24.l(nodeFactory);
                    } else {
                        composer24.b0();
                    }
                    E.d_2.P(composer24, p0.i_2.e, measurePolicy);
                    E.d_2.P(composer24, p0.i_2.d, localMap);
                    p0.h_2 setCompositeKeyHash = p0.i_2.f;
                    if (composer24.O_3 || !c2.k_2.a(composer24.G(), Integer.valueOf(compositeKeyHash))) {
                        n.W_2.g(compositeKeyHash, composer24, compositeKeyHash, setCompositeKeyHash);
                    }
                    E.d_2.P(composer24, p0.i_2.c, materializedModifier);
                    throw null;
                }
        }
    }
}
