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

    public final int kind;
    public final Object state;

    public SectionRenderer(int i, Object obj) {
        this.kind = i;
        this.state = obj;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object extra) {
        // Every branch returns this same Unit value.
        Unit unit = Unit.INSTANCE;
        Object apiBase = this.state;
        switch (this.kind) {
            case 0:
                RowScope scope2 = (RowScope) scope;
                Composer composer2 = (Composer) composer;
                int flags = ((Number) extra).intValue();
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
                    if (((Boolean) ((MutableState) apiBase).getValue()).booleanValue()) {
                        composer2.startReplaceGroup(-1312411466);
                        resId = 2131296360;
                    } else {
                        composer2.startReplaceGroup(-1312410148);
                        resId = 2131296396;
                    }
                    String txt = StringResources_androidKt.stringResource(resId, (Composer) composer2, 0);

                    ((Composer) composer2).endReplaceGroup();
                    TextComposable.Text(txt, null, 0L, 0L,
                            null, null, null,
                            0L, null, null,
                            0L, 0, false, 0,
                            0, null, null, composer2,
                            0, 0, 131070);
                }
                return unit;
            case 1:
                RowScope scope3 = (RowScope) scope;
                Composer composer3 = (Composer) composer;
                int flags2 = ((Number) extra).intValue();
                Intrinsics.checkNotNullParameter(scope3, "$this$Button");
                if ((flags2 & 0x11) == 16 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    int resId;
                    // Same pattern as kind 0, with its own startReplaceGroup constants and string ids.
                    if (((Boolean) ((MutableState) apiBase).getValue()).booleanValue()) {
                        composer3.startReplaceGroup(-757076215);
                        resId = 2131296591;
                    } else {
                        composer3.startReplaceGroup(-757074651);
                        resId = 2131296593;
                    }
                    String txt2 = StringResources_androidKt.stringResource(resId, (Composer) composer3, 0);

                    ((Composer) composer3).endReplaceGroup();
                    TextComposable.Text(txt2, null, 0L, 0L,
                            null, null, null,
                            0L, null, null,
                            0L, 0, false, 0,
                            0, null, null, composer3,
                            0, 0, 131070);
                }
                return unit;
            case 2:
                RowScope scope4 = (RowScope) scope;
                Composer composer4 = (Composer) composer;
                int flags3 = ((Number) extra).intValue();
                Intrinsics.checkNotNullParameter(scope4, "$this$OutlinedButton");
                if ((flags3 & 0x11) == 16 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    int resId;
                    // Same pattern again, on an OutlinedButton receiver.
                    if (((Boolean) ((MutableState) apiBase).getValue()).booleanValue()) {
                        composer4.startReplaceGroup(337095521);
                        resId = 2131296259;
                    } else {
                        composer4.startReplaceGroup(337097079);
                        resId = 2131296558;
                    }
                    String txt3 = StringResources_androidKt.stringResource(resId, (Composer) composer4, 0);

                    ((Composer) composer4).endReplaceGroup();
                    TextComposable.Text(txt3, null, 0L, 0L,
                            null, null, null,
                            0L, null, null,
                            0L, 0, false, 0,
                            0, null, null, composer4,
                            0, 0, 131070);
                }
                return unit;
            default:
                ColumnScope scope5 = (ColumnScope) scope;
                Composer composer5 = (Composer) composer;
                int flags4 = ((Number) extra).intValue();
                // This kind expects a different receiver type, ColumnScope, than the three button kinds.
                Intrinsics.checkNotNullParameter(scope5, "$this$Card");
                if ((flags4 & 0x11) == 16 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    Modifier.Companion entry = Modifier.Companion;
                    Modifier box = ComposeInterop.padding(entry, 16);
                    Alignment.Vertical align = Alignment.Companion.getTop();
                    Arrangement.Horizontal palette = Arrangement.INSTANCE.getStart();
                    MeasurePolicy columnMeasure = RowKt.rowMeasurePolicy(
                            ComposeInterop.spacedBy(12), align, composer5, 54);
                    int revision = composer5.getCompoundKeyHash();
                    CompositionLocalMap locals = ((Composer) composer5).getCurrentCompositionLocalMap();
                    Modifier styled = ComposedModifierKt.materializeModifier(composer5, box);

                    Function0<ComposeUiNode> defaultCtor = ComposeUiNode.Companion.getConstructor();
                    ((Composer) composer5).startReusableNode();
                    // getInserting() chooses between createNode(defaultCtor) and useNode(). The setters then run in the
                    // order measure, locals, revision, style, and the inner block below repeats
                    // that order.
                    if (((Composer) composer5).getInserting()) {
                        ((Composer) composer5).createNode(defaultCtor);
                    } else {
                        ((Composer) composer5).useNode();
                    }

                    Function2<ComposeUiNode, MeasurePolicy, Unit> setMeasure = ComposeUiNode.Companion.getSetMeasurePolicy();
                    composer5.apply(columnMeasure, setMeasure);

                    Function2<ComposeUiNode, CompositionLocalMap, Unit> setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    composer5.apply(locals, setLocals);

                    Function2<ComposeUiNode, Integer, Unit> setRevision = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    // The revision setter runs only when getInserting() is true or rememberedValue() differs from the
                    // captured revision. An unchanged revision skips updateRememberedValue and apply.
                    if (((Composer) composer5).getInserting()
                            || !Intrinsics.areEqual(((Composer) composer5).rememberedValue(), revision)) {
                        composer5.updateRememberedValue(revision);
                        composer5.apply(revision, setRevision);
                    }

                    Function2<ComposeUiNode, Modifier, Unit> setStyle = ComposeUiNode.Companion.getSetModifier();
                    composer5.apply(styled, setStyle);

                    RowScope scopeRef = RowScopeInstance.INSTANCE;
                    ImageKt.Image(PainterResources_androidKt.painterResource(com.evnezo.network.R.drawable.node_icon, (Composer) composer5, 0), null,
                            ComposeInterop.size(entry, 44),
                            null, null, 0.0f, null, composer5, 432, 120);

                    // The inner block reuses defaultCtor and the setters from the outer block, but
                    // measures with palette2 and styles horizBox.
                    Modifier horizBox = scopeRef.weight(entry, 1f, true);
                    MeasurePolicy palette2 = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer5, 0);
                    int revision2 = composer5.getCompoundKeyHash();
                    CompositionLocalMap locals2 = ((Composer) composer5).getCurrentCompositionLocalMap();
                    Modifier styled2 = ComposedModifierKt.materializeModifier(composer5, horizBox);

                    ((Composer) composer5).startReusableNode();
                    if (((Composer) composer5).getInserting()) {
                        ((Composer) composer5).createNode(defaultCtor);
                    } else {
                        ((Composer) composer5).useNode();
                    }

                    composer5.apply(palette2, setMeasure);
                    composer5.apply(locals2, setLocals);

                    if (((Composer) composer5).getInserting()
                            || !Intrinsics.areEqual(((Composer) composer5).rememberedValue(), revision2)) {
                        composer5.updateRememberedValue(revision2);
                        composer5.apply(revision2, setRevision);
                    }

                    composer5.apply(styled2, setStyle);

                    String label = StringResources_androidKt.stringResource(2131296560, (Composer) composer5, 0);

                    MaterialTheme typographyLocal = MaterialTheme.INSTANCE;
                    TextStyle txtColor1 = typographyLocal.getTypography((Composer) composer5, 6).getTitleLarge();

                    TextComposable.Text(label, null, 0L, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, txtColor1, composer5, 196608, 0, 65502);

                    ComputeSettings settings = (ComputeSettings) apiBase;
                    String networkLabel;
                    // The enabled flag picks both the label here and its colour below, so text and
                    // colour follow the same flag.
                    if (settings.enabled) {
                        ((Composer) composer5).startReplaceGroup(-437672287);
                        networkLabel = StringResources_androidKt.stringResource(2131296541, (Composer) composer5, 0);
                    } else {
                        ((Composer) composer5).startReplaceGroup(-437670719);
                        networkLabel = StringResources_androidKt.stringResource(2131296547, (Composer) composer5, 0);
                    }

                    ((Composer) composer5).endReplaceGroup();
                    TextComposable.Text(networkLabel,
                            null,
                            settings.enabled ? AppTheme.activeColor : AppTheme.inactiveColor,

                            0L, null, null, null,
                            0L, null, null, 0L, 0, false,
                            0, 0, null, typographyLocal.getTypography((Composer) composer5, 6).getBodyMedium(),
                            (Composer) composer5, 0,
                            0, 65530);

                    ((Composer) composer5).endNode();

                    ((Composer) composer5).endNode();
                }
                return unit;
        }
    }
}
