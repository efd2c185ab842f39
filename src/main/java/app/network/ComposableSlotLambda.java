/*
 * Provides the bodies of composable slots as one Function3, with the variant field choosing the
 * branch in invoke(...). Variants 0 to 17 are button contents. Each one checks its RowScope
 * receiver, may skip, and otherwise renders one string resource through TextComposable.Text, some
 * of them in bold. Variants 18 and above are card contents. Each builds a padded column node by
 * hand through the composer, and 18 and 19 fill that column with rows read from MutableState
 * fields set by their constructors. Case 19 places openChatButtonSlot, a shared instance of this
 * same class, inside a Button, so one invoke can lead to another at draw time.
 */
package app.network;

import android.content.Intent;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;
import com.evnezo.network.ChatActivity;
import com.evnezo.network.HumanReviewTaskActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * One class serves 24 slot bodies, chosen by variant. Variants 0–17 have the shared instances
 * below. Variants 18, 19 and 21 come from the capturing constructors. Variants 20, 22 and anything
 * higher reach invoke(...) only through the int constructor. Every value above 22, and every negative
 * value, runs the default branch.
 */
public final class ComposableSlotLambda implements Function3 {
    /**
     * Each field's variant equals its position, 0 to 17, and picks the case of the same number in
     * invoke(...). Each field is named after the button label its case renders.
     */
    public static final ComposableSlotLambda refreshButtonSlot = new ComposableSlotLambda(0);
    public static final ComposableSlotLambda openButtonSlot = new ComposableSlotLambda(1);
    public static final ComposableSlotLambda laterButtonSlot = new ComposableSlotLambda(2);
    public static final ComposableSlotLambda retryButtonSlot = new ComposableSlotLambda(3);
    public static final ComposableSlotLambda skipButtonSlot = new ComposableSlotLambda(4);
    public static final ComposableSlotLambda saveButtonSlot = new ComposableSlotLambda(5);
    public static final ComposableSlotLambda deleteButtonSlot = new ComposableSlotLambda(6);
    /**
     * This field and secondRefreshOutlinedButtonSlot reach cases 7 and 12. Those cases check the
     * same receiver label and render the same string id with the same style, so the two produce
     * identical output and differ only in their variant number.
     */
    public static final ComposableSlotLambda refreshOutlinedButtonSlot = new ComposableSlotLambda(7);
    public static final ComposableSlotLambda reviewButtonSlot = new ComposableSlotLambda(8);
    /**
     * Case 19 also passes this instance as the content of each assignment's Button, so its label
     * is what every "Open chat" button in the review card shows.
     */
    public static final ComposableSlotLambda openChatButtonSlot = new ComposableSlotLambda(9);
    public static final ComposableSlotLambda closeButtonSlot = new ComposableSlotLambda(10);
    public static final ComposableSlotLambda viewButtonSlot = new ComposableSlotLambda(11);
    public static final ComposableSlotLambda secondRefreshOutlinedButtonSlot = new ComposableSlotLambda(12);
    public static final ComposableSlotLambda clearButtonSlot = new ComposableSlotLambda(13);
    public static final ComposableSlotLambda confirmButtonSlot = new ComposableSlotLambda(14);
    public static final ComposableSlotLambda detailsButtonSlot = new ComposableSlotLambda(15);
    public static final ComposableSlotLambda rejectButtonSlot = new ComposableSlotLambda(16);
    /**
     * These shared instances leave the activity and state fields null. They are fine for cases 0
     * to 17, which read none of those fields, so one instance can serve any number of buttons at
     * once.
     */
    public static final ComposableSlotLambda submitButtonSlot = new ComposableSlotLambda(17);
    // Selects which slot body invoke(...) runs.
    public final int variant;

    /**
     * There is no range check. Any int is accepted, and values outside 0–22 fall into the default
     * branch of invoke(...).
     */
    public ComposableSlotLambda(int variant) {
        // This constructor sets variant only. Use it for variants whose branch reads no captured
        // field: 0 to 17, 20 to 22, and the default branch. With 18 or 19, the first getValue() on
        // a null state field throws NullPointerException.
        this.variant = variant;
    }

    // What the capturing constructors' cards show: the review card (19) the assignments with an
    // "Open chat" button each, the submissions and the error; the chat card (18) the threads.
    private HumanReviewTaskActivity activity;
    /**
     * All five fields start null. Only the constructors below set them, and the variant 21
     * constructor and the int constructor leave every one of them null.
     */
    private MutableState assignments, submissions, error, threads;

    /**
     * This constructor keeps the activity and the three states. Case 19 reads error first, then
     * assignments, then submissions, each time invoke runs. It uses the activity only inside the
     * click action of each assignment's button.
     */
    public ComposableSlotLambda(HumanReviewTaskActivity activity, CoroutineScope scope, MutableState assignments, MutableState submissions, MutableState error) {
        variant = 19;
        this.activity = activity; this.assignments = assignments; this.submissions = submissions; this.error = error;
    }

    /**
     * This constructor sets only the variant, and case 21 reads no instance field. The resulting
     * instance draws an empty padded column whatever arguments were passed, including null ones.
     */
    public ComposableSlotLambda(CoroutineScope scope, Function1 firstCallback, Function1 secondCallback, HumanReviewTaskActivity activity, Function0 action, boolean flag, Function1 thirdCallback) {
        variant = 21;
    }

    /**
     * This constructor keeps only threads, which case 18 reads on every non-skipped pass. If
     * threads is null, case 18 throws NullPointerException once the node has been started.
     */
    public ComposableSlotLambda(CoroutineScope scope, ChatActivity activity, MutableState opened, MutableState loading, MutableState threads, MutableState error) {
        variant = 18;
        this.threads = threads;
    }

    /**
     * Every branch casts its three arguments without checks. A wrong receiver type or a changedArg
     * that is not a Number throws ClassCastException before anything else runs. Branches that
     * complete return Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        // Used by cases 18 and up as the base modifier that ComposeInterop.padding pads.
        Modifier.Companion modifierCompanionInstance = Modifier.Companion;
        // Every case ends in its own return, so control never falls from one case into the next. A
        // new case without a return would run the following case's casts and composer calls on the
        // same arguments.
        switch (variant) {
            case 0:
                RowScope scope = (RowScope) receiver;
                Composer composer = (Composer) composerArg;
                // changedArg is read through Number, so any boxed numeric type is accepted. A Long
                // or Double is narrowed by intValue() before the bit test, so only its low 32
                // bits, or its truncated value, take part.
                int changed = ((Number) changedArg).intValue();
                // A null receiver fails here, before the composer is touched, and the quoted label
                // appears in the exception message as the parameter name. The label has no other
                // effect.
                Intrinsics.checkNotNullParameter(scope, "$this$Button");
                // (changed & 17) == 16 means bit 0 is clear and bit 4 is set. For example, 16 and
                // 18 qualify, while 0 and 17 do not. Only then, and only if composer.getSkipping() is true,
                // is skipToGroupEnd() called and the text call skipped. Any other value runs the text call.
                // Cases 1–17 repeat this test.
                if ((changed & 17) == 16 && composer.getSkipping()) {
                    // skipToGroupEnd() lets the composer keep what its previous pass recorded for
                    // this group. No Text call is made, so the string resource is not looked up
                    // again on this path.
                    composer.skipToGroupEnd();
                } else {
                    // The id is resolved through StringResources_androidKt.stringResource against this composer. Cases 7 and 12
                    // use the same id, 2131296557. The trailing 131070 pairs with the nulls and
                    // zeros passed for every optional argument.
                    TextComposable.Text(StringResources_androidKt.stringResource(2131296557, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                // Both the skip path and the render path reach this return, so the caller always
                // gets Unit.INSTANCE from a branch that does not throw.
                return Unit.INSTANCE;
            // Worked example of the shared skip test: with changed2 = 18, 18 & 17 = 16, so a
            // skipping composer jumps to the group end. With 19, 19 & 17 = 17, so the label
            // renders even if the composer could skip.
            case 1:
                RowScope scope2 = (RowScope) receiver;
                Composer composer2 = (Composer) composerArg;
                int changed2 = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(scope2, "$this$Button");
                if ((changed2 & 17) == 16 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // Only the resource id separates this branch from case 0. The style arguments,
                    // the flags and the 131070 mask are all the same, so changing one shared
                    // argument means editing every such branch.
                    TextComposable.Text(StringResources_androidKt.stringResource(2131296542, composer2, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 2:
                RowScope scope3 = (RowScope) receiver;
                Composer composer3 = (Composer) composerArg;
                int changed3 = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(scope3, "$this$Button");
                if ((changed3 & 17) == 16 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    // stringResource runs with this composer each time the branch renders. The
                    // label is not cached in this class, so a change in the composer's resources
                    // is picked up on the next non-skipped pass.
                    TextComposable.Text(StringResources_androidKt.stringResource(2131296341, composer3, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 3:
                RowScope scope4 = (RowScope) receiver;
                Composer composer4 = (Composer) composerArg;
                int changed4 = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(scope4, "$this$Button");
                // Same skip test as case 0. With changed4 = 0, bit 4 is clear, so the label
                // renders even when getSkipping() would return true.
                if ((changed4 & 17) == 16 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    TextComposable.Text(StringResources_androidKt.stringResource(2131296566, composer4, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 4:
                RowScope scope5 = (RowScope) receiver;
                Composer composer5 = (Composer) composerArg;
                int changed5 = ((Number) changedArg).intValue();
                // This case passes the label "$this$TextButton" to Intrinsics.checkNotNullParameter, as does case 15.
                // Cases 7, 8, 12 and 13 pass "$this$OutlinedButton", and the rest pass
                // "$this$Button".
                Intrinsics.checkNotNullParameter(scope5, "$this$TextButton");
                if ((changed5 & 17) == 16 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    // The TextButton label checked above affects only a failure message. The text
                    // call itself matches case 0 except for the id.
                    TextComposable.Text(StringResources_androidKt.stringResource(2131296594, composer5, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 5:
                RowScope scope6 = (RowScope) receiver;
                Composer composer6 = (Composer) composerArg;
                int changed6 = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(scope6, "$this$Button");
                if ((changed6 & 17) == 16 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    // This case differs from case 0 in three linked values. FontWeight.Companion.getBold() is the sixth
                    // argument, and 196608 (6 << 15) replaces the first 0 flag. The last mask is
                    // 131038, which is 131070 with bit 5 (value 32) cleared. Change all three
                    // together. Cases 6, 9, 14, 16 and 17 use the same triple.
                    TextComposable.Text(StringResources_androidKt.stringResource(2131296573, composer6, 0), null, 0L, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 196608, 0, 131038);
                }
                // Bold cases return here exactly as the plain ones do. The weight only changes
                // what Text draws, not the control flow.
                return Unit.INSTANCE;
            case 6:
                RowScope scope7 = (RowScope) receiver;
                Composer composer7 = (Composer) composerArg;
                int changed7 = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(scope7, "$this$Button");
                if ((changed7 & 17) == 16 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    // Uses the bold triple described for case 5: getBold() as the sixth argument,
                    // 196608 as the first flag and 131038 as the mask. Keep all three together if
                    // the weight is removed.
                    TextComposable.Text(StringResources_androidKt.stringResource(2131296328, composer7, 0), null, 0L, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 196608, 0, 131038);
                }
                return Unit.INSTANCE;
            case 7:
                RowScope scope8 = (RowScope) receiver;
                Composer composer8 = (Composer) composerArg;
                int changed8 = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(scope8, "$this$OutlinedButton");
                if ((changed8 & 17) == 16 && composer8.getSkipping()) {
                    composer8.skipToGroupEnd();
                } else {
                    // This case renders exactly what case 0 renders, including the same id. Only
                    // the receiver label checked above differs, and that label matters only when
                    // the receiver is null.
                    TextComposable.Text(StringResources_androidKt.stringResource(2131296557, composer8, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer8, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 8:
                RowScope scope9 = (RowScope) receiver;
                Composer composer9 = (Composer) composerArg;
                int changed9 = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(scope9, "$this$OutlinedButton");
                if ((changed9 & 17) == 16 && composer9.getSkipping()) {
                    composer9.skipToGroupEnd();
                } else {
                    // This is an outlined-button label with normal weight. It uses the plain
                    // 131070 mask and a zero first flag because no weight is passed.
                    TextComposable.Text(StringResources_androidKt.stringResource(2131296571, composer9, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer9, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 9:
                RowScope scope10 = (RowScope) receiver;
                Composer composer10 = (Composer) composerArg;
                int changed10 = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(scope10, "$this$Button");
                if ((changed10 & 17) == 16 && composer10.getSkipping()) {
                    composer10.skipToGroupEnd();
                } else {
                    // This is the body behind openChatButtonSlot, so each assignment button built
                    // in case 19 shows this bold label. Changing it changes those buttons too.
                    TextComposable.Text(StringResources_androidKt.stringResource(2131296543, composer10, 0), null, 0L, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer10, 196608, 0, 131038);
                }
                return Unit.INSTANCE;
            case 10:
                RowScope scope11 = (RowScope) receiver;
                Composer composer11 = (Composer) composerArg;
                int changed11 = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(scope11, "$this$Button");
                if ((changed11 & 17) == 16 && composer11.getSkipping()) {
                    composer11.skipToGroupEnd();
                } else {
                    // Plain label. The structure is identical to case 0, with only the string id
                    // swapped.
                    TextComposable.Text(StringResources_androidKt.stringResource(2131296299, composer11, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer11, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 11:
                RowScope scope12 = (RowScope) receiver;
                Composer composer12 = (Composer) composerArg;
                int changed12 = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(scope12, "$this$Button");
                if ((changed12 & 17) == 16 && composer12.getSkipping()) {
                    composer12.skipToGroupEnd();
                } else {
                    // Plain label with normal weight. Only the id differs from case 10.
                    TextComposable.Text(StringResources_androidKt.stringResource(2131296606, composer12, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer12, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 12:
                RowScope scope13 = (RowScope) receiver;
                Composer composer13 = (Composer) composerArg;
                int changed13 = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(scope13, "$this$OutlinedButton");
                if ((changed13 & 17) == 16 && composer13.getSkipping()) {
                    composer13.skipToGroupEnd();
                } else {
                    // Identical call to case 7. Both branches must change together if the refresh
                    // label should stay the same on both slots.
                    TextComposable.Text(StringResources_androidKt.stringResource(2131296557, composer13, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer13, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 13:
                RowScope scope14 = (RowScope) receiver;
                Composer composer14 = (Composer) composerArg;
                int changed14 = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(scope14, "$this$OutlinedButton");
                if ((changed14 & 17) == 16 && composer14.getSkipping()) {
                    composer14.skipToGroupEnd();
                } else {
                    // Outlined-button label with normal weight and a distinct id.
                    TextComposable.Text(StringResources_androidKt.stringResource(2131296293, composer14, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer14, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 14:
                RowScope scope15 = (RowScope) receiver;
                Composer composer15 = (Composer) composerArg;
                int changed15 = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(scope15, "$this$Button");
                if ((changed15 & 17) == 16 && composer15.getSkipping()) {
                    composer15.skipToGroupEnd();
                } else {
                    // Bold label using the same triple of weight argument, flag and mask as case
                    // 5.
                    TextComposable.Text(StringResources_androidKt.stringResource(2131296302, composer15, 0), null, 0L, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer15, 196608, 0, 131038);
                }
                return Unit.INSTANCE;
            case 15:
                RowScope scope16 = (RowScope) receiver;
                Composer composer16 = (Composer) composerArg;
                int changed16 = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(scope16, "$this$TextButton");
                if ((changed16 & 17) == 16 && composer16.getSkipping()) {
                    composer16.skipToGroupEnd();
                } else {
                    // Second branch that checks the TextButton label. Unlike most buttons here, it
                    // renders with normal weight and the plain mask.
                    TextComposable.Text(StringResources_androidKt.stringResource(2131296329, composer16, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer16, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 16:
                RowScope scope17 = (RowScope) receiver;
                Composer composer17 = (Composer) composerArg;
                int changed17 = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(scope17, "$this$Button");
                if ((changed17 & 17) == 16 && composer17.getSkipping()) {
                    composer17.skipToGroupEnd();
                } else {
                    // Bold label. The weight, the 196608 flag and the 131038 mask must stay
                    // paired.
                    TextComposable.Text(StringResources_androidKt.stringResource(2131296559, composer17, 0), null, 0L, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer17, 196608, 0, 131038);
                }
                return Unit.INSTANCE;
            case 17:
                RowScope scope18 = (RowScope) receiver;
                Composer composer18 = (Composer) composerArg;
                int changed18 = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(scope18, "$this$Button");
                if ((changed18 & 17) == 16 && composer18.getSkipping()) {
                    composer18.skipToGroupEnd();
                } else {
                    // Last RowScope branch. Any variant from 18 up expects a ColumnScope receiver
                    // instead.
                    TextComposable.Text(StringResources_androidKt.stringResource(2131296578, composer18, 0), null, 0L, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer18, 196608, 0, 131038);
                }
                return Unit.INSTANCE;
            case 18:
                // Cases 18 and up take a ColumnScope receiver instead of RowScope, and they build a node
                // directly rather than calling TextComposable.Text.
                ColumnScope scope19 = (ColumnScope) receiver;
                Composer composer19 = (Composer) composerArg;
                int changed19 = ((Number) changedArg).intValue();
                // Card branches check the receiver under the label "$this$Card". A null receiver
                // throws here, before padding or node setup.
                Intrinsics.checkNotNullParameter(scope19, "$this$Card");
                if ((changed19 & 17) == 16 && composer19.getSkipping()) {
                    composer19.skipToGroupEnd();
                    // Card branches return straight from the skip path. No node has been started
                    // there, so no endNode() is owed. Every other path must reach endNode() before
                    // it returns.
                    return Unit.INSTANCE;
                } else {
                    // Pads the bare Modifier.Companion by 14. The result is used only through
                    // materializeModifier below, so this value sets the card's inner padding.
                    Modifier paddedModifier = ComposeInterop.padding(modifierCompanionInstance, 14);
                    // The spacedBy argument is 5 here, 7 in cases 19–21 and 4 in the default branch,
                    // each passed with flag 6. Case 22 passes Arrangement.INSTANCE.getTop() with flag 0 instead.
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(ComposeInterop.spacedBy(5), Alignment.Companion.getStart(), composer19, 6);
                    // The hash, the local map and the modified modifier are all read before startReusableNode() is
                    // called. Keep them ahead of startReusableNode().
                    int compositeKeyHash = composer19.getCompoundKeyHash();
                    CompositionLocalMap localMap = composer19.getCurrentCompositionLocalMap();
                    // materializeModifier resolves any composed parts of the padded modifier
                    // against this composer, giving the node a concrete modifier to hold.
                    Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer19, paddedModifier);
                    // getConstructor() only supplies a factory. A node is built only if
                    // createNode(...) runs on an inserting pass, and on other passes the existing
                    // node is reused.
                    Function0<ComposeUiNode> nodeFactory = ComposeUiNode.Companion.getConstructor();
                    // After startReusableNode(), exactly one of two calls follows. When getInserting() is true, createNode(...)
                    // receives nodeFactory; otherwise useNode() is called. getInserting() is checked again below
                    // to force the hash write.
                    composer19.startReusableNode();
                    if (composer19.getInserting()) {
                        composer19.createNode(nodeFactory);
                    } else {
                        composer19.useNode();
                    }
                    // The measure policy and the local map go to composer.apply on every pass. Nothing on
                    // this side checks whether they changed.
                    composer19.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    composer19.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    // Fetched up front so the conditional below can pass the same setter to apply
                    // when the stored hash must change.
                    Function2<ComposeUiNode, Integer, Unit> setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    // The hash goes through updateRememberedValue/apply only when getInserting() is true or when rememberedValue() differs, per
                    // Intrinsics.areEqual, from the boxed current hash. Otherwise that write is skipped.
                    if (composer19.getInserting() || !Intrinsics.areEqual(composer19.rememberedValue(), Integer.valueOf(compositeKeyHash))) {
                        composer19.updateRememberedValue(compositeKeyHash); composer19.apply(compositeKeyHash, setCompositeKeyHash);
                    }
                    // The modifier is applied after the hash on every non-skipped pass, so the
                    // node always holds the modifier materialized on this pass.
                    composer19.apply(materializedModifier, ComposeUiNode.Companion.getSetModifier());
                    // The pattern match both checks and casts. If threads holds null or any other
                    // type, no rows are drawn, but the empty padded column is still created and
                    // closed below.
                    if (threads.getValue() instanceof ChatThreadsResponse list) {
                        // Rows follow the list's order. getThreads() must not return null, because
                        // the enhanced for loop would then throw NullPointerException inside the
                        // open node.
                        for (ChatThread thread : list.getThreads()) {
                            // Worked example: a thread with id 7, subject Billing and unread 2
                            // renders the bold line "#7 Billing (2 unread)". A null subject
                            // appears as the text null, by string concatenation.
                            TextComposable.Text("#" + thread.getId() + " " + thread.getSubject() + " (" + thread.getUnread() + " unread)", null, 0L, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer19, 196608, 0, 131038);
                            // A null last message is skipped, so each thread takes one or two
                            // lines in the column depending on whether getLastMessage() returns a
                            // value.
                            if (thread.getLastMessage() != null) TextComposable.Text(thread.getLastMessage(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer19, 0, 0, 131070);
                        }
                    }
                    // Closes the node opened by startReusableNode(). Every Text emitted between
                    // the two calls becomes a child of this column, so rows must be emitted before
                    // this point.
                    composer19.endNode();
                    return Unit.INSTANCE;
                }
            case 19:
                // Same steps as case 18, except spacedBy is called with 7.
                ColumnScope scope20 = (ColumnScope) receiver;
                Composer composer20 = (Composer) composerArg;
                int changed20 = ((Number) changedArg).intValue();
                // Same receiver check as case 18. The review card also needs a ColumnScope
                // receiver.
                Intrinsics.checkNotNullParameter(scope20, "$this$Card");
                if ((changed20 & 17) == 16 && composer20.getSkipping()) {
                    composer20.skipToGroupEnd();
                    return Unit.INSTANCE;
                } else {
                    // Same padding of 14 as case 18. Only the spacing passed to spacedBy below
                    // differs.
                    Modifier paddedModifier = ComposeInterop.padding(modifierCompanionInstance, 14);
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(ComposeInterop.spacedBy(7), Alignment.Companion.getStart(), composer20, 6);
                    int compositeKeyHash = composer20.getCompoundKeyHash();
                    CompositionLocalMap localMap = composer20.getCurrentCompositionLocalMap();
                    Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer20, paddedModifier);
                    Function0<ComposeUiNode> nodeFactory = ComposeUiNode.Companion.getConstructor();
                    composer20.startReusableNode();
                    if (composer20.getInserting()) {
                        composer20.createNode(nodeFactory);
                    } else {
                        composer20.useNode();
                    }
                    composer20.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    composer20.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Function2<ComposeUiNode, Integer, Unit> setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if (composer20.getInserting() || !Intrinsics.areEqual(composer20.rememberedValue(), Integer.valueOf(compositeKeyHash))) {
                        composer20.updateRememberedValue(compositeKeyHash); composer20.apply(compositeKeyHash, setCompositeKeyHash);
                    }
                    composer20.apply(materializedModifier, ComposeUiNode.Companion.getSetModifier());
                    // The error row comes first, above all assignments. The value is cast to
                    // String without a check, so a non-String error value throws
                    // ClassCastException while the node is open.
                    if (error.getValue() != null) TextComposable.Text((String) error.getValue(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer20, 0, 0, 131070);
                    // If assignments holds anything other than an AvailableHumanReviewResponse,
                    // null included, no assignment rows or buttons appear.
                    if (assignments.getValue() instanceof AvailableHumanReviewResponse list) {
                        for (ReviewAssignment assignment : list.getAssignments()) {
                            // Worked example: an assignment with id 5, title Survey and status
                            // open renders the bold line "#5 Survey (open)".
                            TextComposable.Text("#" + assignment.getId() + " " + assignment.getTitle() + " (" + assignment.getStatus() + ")", null, 0L, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer20, 196608, 0, 131038);
                            // Instructions are shown only when present, under the bold title line
                            // of the same assignment.
                            if (assignment.getInstructions() != null) TextComposable.Text(assignment.getInstructions(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer20, 0, 0, 131070);
                            // The lambda captures this iteration's assignment, so each button
                            // starts ChatActivity with its own id under
                            // ChatActivity.ASSIGNMENT_ID. The activity field must be set by the
                            // time the button is pressed.
                            Function0<Unit> open = () -> { activity.startActivity(new Intent(activity, ChatActivity.class).putExtra(ChatActivity.ASSIGNMENT_ID, assignment.getId())); return Unit.INSTANCE; };
                            // 506 has bits 1 and 3 to 8 set, matching the argument positions
                            // passed as null. Bits 0, 2 and 9, for open, true and the slot, are
                            // clear. If you pass another argument, clear its bit too.
                            ButtonKt.Button(open, null, true, null, null, null, null, null, null, ComposableSlotLambda.openChatButtonSlot, composer20, 0, 506);
                        }
                    }
                    // Submission rows follow all assignment rows. If submissions holds another
                    // type, or null, this section is simply left out.
                    if (submissions.getValue() instanceof HumanReviewSubmissionsResponse list) {
                        // Worked example: a submission with id 3 for assignment 5 with status
                        // pending renders "Submission #3 for #5: pending" in normal weight.
                        for (ReviewSubmission sent : list.getSubmissions()) TextComposable.Text("Submission #" + sent.getId() + " for #" + sent.getAssignmentId() + ": " + sent.getStatus(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer20, 0, 0, 131070);
                    }
                    // endNode() closes the review card's column after the error, assignment and
                    // submission rows.
                    composer20.endNode();
                    return Unit.INSTANCE;
                }
            // Only the int constructor can produce this variant. The branch draws a padded column
            // with no content.
            case 20:
                ColumnScope scope21 = (ColumnScope) receiver;
                Composer composer21 = (Composer) composerArg;
                int changed21 = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(scope21, "$this$Card");
                if ((changed21 & 17) == 16 && composer21.getSkipping()) {
                    composer21.skipToGroupEnd();
                    return Unit.INSTANCE;
                } else {
                    Modifier paddedModifier = ComposeInterop.padding(modifierCompanionInstance, 14);
                    // Spacing 7 with flag 6, as in cases 19 and 21. With no children, the spacing
                    // has nothing to separate.
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(ComposeInterop.spacedBy(7), Alignment.Companion.getStart(), composer21, 6);
                    int compositeKeyHash = composer21.getCompoundKeyHash();
                    CompositionLocalMap localMap = composer21.getCurrentCompositionLocalMap();
                    Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer21, paddedModifier);
                    Function0<ComposeUiNode> nodeFactory = ComposeUiNode.Companion.getConstructor();
                    composer21.startReusableNode();
                    if (composer21.getInserting()) {
                        composer21.createNode(nodeFactory);
                    } else {
                        composer21.useNode();
                    }
                    composer21.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    composer21.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Function2<ComposeUiNode, Integer, Unit> setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if (composer21.getInserting() || !Intrinsics.areEqual(composer21.rememberedValue(), Integer.valueOf(compositeKeyHash))) {
                        composer21.updateRememberedValue(compositeKeyHash); composer21.apply(compositeKeyHash, setCompositeKeyHash);
                    }
                    composer21.apply(materializedModifier, ComposeUiNode.Companion.getSetModifier());
                    // Nothing is emitted between setup and endNode(), so the result is an empty
                    // column padded by 14.
                    composer21.endNode();
                    return Unit.INSTANCE;
                }
            // Same steps as case 20, and it reads no captured field. That is why the variant 21
            // constructor can leave every field null.
            case 21:
                ColumnScope scope22 = (ColumnScope) receiver;
                Composer composer22 = (Composer) composerArg;
                int changed22 = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(scope22, "$this$Card");
                if ((changed22 & 17) == 16 && composer22.getSkipping()) {
                    composer22.skipToGroupEnd();
                    return Unit.INSTANCE;
                } else {
                    // Padding 14, as in case 20. Changing one of the two does not change the
                    // other.
                    Modifier paddedModifier = ComposeInterop.padding(modifierCompanionInstance, 14);
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(ComposeInterop.spacedBy(7), Alignment.Companion.getStart(), composer22, 6);
                    int compositeKeyHash = composer22.getCompoundKeyHash();
                    CompositionLocalMap localMap = composer22.getCurrentCompositionLocalMap();
                    Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer22, paddedModifier);
                    Function0<ComposeUiNode> nodeFactory = ComposeUiNode.Companion.getConstructor();
                    composer22.startReusableNode();
                    if (composer22.getInserting()) {
                        composer22.createNode(nodeFactory);
                    } else {
                        composer22.useNode();
                    }
                    composer22.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    composer22.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Function2<ComposeUiNode, Integer, Unit> setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if (composer22.getInserting() || !Intrinsics.areEqual(composer22.rememberedValue(), Integer.valueOf(compositeKeyHash))) {
                        composer22.updateRememberedValue(compositeKeyHash); composer22.apply(compositeKeyHash, setCompositeKeyHash);
                    }
                    composer22.apply(materializedModifier, ComposeUiNode.Companion.getSetModifier());
                    // The node ends without children, so the column takes up only its padding.
                    composer22.endNode();
                    return Unit.INSTANCE;
                }
            case 22:
                // Padding is 12, and Arrangement.INSTANCE.getTop() is passed with flag 0 rather than a spacedBy arrangement with 6.
                ColumnScope scope23 = (ColumnScope) receiver;
                Composer composer23 = (Composer) composerArg;
                int changed23 = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(scope23, "$this$Card");
                if ((changed23 & 17) == 16 && composer23.getSkipping()) {
                    composer23.skipToGroupEnd();
                    return Unit.INSTANCE;
                } else {
                    // Padding 12 here, versus 14 in cases 18 to 21. The default branch also uses
                    // 12.
                    Modifier paddedModifier = ComposeInterop.padding(modifierCompanionInstance, 12);
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer23, 0);
                    int compositeKeyHash = composer23.getCompoundKeyHash();
                    CompositionLocalMap localMap = composer23.getCurrentCompositionLocalMap();
                    Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer23, paddedModifier);
                    Function0<ComposeUiNode> nodeFactory = ComposeUiNode.Companion.getConstructor();
                    composer23.startReusableNode();
                    if (composer23.getInserting()) {
                        composer23.createNode(nodeFactory);
                    } else {
                        composer23.useNode();
                    }
                    composer23.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    composer23.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Function2<ComposeUiNode, Integer, Unit> setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if (composer23.getInserting() || !Intrinsics.areEqual(composer23.rememberedValue(), Integer.valueOf(compositeKeyHash))) {
                        composer23.updateRememberedValue(compositeKeyHash); composer23.apply(compositeKeyHash, setCompositeKeyHash);
                    }
                    // The modifier is applied after the hash, as in the other card branches.
                    composer23.apply(materializedModifier, ComposeUiNode.Companion.getSetModifier());
                    // Closes the empty top-arranged column. No content is emitted for this
                    // variant.
                    composer23.endNode();
                    return Unit.INSTANCE;
                }
            // Reached by any variant not matched above, for example -1 or 23. Only the int
            // constructor can store such a value, because the capturing constructors set 18, 19 or
            // 21.
            default:
                ColumnScope scope24 = (ColumnScope) receiver;
                Composer composer24 = (Composer) composerArg;
                int changed24 = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(scope24, "$this$Card");
                if ((changed24 & 17) == 16 && composer24.getSkipping()) {
                    composer24.skipToGroupEnd();
                    return Unit.INSTANCE;
                } else {
                    // Padding 12, the same as case 22.
                    Modifier paddedModifier = ComposeInterop.padding(modifierCompanionInstance, 12);
                    // Spacing 4 with flag 6. This is the smallest spacing of the card branches.
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(ComposeInterop.spacedBy(4), Alignment.Companion.getStart(), composer24, 6);
                    int compositeKeyHash = composer24.getCompoundKeyHash();
                    CompositionLocalMap localMap = composer24.getCurrentCompositionLocalMap();
                    Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer24, paddedModifier);
                    Function0<ComposeUiNode> nodeFactory = ComposeUiNode.Companion.getConstructor();
                    composer24.startReusableNode();
                    if (composer24.getInserting()) {
                        composer24.createNode(nodeFactory);
                    } else {
                        composer24.useNode();
                    }
                    composer24.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    composer24.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Function2<ComposeUiNode, Integer, Unit> setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if (composer24.getInserting() || !Intrinsics.areEqual(composer24.rememberedValue(), Integer.valueOf(compositeKeyHash))) {
                        composer24.updateRememberedValue(compositeKeyHash); composer24.apply(compositeKeyHash, setCompositeKeyHash);
                    }
                    composer24.apply(materializedModifier, ComposeUiNode.Companion.getSetModifier());
                    // Closes the default branch's empty column. Like cases 20 to 22, this branch
                    // adds no children.
                    composer24.endNode();
                    return Unit.INSTANCE;
                }
        }
    }
}
