/*
 * Supplies composable content lambdas, chosen by kind in invoke, for three button labels and one
 * card body. Each lambda takes a receiver scope, a Composer and change flags. The button kinds
 * read the Boolean in state, pick one of two string resources inside a replace group and emit one
 * Text. The card kind lays out a row node holding an icon and a weighted column node; the column
 * holds a bold title and a status line whose text and colour follow ComputeSettings.enabled. Each
 * kind first tests the flags against the composer's skipping state and may skip its whole body.
 */
package app.network;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * One class serves four bodies picked by kind. Kinds 0 to 2 cast state to a MutableState
 * holding a Boolean. Any other kind casts it to ComputeSettings, so a mismatched pair fails with
 * ClassCastException when rendered.
 */
public final class SectionRenderer implements Function3 {

    /**
     * Fixed at construction, so one instance always renders the same body. The values 0, 1 and 2
     * select the button bodies.
     */
    public final int kind;
    /**
     * Read inside invoke rather than at construction. A MutableState value read during composition
     * is observed by Compose, so a later change recomposes this content.
     */
    public final Object state;

    public SectionRenderer(int kind, Object state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                RowScope scope2 = (RowScope) receiver;
                Composer composer2 = (Composer) composerArg;
                // The change flags arrive boxed as a Number, and only their int value is used.
                int flags = ((Number) changedArg).intValue();
                // Throws on a null receiver. The message names the scope parameter: Button here
                // and in kind 1, OutlinedButton in kind 2 and Card in the default body.
                Intrinsics.checkNotNullParameter(scope2, "$this$Button");
                // Only bits 0x01 and 0x10 of flags are tested. With 0x10 set, 0x01 clear and getSkipping()
                // true, the branch calls skipToGroupEnd() and emits no text. For example, flags 16 qualifies
                // and 17 does not.
                if ((flags & 0x11) == 16 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    int resId;
                    // The Boolean's value on this pass picks one of two string ids. Each branch
                    // first calls startReplaceGroup with its own constant.
                    if (((Boolean) ((MutableState) this.state).getValue()).booleanValue()) {
                        composer2.startReplaceGroup(-1312411466);
                        resId = 2131296360;
                    } else {
                        composer2.startReplaceGroup(-1312410148);
                        resId = 2131296396;
                    }
                    // stringResource is called between startReplaceGroup and endReplaceGroup, so
                    // the lookup belongs to the group chosen for this value.
                    String probeLabel = StringResources_androidKt.stringResource(resId, composer2, 0);

                    // This one end call balances the single start taken on either branch. Dropping
                    // it would leave the composer's groups unbalanced.
                    composer2.endReplaceGroup();
                    // Only the label and the composer carry values here; every other argument is
                    // zero or null. The card title differs: it also passes a bold weight and a
                    // title style.
                    TextComposable.Text(probeLabel, null, 0L, 0L,
                            null, null, null,
                            0L, null, null,
                            0L, 0, false, 0,
                            0, null, null, composer2,
                            0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 1:
                RowScope scope3 = (RowScope) receiver;
                Composer composer3 = (Composer) composerArg;
                int flags2 = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(scope3, "$this$Button");
                // Same skip test as kind 0.
                if ((flags2 & 0x11) == 16 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    int resId;
                    // Same pattern as kind 0, with its own startReplaceGroup constants and string ids.
                    if (((Boolean) ((MutableState) this.state).getValue()).booleanValue()) {
                        composer3.startReplaceGroup(-757076215);
                        resId = 2131296591;
                    } else {
                        composer3.startReplaceGroup(-757074651);
                        resId = 2131296593;
                    }
                    String nodeLabel = StringResources_androidKt.stringResource(resId, composer3, 0);

                    composer3.endReplaceGroup();
                    TextComposable.Text(nodeLabel, null, 0L, 0L,
                            null, null, null,
                            0L, null, null,
                            0L, 0, false, 0,
                            0, null, null, composer3,
                            0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 2:
                RowScope scope4 = (RowScope) receiver;
                Composer composer4 = (Composer) composerArg;
                int flags3 = ((Number) changedArg).intValue();
                // Kind 2 differs from kind 1 only in the receiver name in this check, the group
                // keys and the string ids.
                Intrinsics.checkNotNullParameter(scope4, "$this$OutlinedButton");
                if ((flags3 & 0x11) == 16 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    int resId;
                    if (((Boolean) ((MutableState) this.state).getValue()).booleanValue()) {
                        composer4.startReplaceGroup(337095521);
                        resId = 2131296259;
                    } else {
                        composer4.startReplaceGroup(337097079);
                        resId = 2131296558;
                    }
                    String refreshLabel = StringResources_androidKt.stringResource(resId, composer4, 0);

                    composer4.endReplaceGroup();
                    TextComposable.Text(refreshLabel, null, 0L, 0L,
                            null, null, null,
                            0L, null, null,
                            0L, 0, false, 0,
                            0, null, null, composer4,
                            0, 0, 131070);
                }
                return Unit.INSTANCE;
            default:
                ColumnScope scope5 = (ColumnScope) receiver;
                Composer composer5 = (Composer) composerArg;
                int flags4 = ((Number) changedArg).intValue();
                // This kind expects a different receiver type, ColumnScope, than the three button kinds.
                Intrinsics.checkNotNullParameter(scope5, "$this$Card");
                // Same skip test as the button kinds. When it skips, neither node nor any child is
                // emitted.
                if ((flags4 & 0x11) == 16 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    Modifier.Companion modifier = Modifier.Companion;
                    // Only the outer row node gets the padded modifier. The icon and the column
                    // build their modifiers from the bare Modifier.Companion.
                    Modifier paddedModifier = ComposeInterop.padding(modifier, 16);
                    Alignment.Vertical verticalAlignment = Alignment.Companion.getTop();
                    // The row measure policy combines the arrangement from
                    // ComposeInterop.spacedBy(12) with top vertical alignment.
                    MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(
                            ComposeInterop.spacedBy(12), verticalAlignment, composer5, 54);
                    // The key hash, the composition locals and the materialized modifier are
                    // captured before startReusableNode. They are applied afterwards to the new or
                    // reused node.
                    int compositeKeyHash = composer5.getCompoundKeyHash();
                    CompositionLocalMap localMap = composer5.getCurrentCompositionLocalMap();
                    Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer5, paddedModifier);

                    Function0<ComposeUiNode> nodeFactory = ComposeUiNode.Companion.getConstructor();
                    composer5.startReusableNode();
                    // getInserting() chooses between createNode(nodeFactory) and useNode(). The setters then run in the
                    // order measure, locals, hash, modifier, and the inner block below repeats
                    // that order.
                    if (composer5.getInserting()) {
                        composer5.createNode(nodeFactory);
                    } else {
                        composer5.useNode();
                    }

                    Function2<ComposeUiNode, MeasurePolicy, Unit> setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    composer5.apply(rowMeasurePolicy, setMeasurePolicy);

                    Function2<ComposeUiNode, CompositionLocalMap, Unit> setCompositionLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    composer5.apply(localMap, setCompositionLocals);

                    Function2<ComposeUiNode, Integer, Unit> setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    // The hash setter runs only when getInserting() is true or rememberedValue() differs from the
                    // captured hash. An unchanged hash skips updateRememberedValue and apply.
                    if (composer5.getInserting()
                            || !Intrinsics.areEqual(composer5.rememberedValue(), compositeKeyHash)) {
                        composer5.updateRememberedValue(compositeKeyHash);
                        composer5.apply(compositeKeyHash, setCompositeKeyHash);
                    }

                    Function2<ComposeUiNode, Modifier, Unit> setModifier = ComposeUiNode.Companion.getSetModifier();
                    composer5.apply(materializedModifier, setModifier);

                    // The receiver is a ColumnScope, so RowScopeInstance supplies the row-scope
                    // weight modifier for the inner column.
                    RowScope rowScope = RowScopeInstance.INSTANCE;
                    // Emitted after the row node is set up and before the column node starts, so
                    // the icon is the row's first child. It is sized through
                    // ComposeInterop.size(modifier, 44) and has no content description.
                    ImageKt.Image(PainterResources_androidKt.painterResource(com.evnezo.network.R.drawable.node_icon, composer5, 0), null,
                            ComposeInterop.size(modifier, 44),
                            null, null, 0.0f, null, composer5, 432, 120);

                    // The inner block reuses nodeFactory and the setters from the outer block, but
                    // measures with columnMeasurePolicy and styles weightedModifier.
                    Modifier weightedModifier = rowScope.weight(modifier, 1f, true);
                    // Column children stack from the top and align to the start. Weight 1 with
                    // fill set to true lets the column take the row width left over after the
                    // icon.
                    MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer5, 0);
                    // Read again inside the row rather than reusing the row's hash, because the
                    // compound key hash depends on the current position in the composition.
                    int compositeKeyHash2 = composer5.getCompoundKeyHash();
                    CompositionLocalMap localMap2 = composer5.getCurrentCompositionLocalMap();
                    Modifier materializedModifier2 = ComposedModifierKt.materializeModifier(composer5, weightedModifier);

                    composer5.startReusableNode();
                    if (composer5.getInserting()) {
                        composer5.createNode(nodeFactory);
                    } else {
                        composer5.useNode();
                    }

                    composer5.apply(columnMeasurePolicy, setMeasurePolicy);
                    composer5.apply(localMap2, setCompositionLocals);

                    // Same hash guard as the outer node, now checked against compositeKeyHash2.
                    if (composer5.getInserting()
                            || !Intrinsics.areEqual(composer5.rememberedValue(), compositeKeyHash2)) {
                        composer5.updateRememberedValue(compositeKeyHash2);
                        composer5.apply(compositeKeyHash2, setCompositeKeyHash);
                    }

                    composer5.apply(materializedModifier2, setModifier);

                    // The title text becomes the column's first child.
                    String label = StringResources_androidKt.stringResource(2131296560, composer5, 0);

                    MaterialTheme materialTheme = MaterialTheme.INSTANCE;
                    TextStyle titleStyle = materialTheme.getTypography(composer5, 6).getTitleLarge();

                    TextComposable.Text(label, null, 0L, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer5, 196608, 0, 65502);

                    // The cast happens after the row, the icon and the title have been emitted, so
                    // a wrong state type throws partway through this body.
                    ComputeSettings settings = (ComputeSettings) this.state;
                    String statusLabel;
                    // Same replace-group pattern as the button kinds, here keyed by enabled.
                    if (settings.enabled) {
                        composer5.startReplaceGroup(-437672287);
                        statusLabel = StringResources_androidKt.stringResource(2131296541, composer5, 0);
                    } else {
                        composer5.startReplaceGroup(-437670719);
                        statusLabel = StringResources_androidKt.stringResource(2131296547, composer5, 0);
                    }

                    composer5.endReplaceGroup();
                    // enabled is read again for the colour, AppTheme.activeColor or
                    // AppTheme.inactiveColor. This matches the label chosen above in the same
                    // pass.
                    TextComposable.Text(statusLabel,
                            null,
                            settings.enabled ? AppTheme.activeColor : AppTheme.inactiveColor,

                            0L, null, null, null,
                            0L, null, null, 0L, 0, false,
                            0, 0, null, materialTheme.getTypography(composer5, 6).getBodyMedium(),
                            composer5, 0,
                            0, 65530);

                    // The two endNode calls match the two startReusableNode calls. This one closes
                    // the column and the next one closes the row.
                    composer5.endNode();

                    composer5.endNode();
                }
                return Unit.INSTANCE;
        }
    }
}
