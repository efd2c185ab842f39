/*
 * Unless composition is being skipped, invoke emits the manual APK test form into the given
 * Composer as one scrolling column. The column holds text from taskJson and resource strings,
 * package details from activity.packageInfo, three checkbox rows, a seven-option radio group,
 * comment and notes fields, a rating slider and seven buttons. Each input reads its value from a
 * MutableState field and writes back through a setter that is created once and then reused through
 * composer.rememberedValue and updateRememberedValue. Each button's action object is rebuilt only
 * when the instances it is keyed on change. Its enabled flag is recomputed on every pass from
 * isBusy, task, activity fields or packageName.
 */
package app.network;

import android.content.pm.PackageInfo;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.material3.RadioButtonKt;
import androidx.compose.material3.SliderKt;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;

import com.evnezo.network.ManualApkTestActivity;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds the manual APK test screen as one column: details from taskJson, the installed package's
 * details, the issue checkboxes and radio group, the comment and rating inputs, and the action
 * buttons. All mutable form values live in the state holders passed in, not in this object.
 */
public final class ManualApkTestContent implements Function2 {
    public final ManualApkTestActivity activity;
    public final JSONObject taskJson;
    public final ActivityResultLauncher screenshotPicker;
    public final CoroutineScope scope;
    /**
     * May be null. When it is, the launch, fetch and submit buttons and both RejectTestAction
     * buttons are disabled, while the install and app-launch buttons ignore it.
     */
    public final ReportTask task;
    /**
     * Not read here. It is passed to the launch button's CardContentLambda and to
     * SubmitTestAction.
     */
    public final MutableState proof;
    public final MutableState doesNotOpenChecked;
    public final MutableState crashesChecked;
    /**
     * The value "-" is treated as no package: it disables the AppLaunchAction button. The
     * packageInfo section does not check it.
     */
    public final String packageName;
    /**
     * Read as a Boolean by each enabled flag below, so it must hold a non-null Boolean or unboxing
     * throws.
     */
    public final MutableState isBusy;
    /**
     * Holds an option string. A radio row shows as selected only when its option equals this
     * value, so any value outside the seven options leaves every row unselected.
     */
    public final MutableState issueSelection;
    public final MutableState worksOkChecked;
    public final String testerName;
    public final MutableState notes;
    /**
     * Holds a Number that is read as a float. The slider limits user changes to 1 through 5, and
     * the label above it shows the value truncated to an int.
     */
    public final MutableState rating;
    public final MutableState comment;
    /**
     * Rendered under the instructions in the theme's primary color. It is also handed to every
     * action object except the screenshot launcher.
     */
    public final MutableState title;

    /**
     * Only stores references. The state holders are shared with the actions built in invoke, so the
     * same instances are read and written by both.
     */
    public ManualApkTestContent(ManualApkTestActivity activity, JSONObject taskJson, String testerName, ReportTask task, ActivityResultLauncher screenshotPicker, CoroutineScope scope, String packageName, MutableState title, MutableState worksOkChecked, MutableState doesNotOpenChecked, MutableState crashesChecked, MutableState issueSelection, MutableState comment, MutableState rating, MutableState isBusy, MutableState proof, MutableState notes) {
        this.activity = activity;
        this.taskJson = taskJson;
        this.testerName = testerName;
        this.task = task;
        this.screenshotPicker = screenshotPicker;
        this.scope = scope;
        this.packageName = packageName;
        this.title = title;
        this.worksOkChecked = worksOkChecked;
        this.doesNotOpenChecked = doesNotOpenChecked;
        this.crashesChecked = crashesChecked;
        this.issueSelection = issueSelection;
        this.comment = comment;
        this.rating = rating;
        this.isBusy = isBusy;
        this.proof = proof;
        this.notes = notes;
    }

    /**
     * Builds the screen into composerArg. composerArg must be a Composer and changedArg a Number,
     * otherwise the casts throw ClassCastException.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The cast comes before the skip check because that check itself calls
        // composer.getSkipping().
        Composer composer = (Composer) composerArg;
        // The body runs unless the low two bits of changedArg equal 2 and composer.getSkipping() also
        // returns true, in which case only composer.skipToGroupEnd() runs. For example, changedArg 6 gives 6 &
        // 3 = 2, so the outcome depends on composer.getSkipping(), while changedArg 5 gives 1 and always
        // builds the body.
        if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
            Modifier.Companion companion = Modifier.Companion;
            // fillMaxSize, then verticalScroll, then padding 20 are chained in that order. The
            // scroll state is remembered through composer, so the scroll position is kept across
            // passes instead of resetting to 0.
            Modifier modifier = ComposeInterop.padding(ScrollKt.verticalScroll(SizeKt.fillMaxSize(companion, 1.0F),
                    ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false), 20);
            // The 12 is used twice: as the gap between column children, and as the second argument
            // of every checkbox and radio label padding call below.
            float spacing = 12;
            // Children are stacked with the spaced arrangement and aligned to the start edge.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeInterop.spacedBy(spacing), Alignment.Companion.getStart(), composer, 6);
            // The key hash, locals and materialized modifier are read before startReusableNode,
            // while the composer is still positioned at the column's parent.
            int compositeKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            // This node stays open until the endNode after the last button, so every element
            // emitted below becomes a child of this column.
            composer.startReusableNode();
            // On an inserting pass a new node is built from the constructor. Otherwise useNode
            // reuses the node that was emitted at this position on the previous pass.
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            // The measure policy, locals and modifier are applied on every pass, while the key
            // hash below is applied only when it changes.
            composer.apply(columnPolicy, setMeasurePolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            composer.apply(localMap, setLocalMap);
            Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The key hash is written when composer.getInserting() is true or when composer.rememberedValue() no longer
            // equals it, so an unchanged key is not written again.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKeyHash)) {
                composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setCompositeKey);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            composer.apply(materialized, setModifier);

            // getString throws if the resource is missing, so the null check that follows only
            // guards against a null return.
            String heading = activity.getString(2131296511);
            Intrinsics.checkNotNullExpressionValue(heading, "getString(...)");
            // The typography is read once and reused for the heading, app name, instructions and
            // issue heading styles.
            Typography typography = MaterialTheme.INSTANCE.getTypography(composer, 6);
            TextStyle headingStyle = typography.getHeadlineMedium();
            TextComposable.Text(heading, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, headingStyle, composer, 0, 0,
                    65534);
            // Each array holds the single format argument for its getString call and is filled
            // just before that call.
            Object[] shaArgs = new Object[1];
            Object[] customerArgs = new Object[1];
            // When app_name is missing, "APK" is shown. The customer and SHA lines fall back to
            // "-", and the instructions fall back to an empty string.
            String appName = taskJson.optString("app_name", "APK");
            Intrinsics.checkNotNullExpressionValue(appName, "optString(...)");
            TextStyle appNameStyle = typography.getTitleLarge();
            TextComposable.Text(appName, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, appNameStyle, composer, 0, 0,
                    65534);
            customerArgs[0] = taskJson.optString("customer_name", "-");
            String customerLine = activity.getString(2131296491, customerArgs);
            Intrinsics.checkNotNullExpressionValue(customerLine, "getString(...)");
            TextComposable.Text(customerLine, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    131070);
            // testerName is passed directly as the varargs format argument, so no array is built
            // here.
            String testerLine = activity.getString(2131296505, this.testerName);
            Intrinsics.checkNotNullExpressionValue(testerLine, "getString(...)");
            TextComposable.Text(testerLine, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    131070);
            shaArgs[0] = taskJson.optString("apk_sha256", "-");
            String shaLine = activity.getString(2131296509, shaArgs);
            Intrinsics.checkNotNullExpressionValue(shaLine, "getString(...)");
            TextComposable.Text(shaLine, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    131070);
            String dividerNote = activity.getString(2131296494);
            Intrinsics.checkNotNullExpressionValue(dividerNote, "getString(...)");
            TextComposable.Text(dividerNote, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    131070);
            // The divider separates the task header lines from the instructions and title that
            // follow.
            ComposeInterop.HorizontalDivider(null, 0.0F, 0L, composer, 0);
            // An empty string still emits a Text node, so the column keeps the same children
            // whether or not instructions exist.
            String instructions = taskJson.optString("test_instructions", "");
            Intrinsics.checkNotNullExpressionValue(instructions, "optString(...)");
            TextStyle instructionsStyle = typography.getBodyLarge();
            TextComposable.Text(instructions, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, instructionsStyle, composer, 0, 0,
                    65534);
            // Reading title.getValue() here makes this pass depend on title, so a change written
            // by any action is picked up on a later pass.
            String titleText = (String) title.getValue();
            // The color comes from the current MaterialTheme color scheme, so it follows theme
            // changes.
            long titleColor = ComposeInterop.primary(MaterialTheme.INSTANCE.getColorScheme(composer, 6));
            TextComposable.Text(titleText, null, titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    131066);

            // Details of the installed package, if available
            PackageInfo packageInfo = activity.packageInfo;
            // The replace group wraps the conditional block so the slot positions of everything
            // after it stay aligned whether packageInfo is null or not.
            composer.startReplaceGroup(-1181506689);
            if (packageInfo != null) {
                String packageLine = activity.getString(2131296500, packageName);
                Intrinsics.checkNotNullExpressionValue(packageLine, "getString(...)");
                TextComposable.Text(packageLine, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        0, 0, 131070);
                String versionName = packageInfo.versionName;
                // A null versionName becomes an empty string, so the version line still renders
                // with a blank value.
                String versionLine = activity.getString(2131296513, versionName != null ? versionName : "");
                Intrinsics.checkNotNullExpressionValue(versionLine, "getString(...)");
                TextComposable.Text(versionLine, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        0, 0, 131070);
                String[] requestedPermissions = packageInfo.requestedPermissions;
                // joinToString uses ", " between entries, with no prefix or postfix. The limit of
                // -1 means "..." is never appended, so every permission is listed. For example,
                // two permissions give "A, B". A null array shows "-".
                String permissionsLine = activity.getString(2131296502,
                        requestedPermissions != null ? ArraysKt.joinToString(requestedPermissions, ", ", "", "", -1, "...", null) : "-");
                Intrinsics.checkNotNullExpressionValue(permissionsLine, "getString(...)");
                TextComposable.Text(permissionsLine, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        0, 0, 131070);
            }
            composer.endReplaceGroup();

            // Checkbox rows
            float rowSpacing = 8;
            Arrangement.HorizontalOrVertical rowArrangement = ComposeInterop.spacedBy(rowSpacing);
            // The same full-width modifier is reused by all three checkbox rows.
            Modifier rowFill = SizeKt.fillMaxWidth(companion, 1.0F);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            // Rows center their children vertically, so the checkbox and the label line up.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(rowArrangement, centerVertically, composer, 6);
            int rowKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowFill);
            // This opens the "works ok" row. It is closed by the endNode after its label.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            composer.apply(rowPolicy, setMeasurePolicy);
            composer.apply(rowLocalMap, setLocalMap);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                composer.updateRememberedValue(rowKeyHash); composer.apply(rowKeyHash, setCompositeKey);
            }
            composer.apply(rowMaterialized, setModifier);
            // The value is unboxed here, so a null in worksOkChecked would throw a
            // NullPointerException.
            boolean worksOk = (Boolean) worksOkChecked.getValue();
            // The setter is created only when the slot holds the empty marker, that is, on the
            // first pass. No key is checked, so later passes reuse the same object bound to the
            // worksOkChecked instance from that first pass.
            composer.startReplaceGroup(-106288989);
            Object worksOkObj = composer.rememberedValue();
            // The empty marker from Composer.Companion is shared by every remembered-value check
            // below.
            Object empty = Composer.Companion.getEmpty();
            if (worksOkObj == empty) {
                worksOkObj = new StateSetterLambda(worksOkChecked, 13);
                composer.updateRememberedValue(worksOkObj);
            }
            Function1 worksOkSetter = (Function1) worksOkObj;
            composer.endReplaceGroup();
            // The checkbox shows the state value and calls the setter when toggled. The label
            // beside it is a plain Text with no click handling.
            CheckboxKt.Checkbox(worksOk, worksOkSetter, null, false, null, null, composer, 48, 60);
            String worksOkLabel = activity.getString(2131296488);
            Intrinsics.checkNotNullExpressionValue(worksOkLabel, "getString(...)");
            Modifier labelPadding = ComposeInterop.padding(companion, 0.0F, spacing, 0.0F, 0.0F);
            TextComposable.Text(worksOkLabel, labelPadding, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0,
                    131068);
            // This closes the first row. Removing it would nest the following rows inside this
            // one.
            composer.endNode();

            MeasurePolicy rowPolicy2 = RowKt.rowMeasurePolicy(ComposeInterop.spacedBy(rowSpacing), centerVertically, composer, 6);
            int rowKeyHash2 = composer.getCompoundKeyHash();
            CompositionLocalMap rowLocalMap2 = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized2 = ComposedModifierKt.materializeModifier(composer, rowFill);
            // This opens the "does not open" row, which follows the same node sequence as the
            // first row.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            composer.apply(rowPolicy2, setMeasurePolicy);
            composer.apply(rowLocalMap2, setLocalMap);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash2)) {
                composer.updateRememberedValue(rowKeyHash2); composer.apply(rowKeyHash2, setCompositeKey);
            }
            composer.apply(rowMaterialized2, setModifier);
            boolean doesNotOpen = (Boolean) doesNotOpenChecked.getValue();
            composer.startReplaceGroup(-106276960);
            Object doesNotOpenObj = composer.rememberedValue();
            if (doesNotOpenObj == empty) {
                // The setter is bound to doesNotOpenChecked with its own integer argument, which
                // differs from the one used by each other setter here.
                doesNotOpenObj = new StateSetterLambda(doesNotOpenChecked, 15);
                composer.updateRememberedValue(doesNotOpenObj);
            }
            Function1 doesNotOpenSetter = (Function1) doesNotOpenObj;
            composer.endReplaceGroup();
            CheckboxKt.Checkbox(doesNotOpen, doesNotOpenSetter, null, false, null, null, composer, 48, 60);
            String doesNotOpenLabel = activity.getString(2131296489);
            Intrinsics.checkNotNullExpressionValue(doesNotOpenLabel, "getString(...)");
            Modifier labelPadding2 = ComposeInterop.padding(companion, 0.0F, spacing, 0.0F, 0.0F);
            TextComposable.Text(doesNotOpenLabel, labelPadding2, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0,
                    131068);
            // This closes the second checkbox row.
            composer.endNode();

            MeasurePolicy rowPolicy3 = RowKt.rowMeasurePolicy(ComposeInterop.spacedBy(rowSpacing), centerVertically, composer, 6);
            int rowKeyHash3 = composer.getCompoundKeyHash();
            CompositionLocalMap rowLocalMap3 = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized3 = ComposedModifierKt.materializeModifier(composer, rowFill);
            // This opens the "crashes" row, the third and last row built this way.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            composer.apply(rowPolicy3, setMeasurePolicy);
            composer.apply(rowLocalMap3, setLocalMap);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash3)) {
                composer.updateRememberedValue(rowKeyHash3); composer.apply(rowKeyHash3, setCompositeKey);
            }
            composer.apply(rowMaterialized3, setModifier);
            boolean crashes = (Boolean) crashesChecked.getValue();
            composer.startReplaceGroup(-106265186);
            Object crashesObj = composer.rememberedValue();
            if (crashesObj == empty) {
                crashesObj = new StateSetterLambda(crashesChecked, 16);
                composer.updateRememberedValue(crashesObj);
            }
            Function1 crashesSetter = (Function1) crashesObj;
            composer.endReplaceGroup();
            CheckboxKt.Checkbox(crashes, crashesSetter, null, false, null, null, composer, 48, 60);
            String crashesLabel = activity.getString(2131296490);
            Intrinsics.checkNotNullExpressionValue(crashesLabel, "getString(...)");
            Modifier labelPadding3 = ComposeInterop.padding(companion, 0.0F, spacing, 0.0F, 0.0F);
            TextComposable.Text(crashesLabel, labelPadding3, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0,
                    131068);
            // This closes the third checkbox row. The issue heading that follows is a direct child
            // of the column again.
            composer.endNode();

            String issueHeading = activity.getString(2131296508);
            Intrinsics.checkNotNullExpressionValue(issueHeading, "getString(...)");
            // The titleSmall style sets the issue heading apart from the plain body lines.
            TextComposable.Text(issueHeading, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    typography.getTitleSmall(), composer, 0, 0, 65534);

            // Issue category radio group
            composer.startReplaceGroup(-1181452533);
            // The seven raw strings are shown as the label text and are also the values written
            // into issueSelection. They are not taken from resources.
            for (String option : CollectionsKt.listOf(new String[]{"works_ok", "installed_but_does_not_open", "crashes",
                    "visual_bug", "login_required", "suspicious_app", "cannot_test"})) {
                Arrangement.HorizontalOrVertical optionSpacing = ComposeInterop.spacedBy(rowSpacing);
                Modifier optionFill = SizeKt.fillMaxWidth(companion, 1.0F);
                MeasurePolicy optionPolicy = RowKt.rowMeasurePolicy(optionSpacing, centerVertically, composer, 6);
                int optionKeyHash = composer.getCompoundKeyHash();
                CompositionLocalMap optionLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier optionMaterialized = ComposedModifierKt.materializeModifier(composer, optionFill);
                Function0 optionConstructor = ComposeUiNode.Companion.getConstructor();
                // Each option gets its own row node, opened here and closed by the endNode at the
                // end of the loop body.
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(optionConstructor);
                } else {
                    composer.useNode();
                }
                composer.apply(optionPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                composer.apply(optionLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                Function2 optionSetKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), optionKeyHash)) {
                    composer.updateRememberedValue(optionKeyHash); composer.apply(optionKeyHash, optionSetKey);
                }
                composer.apply(optionMaterialized, ComposeUiNode.Companion.getSetModifier());
                // For example, if issueSelection holds "crashes", only the third row's button is
                // shown as selected.
                boolean optionSelected = Intrinsics.areEqual(issueSelection.getValue(), option);
                composer.startReplaceGroup(1820448449);
                // composer.changed compares by equality. If the option at this loop position
                // differs from the last pass, a new ResetValueAction is built for the new string,
                // so a radio button never writes a stale option.
                boolean optionChanged = composer.changed(option);
                Object onSelect = composer.rememberedValue();
                if (optionChanged || onSelect == empty) {
                    onSelect = new ResetValueAction(option, issueSelection, 1);
                    composer.updateRememberedValue(onSelect);
                }
                Function0 selectAction = (Function0) onSelect;
                composer.endReplaceGroup();
                // The radio button selects on click through the remembered action. Its label has
                // no click handler of its own.
                RadioButtonKt.RadioButton(optionSelected, selectAction, null, false, null, null, composer, 0, 60);
                TextComposable.Text(option, ComposeInterop.padding(companion, 0.0F, spacing, 0.0F, 0.0F), 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131068);
                // This closes the current option row before the next iteration opens another one.
                composer.endNode();
            }
            // This pairs with the composer.startReplaceGroup(-1181452533) call before the loop. It must stay after
            // the loop, not inside it.
            composer.endReplaceGroup();

            String commentText = (String) comment.getValue();
            Modifier fillWidth = SizeKt.fillMaxWidth(companion, 1.0F);
            composer.startReplaceGroup(-1181437918);
            Object commentObj = composer.rememberedValue();
            if (commentObj == empty) {
                // The comment setter is created once, like the checkbox setters, and is bound to
                // the comment state holder.
                commentObj = new StateSetterLambda(comment, 17);
                composer.updateRememberedValue(commentObj);
            }
            Function1 commentSetter = (Function1) commentObj;
            composer.endReplaceGroup();
            // The label is a remembered composable lambda, so the same FieldLabelContent instance
            // is kept across passes under this key.
            Function2 commentLabel = ComposableLambdaKt.rememberComposableLambda(1560314513, true, new FieldLabelContent(activity, 1), composer, 54);
            OutlinedTextFieldKt.OutlinedTextField(commentText, commentSetter, fillWidth, false, false, null, commentLabel, null, null, null, null, null, null, false, null, null,
                    null, false, 0, 2, null, null, null, composer, 1573296, 805306368, 0, 7864248);

            Object[] ratingArgs = new Object[1];
            // The float is truncated toward zero before formatting. For example, 3.7 is shown as 3
            // and 4.99 as 4.
            ratingArgs[0] = (int) ((Number) rating.getValue()).floatValue();
            String ratingLine = activity.getString(2131296514, ratingArgs);
            Intrinsics.checkNotNullExpressionValue(ratingLine, "getString(...)");
            TextComposable.Text(ratingLine, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    131070);
            // The rating is read a second time to get the slider's raw float, which is not
            // rounded.
            float ratingValue = ((Number) rating.getValue()).floatValue();
            composer.startReplaceGroup(-1181428023);
            Object ratingObj = composer.rememberedValue();
            if (ratingObj == empty) {
                ratingObj = new StateSetterLambda(rating, 18);
                composer.updateRememberedValue(ratingObj);
            }
            Function1 ratingSetter = (Function1) ratingObj;
            composer.endReplaceGroup();
            // The range is 1 to 5 with 3 steps, which gives 3 stops between the ends. The slider
            // therefore snaps to 1, 2, 3, 4 or 5.
            SliderKt.Slider(ratingValue, ratingSetter, null, false, RangesKt.rangeTo(1.0F, 5.0F), 3, null, null, null, composer, 196656, 460);

            // Action buttons
            boolean canLaunch = !(Boolean) isBusy.getValue() && task != null;
            // Every action in this section is disabled while isBusy is true. The launch, fetch,
            // submit and both test buttons also need a non-null task.
            composer.startReplaceGroup(-1181423223);
            // The launch action is rebuilt only when a different screenshotPicker instance
            // arrives, because the lambda captures that instance.
            boolean callbackChanged = composer.changedInstance(screenshotPicker);
            Object launchObj = composer.rememberedValue();
            if (callbackChanged || launchObj == empty) {
                launchObj = (Function0<Unit>) () -> { screenshotPicker.launch("image/*"); return Unit.INSTANCE; };
                composer.updateRememberedValue(launchObj);
            }
            Function0 launchAction = (Function0) launchObj;
            composer.endReplaceGroup();
            // The button content is built from activity and proof, so it can reflect proof on each
            // pass.
            Function3 launchContent = ComposableLambdaKt.rememberComposableLambda(689409081, true, new CardContentLambda(3, activity, proof), composer, 54);
            ButtonKt.Button(launchAction, fillWidth, canLaunch, null, null, null, null, null, null, launchContent, composer, 805306416, 504);

            String notesText = (String) notes.getValue();
            composer.startReplaceGroup(-1181413700);
            Object notesObj = composer.rememberedValue();
            if (notesObj == empty) {
                // The notes setter is created once, like the comment setter, and is bound to the
                // notes state holder.
                notesObj = new StateSetterLambda(notes, 14);
                composer.updateRememberedValue(notesObj);
            }
            Function1 notesSetter = (Function1) notesObj;
            composer.endReplaceGroup();
            Function2 notesLabel = ComposableLambdaKt.rememberComposableLambda(2026355898, true, new FieldLabelContent(activity, 0), composer, 54);
            // The notes field shares the full-width modifier with every button below.
            OutlinedTextFieldKt.OutlinedTextField(notesText, notesSetter, fillWidth, false, false, null, notesLabel, null, null, null, null, null, null, false, null, null,
                    null, false, 0, 4, null, null, null, composer, 1573296, 805306368, 0, 7864248);

            boolean canFetch = !(Boolean) isBusy.getValue() && task != null;
            composer.startReplaceGroup(-1181407071);
            // The non-short-circuit | makes every changedInstance call run on each pass. Each call
            // reads and updates its own slot, so skipping one would misalign the slots that
            // follow.
            boolean fetchChanged = composer.changedInstance(scope) | composer.changedInstance(activity);
            fetchChanged = fetchChanged | composer.changedInstance(taskJson);
            Object fetchObj = composer.rememberedValue();
            if (fetchChanged || fetchObj == empty) {
                // The fetch action captures the state holders and task from the pass on which it
                // was built.
                fetchObj = new ApkDownloadAction(scope, isBusy, activity, task, taskJson, title);
                composer.updateRememberedValue(fetchObj);
            }
            Function0 fetchAction = (Function0) fetchObj;
            composer.endReplaceGroup();
            // The ButtonLabelContent index selects the label for each outlined button. The same
            // activity is shared by all of them.
            Function3 fetchContent = ComposableLambdaKt.rememberComposableLambda(327016059, true, new ButtonLabelContent(activity, 0), composer, 54);
            ButtonKt.OutlinedButton(fetchAction, fillWidth, canFetch, null, null, null, null, null, null, fetchContent, composer, 805306416, 504);

            // This button depends on activity.apkFile being non-null, not on task,
            // so it can be enabled before an install result exists.
            boolean hasDownload = !(Boolean) isBusy.getValue() && activity.apkFile != null;
            composer.startReplaceGroup(-1181396993);
            // The install action is keyed only on activity, so a change in title alone does not
            // rebuild it.
            boolean activityChanged = composer.changedInstance(activity);
            Object statusObj = composer.rememberedValue();
            if (activityChanged || statusObj == empty) {
                statusObj = new InstallApkAction(activity, title);
                composer.updateRememberedValue(statusObj);
            }
            Function0 statusAction = (Function0) statusObj;
            composer.endReplaceGroup();
            Function3 statusContent = ComposableLambdaKt.rememberComposableLambda(-2057451996, true, new ButtonLabelContent(activity, 1), composer, 54);
            ButtonKt.OutlinedButton(statusAction, fillWidth, hasDownload, null, null, null, null, null, null, statusContent, composer, 805306416, 504);

            // This flag ignores task. It depends only on isBusy and on packageName not being "-".
            boolean hasPackage = !(Boolean) isBusy.getValue() && !packageName.equals("-");
            composer.startReplaceGroup(-1181390870);
            // packageName is compared by equality, while activity is compared by instance.
            boolean packageChanged = composer.changedInstance(activity) | composer.changed(packageName);
            Object packageObj = composer.rememberedValue();
            if (packageChanged || packageObj == empty) {
                // The action captures the packageName value from the pass on which it was built,
                // which is why packageName is part of the key.
                packageObj = new AppLaunchAction(activity, packageName, title, 2);
                composer.updateRememberedValue(packageObj);
            }
            Function0 packageAction = (Function0) packageObj;
            composer.endReplaceGroup();
            Function3 packageContent = ComposableLambdaKt.rememberComposableLambda(-346801149, true, new ButtonLabelContent(activity, 2), composer, 54);
            ButtonKt.OutlinedButton(packageAction, fillWidth, hasPackage, null, null, null, null, null, null, packageContent, composer, 805306416, 504);

            // Submit is the only action with an extra gate. Besides not busy and a non-null
            // task, activity.proofScreenshotAssetId must be neither null nor blank. The enabled
            // flag and the action object are computed separately, so changing one condition does
            // not change the other.
            boolean canSubmit = !(Boolean) isBusy.getValue() && task != null && activity.proofScreenshotAssetId != null && !StringsKt.isBlank(activity.proofScreenshotAssetId);
            composer.startReplaceGroup(-1181383591);
            // The | operator is used here for the same reason as for the fetch button: every
            // change check must consume its slot on every pass.
            boolean submitChanged = composer.changedInstance(scope) | composer.changedInstance(activity);
            submitChanged = submitChanged | composer.changedInstance(taskJson);
            Object submitObj = composer.rememberedValue();
            // The submit action is rebuilt only when scope, activity or taskJson differ from the
            // last pass, or when the stored value is the empty marker. The many form state holders
            // it captures are not part of that check.
            if (submitChanged || submitObj == empty) {
                // The action receives every form state holder, so it reads their values when it
                // runs instead of using a copy taken now.
                submitObj = new SubmitTestAction(scope, isBusy, activity, task, taskJson, notes, worksOkChecked,
                        doesNotOpenChecked, crashesChecked, comment, issueSelection, rating, proof, title);
                composer.updateRememberedValue(submitObj);
            }
            Function0 submitAction = (Function0) submitObj;
            composer.endReplaceGroup();
            Function3 submitContent = ComposableLambdaKt.rememberComposableLambda(1363849698, true, new ButtonLabelContent(activity, 3), composer, 54);
            ButtonKt.OutlinedButton(submitAction, fillWidth, canSubmit, null, null, null, null, null, null, submitContent, composer, 805306416, 504);

            // This flag has the same condition as the launch and fetch flags, so all three are
            // enabled and disabled together.
            boolean canRunFirst = !(Boolean) isBusy.getValue() && task != null;
            composer.startReplaceGroup(-1181368651);
            // Unlike fetch and submit, this key leaves out taskJson, because the action does not
            // capture it.
            boolean firstChanged = composer.changedInstance(scope) | composer.changedInstance(activity);
            Object firstObj = composer.rememberedValue();
            if (firstChanged || firstObj == empty) {
                firstObj = new RejectTestAction(scope, activity, task, isBusy, notes, title);
                composer.updateRememberedValue(firstObj);
            }
            Function0 firstAction = (Function0) firstObj;
            composer.endReplaceGroup();
            ButtonKt.Button(firstAction, fillWidth, canRunFirst, null, null, null, null, null, null,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(-1690108830, true, new ButtonLabelContent(activity, 4), composer, 54), composer, 805306416, 504);

            // The second RejectTestAction button uses the same enabling rule as the first.
            boolean canRunSecond = !(Boolean) isBusy.getValue() && task != null;
            composer.startReplaceGroup(-1181360708);
            boolean secondChanged = composer.changedInstance(scope) | composer.changedInstance(activity);
            Object secondObj = composer.rememberedValue();
            if (secondChanged || secondObj == empty) {
                // The argument types match the previous button, but isBusy and activity come in
                // another order, so Java picks a different RejectTestAction constructor. Keep the
                // order as it is.
                secondObj = new RejectTestAction(scope, isBusy, activity, task, notes, title);
                composer.updateRememberedValue(secondObj);
            }
            Function0 secondAction = (Function0) secondObj;
            composer.endReplaceGroup();
            // Both RejectTestAction buttons are filled Buttons, not outlined ones, so they stand
            // apart from the outlined actions above them.
            ButtonKt.Button(secondAction, fillWidth, canRunSecond, null, null, null, null, null, null,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(20542017, true, new ButtonLabelContent(activity, 5), composer, 54), composer, 805306416, 504);
            // This closes the column node opened at the top. Every element emitted above is a
            // child of it.
            composer.endNode();
        } else {
            // When skipped, the previously emitted content stays in place unchanged, and no state
            // holder is read on this pass.
            composer.skipToGroupEnd();
        }
        // Unit is returned on both paths because Function2 requires a value.
        return Unit.INSTANCE;
    }
}
