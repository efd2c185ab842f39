package app.network;

import android.content.pm.PackageInfo;

import androidx.compose.foundation.layout.FillElement;

import com.evnezo.network.ManualApkTestActivity;

import org.json.JSONObject;

/**
 * Builds the manual APK test screen as one column: details from apkInfo, the installed package's
 * details, the issue checkboxes and radio group, the comment and rating inputs, and the action
 * buttons. All mutable form values live in the state holders passed in, not in this object.
 */
public final class ManualApkTestContent implements b2.n_2 {
    public final ManualApkTestActivity activity;
    public final JSONObject apkInfo;
    public final c.e_2 resultCallback;
    public final x3.c_2 launcher;
    public final NextChunk installResult;
    public final E.d0_2 issueSelected;
    public final E.d0_2 doesNotOpenChecked;
    public final E.d0_2 crashesChecked;
    public final String packageName;
    public final E.d0_2 isBusy;
    public final E.d0_2 issueSelection;
    public final E.d0_2 worksOkChecked;
    public final String testerName;
    public final E.d0_2 extraNotes;
    public final E.d0_2 rating;
    public final E.d0_2 comment;
    public final E.d0_2 title;

    /**
     * Only stores references. The state holders are shared with the actions built in g, so the
     * same instances are read and written by both.
     */
    public ManualApkTestContent(ManualApkTestActivity activity, JSONObject apkInfo, String testerName, NextChunk installResult, c.e_2 resultCallback, x3.c_2 launcher, String packageName, E.d0_2 title, E.d0_2 worksOkChecked, E.d0_2 doesNotOpenChecked, E.d0_2 crashesChecked, E.d0_2 issueSelection, E.d0_2 comment, E.d0_2 rating, E.d0_2 isBusy, E.d0_2 issueSelected, E.d0_2 extraNotes) {
        this.activity = activity;
        this.apkInfo = apkInfo;
        this.testerName = testerName;
        this.installResult = installResult;
        this.resultCallback = resultCallback;
        this.launcher = launcher;
        this.packageName = packageName;
        this.title = title;
        this.worksOkChecked = worksOkChecked;
        this.doesNotOpenChecked = doesNotOpenChecked;
        this.crashesChecked = crashesChecked;
        this.issueSelection = issueSelection;
        this.comment = comment;
        this.rating = rating;
        this.isBusy = isBusy;
        this.issueSelected = issueSelected;
        this.extraNotes = extraNotes;
    }

    /**
     * Builds the screen into composerArg. composerArg must be an E.p_2 and changedArg a Number,
     * otherwise the casts throw ClassCastException.
     */
    @Override
    public final Object g(Object composerArg, Object changedArg) {
        E.p_2 composer = (E.p_2) composerArg;
        // The body runs unless the low two bits of changedArg equal 2 and composer.x() also
        // returns true, in which case only composer.L() runs. For example, changedArg 6 gives 6 &
        // 3 = 2, so the outcome depends on composer.x(), while changedArg 5 gives 1 and always
        // builds the body.
        if ((((Number) changedArg).intValue() & 3) != 2 || !composer.x()) {
            Q.l_2 companion = Q.l_2.a;
            Q.o_2 modifier = androidx.compose.foundation.layout.b_2.e(J3.d_2.P(androidx.compose.foundation.layout.c_2.b,
                    J3.d_2.I(composer)), 20);
            r.b_2 columnArrangement = r.k_2.a;
            float spacing = 12;
            r.t_2 columnPolicy = r.r_2.a(new r.h_2(spacing), composer, 6);
            int compositeKeyHash = composer.P_3;
            E.o0_2 localMap = composer.m();
            Q.o_2 materialized = Q.a_2.d(composer, modifier);
            p0.j_2.b.getClass();
            p0.n_2 constructor = p0.i_2.b;
            composer.S();
            if (composer.O_3) {
                composer.l(constructor);
            } else {
                composer.b0();
            }
            p0.h_2 setMeasurePolicy = p0.i_2.e;
            E.d_2.P(composer, setMeasurePolicy, columnPolicy);
            p0.h_2 setLocalMap = p0.i_2.d;
            E.d_2.P(composer, setLocalMap, localMap);
            p0.h_2 setCompositeKey = p0.i_2.f;
            // The key hash is written when composer.O_3 is true or when composer.G() no longer
            // equals it, so an unchanged key is not written again.
            if (composer.O_3 || !c2.k_2.a(composer.G(), compositeKeyHash)) {
                n.W_2.g(compositeKeyHash, composer, compositeKeyHash, setCompositeKey);
            }
            p0.h_2 setModifier = p0.i_2.c;
            E.d_2.P(composer, setModifier, materialized);

            String string = activity.getString(2131296511);
            c2.k_2.d(string, "getString(...)");
            E.T0_2 typography = B.R1_2.a;
            y0.I_2 headingStyle = ((B.Q1_2) composer.k(typography)).e;
            B.I1_2.b(string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, headingStyle, composer, 0, 0,
                    65534);
            Object[] shaArgs = new Object[1];
            Object[] customerArgs = new Object[1];
            // Missing JSON keys fall back to fixed defaults: "APK" for the name, "-" for customer
            // and checksum, and an empty line for the instructions.
            String optString = apkInfo.optString("app_name", "APK");
            c2.k_2.d(optString, "optString(...)");
            y0.I_2 appNameStyle = ((B.Q1_2) composer.k(typography)).g;
            B.I1_2.b(optString, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, appNameStyle, composer, 0, 0,
                    65534);
            customerArgs[0] = apkInfo.optString("customer_name", "-");
            String customerLine = activity.getString(2131296491, customerArgs);
            c2.k_2.d(customerLine, "getString(...)");
            B.I1_2.b(customerLine, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    131070);
            String testerLine = activity.getString(2131296505, this.testerName);
            c2.k_2.d(testerLine, "getString(...)");
            B.I1_2.b(testerLine, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    131070);
            shaArgs[0] = apkInfo.optString("apk_sha256", "-");
            String shaLine = activity.getString(2131296509, shaArgs);
            c2.k_2.d(shaLine, "getString(...)");
            B.I1_2.b(shaLine, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    131070);
            String string2 = activity.getString(2131296494);
            c2.k_2.d(string2, "getString(...)");
            B.I1_2.b(string2, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    131070);
            B.P0_2.d(null, 0.0F, 0L, composer, 0);
            String optString2 = apkInfo.optString("test_instructions", "");
            c2.k_2.d(optString2, "optString(...)");
            y0.I_2 instructionsStyle = ((B.Q1_2) composer.k(typography)).j;
            B.I1_2.b(optString2, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, instructionsStyle, composer, 0, 0,
                    65534);
            // The same title holder is passed to the fetch, status, package, submit and test
            // actions below.
            String titleText = (String) title.getValue();
            long titleColor = ((B.S_2) composer.k(B.U_2.a)).a;
            B.I1_2.b(titleText, null, titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    131066);

            // Details of the installed package, if available
            PackageInfo packageInfo = activity.apkPackageInfo;
            composer.Q(-1181506689);
            if (packageInfo != null) {
                String packageLine = activity.getString(2131296500, packageName);
                c2.k_2.d(packageLine, "getString(...)");
                B.I1_2.b(packageLine, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        0, 0, 131070);
                String str = packageInfo.versionName;
                // versionName can be null on a PackageInfo, so an empty string is substituted and
                // the format argument is never null.
                String versionLine = activity.getString(2131296513, str != null ? str : "");
                c2.k_2.d(versionLine, "getString(...)");
                B.I1_2.b(versionLine, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        0, 0, 131070);
                String[] requestedPermissions = packageInfo.requestedPermissions;
                // requestedPermissions is null when the package requests none or permissions were
                // not asked for at lookup. The line then shows "-".
                String permissionsLine = activity.getString(2131296502,
                        requestedPermissions != null ? P1.m_2.m0(requestedPermissions, null, null, null, null, 63) : "-");
                c2.k_2.d(permissionsLine, "getString(...)");
                B.I1_2.b(permissionsLine, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        0, 0, 131070);
            }
            composer.p(false);

            // Checkbox rows
            float rowSpacing = 8;
            r.h_2 rowArrangement = new r.h_2(rowSpacing);
            FillElement fillElement = androidx.compose.foundation.layout.c_2.a;
            Q.f_2 centerVertically = Q.b_2.n;
            r.N_2 rowPolicy = r.M_2.a(rowArrangement, centerVertically, composer, 6);
            int rowKeyHash = composer.P_3;
            E.o0_2 rowLocalMap = composer.m();
            Q.o_2 rowMaterialized = Q.a_2.d(composer, fillElement);
            composer.S();
            if (composer.O_3) {
                composer.l(constructor);
            } else {
                composer.b0();
            }
            E.d_2.P(composer, setMeasurePolicy, rowPolicy);
            E.d_2.P(composer, setLocalMap, rowLocalMap);
            if (composer.O_3 || !c2.k_2.a(composer.G(), rowKeyHash)) {
                n.W_2.g(rowKeyHash, composer, rowKeyHash, setCompositeKey);
            }
            E.d_2.P(composer, setModifier, rowMaterialized);
            // These three checkboxes are independent of each other and of the issue radio group
            // below. Nothing here keeps them consistent, so several can be checked at once and
            // they can disagree with the selected issue.
            boolean booleanValue = (Boolean) worksOkChecked.getValue();
            composer.Q(-106288989);
            Object function1 = composer.G();
            E.X_2 empty = E.l_2.a;
            // The setter is created only when the read-back value is the empty marker, so one
            // StateSetterLambda instance serves every later pass. It needs no key because
            // worksOkChecked is a final field of this object.
            if (function1 == empty) {
                function1 = new StateSetterLambda(worksOkChecked, 13);
                composer.Y(function1);
            }
            b2.k_2 worksOkSetter = (b2.k_2) function1;
            composer.p(false);
            B.Q_2.a(booleanValue, worksOkSetter, null, false, null, null, composer, 48);
            String worksOkLabel = activity.getString(2131296488);
            c2.k_2.d(worksOkLabel, "getString(...)");
            Q.o_2 labelPadding = androidx.compose.foundation.layout.b_2.h(companion, 0.0F, spacing, 0.0F, 13);
            B.I1_2.b(worksOkLabel, labelPadding, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0,
                    131068);
            composer.p(true);

            r.N_2 rowPolicy2 = r.M_2.a(new r.h_2(rowSpacing), centerVertically, composer, 6);
            int rowKeyHash2 = composer.P_3;
            E.o0_2 rowLocalMap2 = composer.m();
            Q.o_2 rowMaterialized2 = Q.a_2.d(composer, fillElement);
            composer.S();
            if (composer.O_3) {
                composer.l(constructor);
            } else {
                composer.b0();
            }
            E.d_2.P(composer, setMeasurePolicy, rowPolicy2);
            E.d_2.P(composer, setLocalMap, rowLocalMap2);
            if (composer.O_3 || !c2.k_2.a(composer.G(), rowKeyHash2)) {
                n.W_2.g(rowKeyHash2, composer, rowKeyHash2, setCompositeKey);
            }
            E.d_2.P(composer, setModifier, rowMaterialized2);
            boolean doesNotOpen = (Boolean) doesNotOpenChecked.getValue();
            composer.Q(-106276960);
            Object function12 = composer.G();
            if (function12 == empty) {
                function12 = new StateSetterLambda(doesNotOpenChecked, 15);
                composer.Y(function12);
            }
            b2.k_2 doesNotOpenSetter = (b2.k_2) function12;
            composer.p(false);
            B.Q_2.a(doesNotOpen, doesNotOpenSetter, null, false, null, null, composer, 48);
            String doesNotOpenLabel = activity.getString(2131296489);
            c2.k_2.d(doesNotOpenLabel, "getString(...)");
            Q.o_2 labelPadding2 = androidx.compose.foundation.layout.b_2.h(companion, 0.0F, spacing, 0.0F, 13);
            B.I1_2.b(doesNotOpenLabel, labelPadding2, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0,
                    131068);
            composer.p(true);

            r.N_2 rowPolicy3 = r.M_2.a(new r.h_2(rowSpacing), centerVertically, composer, 6);
            int rowKeyHash3 = composer.P_3;
            E.o0_2 rowLocalMap3 = composer.m();
            Q.o_2 rowMaterialized3 = Q.a_2.d(composer, fillElement);
            composer.S();
            if (composer.O_3) {
                composer.l(constructor);
            } else {
                composer.b0();
            }
            E.d_2.P(composer, setMeasurePolicy, rowPolicy3);
            E.d_2.P(composer, setLocalMap, rowLocalMap3);
            if (composer.O_3 || !c2.k_2.a(composer.G(), rowKeyHash3)) {
                n.W_2.g(rowKeyHash3, composer, rowKeyHash3, setCompositeKey);
            }
            E.d_2.P(composer, setModifier, rowMaterialized3);
            boolean crashes = (Boolean) crashesChecked.getValue();
            composer.Q(-106265186);
            Object function13 = composer.G();
            if (function13 == empty) {
                function13 = new StateSetterLambda(crashesChecked, 16);
                composer.Y(function13);
            }
            b2.k_2 crashesSetter = (b2.k_2) function13;
            composer.p(false);
            B.Q_2.a(crashes, crashesSetter, null, false, null, null, composer, 48);
            String crashesLabel = activity.getString(2131296490);
            c2.k_2.d(crashesLabel, "getString(...)");
            Q.o_2 labelPadding3 = androidx.compose.foundation.layout.b_2.h(companion, 0.0F, spacing, 0.0F, 13);
            B.I1_2.b(crashesLabel, labelPadding3, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0,
                    131068);
            composer.p(true);

            String string8 = activity.getString(2131296508);
            c2.k_2.d(string8, "getString(...)");
            B.I1_2.b(string8, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    ((B.Q1_2) composer.k(typography)).i, composer, 0, 0, 65534);

            // Issue category radio group
            composer.Q(-1181452533);
            // Each of the seven keys is both the value written to issueSelection and the visible
            // label. Renaming one changes both.
            for (Object item : P1.r_2.b0(new String[]{"works_ok", "installed_but_does_not_open", "crashes",
                    "visual_bug", "login_required", "suspicious_app", "cannot_test"})) {
                String str2 = (String) item;
                r.b_2 optionArrangement = r.k_2.a;
                r.h_2 optionSpacing = new r.h_2(rowSpacing);
                FillElement optionFill = androidx.compose.foundation.layout.c_2.a;
                r.N_2 optionPolicy = r.M_2.a(optionSpacing, centerVertically, composer, 6);
                int optionKeyHash = composer.P_3;
                E.o0_2 optionLocalMap = composer.m();
                Q.o_2 optionMaterialized = Q.a_2.d(composer, optionFill);
                p0.j_2.b.getClass();
                p0.n_2 optionConstructor = p0.i_2.b;
                composer.S();
                if (composer.O_3) {
                    composer.l(optionConstructor);
                } else {
                    composer.b0();
                }
                E.d_2.P(composer, p0.i_2.e, optionPolicy);
                E.d_2.P(composer, p0.i_2.d, optionLocalMap);
                p0.h_2 optionSetKey = p0.i_2.f;
                if (composer.O_3 || !c2.k_2.a(composer.G(), optionKeyHash)) {
                    n.W_2.g(optionKeyHash, composer, optionKeyHash, optionSetKey);
                }
                E.d_2.P(composer, p0.i_2.c, optionMaterialized);
                // An option shows as selected only when issueSelection holds exactly its key. Any
                // other value, including one outside these seven keys, leaves every option
                // unselected.
                boolean a = c2.k_2.a((String) issueSelection.getValue(), str2);
                composer.Q(1820448449);
                boolean optionChanged = composer.f(str2);
                Object onSelect = composer.G();
                // The select action captures the key, so it is rebuilt when optionChanged is true
                // or nothing is stored yet. A cached action from another key would select the
                // wrong option.
                if (optionChanged || onSelect == empty) {
                    onSelect = new ResetValueAction(str2, issueSelection, 1);
                    composer.Y(onSelect);
                }
                b2.a_2 selectAction = (b2.a_2) onSelect;
                composer.p(false);
                B.N0_2.a(a, selectAction, null, false, null, null, composer, 0);
                B.I1_2.b(str2, androidx.compose.foundation.layout.b_2.h(companion, 0.0F, spacing, 0.0F, 13), 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131068);
                composer.p(true);
            }
            // This pairs with the composer.Q(-1181452533) call before the loop. It must stay after
            // the loop, not inside it.
            composer.p(false);

            String str3 = (String) comment.getValue();
            FillElement fillElement2 = androidx.compose.foundation.layout.c_2.a;
            composer.Q(-1181437918);
            Object obj3 = composer.G();
            if (obj3 == empty) {
                obj3 = new StateSetterLambda(comment, 17);
                composer.Y(obj3);
            }
            b2.k_2 commentSetter = (b2.k_2) obj3;
            composer.p(false);
            M.a_2 commentLabel = M.f_2.b(1560314513, new FieldLabelContent(activity, 1), composer);
            B.J0_2.a(str3, commentSetter, fillElement2, false, false, null, commentLabel, null, null, null, null, null, null, false, null, null,
                    null, false, 0, 2, null, null, null, composer, 1573296, 805306368, 0, 7864248);

            Object[] objArr3 = new Object[1];
            // The rating is shown truncated to a whole number, so 3.7 prints as 3 and 4.99 as 4.
            // The control below receives the unrounded float.
            objArr3[0] = (int) ((Number) rating.getValue()).floatValue();
            String ratingLine = activity.getString(2131296514, objArr3);
            c2.k_2.d(ratingLine, "getString(...)");
            B.I1_2.b(ratingLine, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    131070);
            float floatValue = ((Number) rating.getValue()).floatValue();
            composer.Q(-1181428023);
            Object obj6 = composer.G();
            if (obj6 == empty) {
                obj6 = new StateSetterLambda(rating, 18);
                composer.Y(obj6);
            }
            b2.k_2 ratingSetter = (b2.k_2) obj6;
            composer.p(false);
            B.t1_2.b(floatValue, ratingSetter, null, false, new h2.a_2(1.0F, 5.0F), 3, null, null, null, composer, 196656);

            // Action buttons
            boolean canLaunch = !(Boolean) isBusy.getValue() && installResult != null;
            // Every action in this section is disabled while isBusy is true. The launch, fetch,
            // submit and both test buttons also need a non-null installResult.
            composer.Q(-1181423223);
            boolean callbackChanged = composer.h(resultCallback);
            Object launchObj = composer.G();
            if (callbackChanged || launchObj == empty) {
                launchObj = new A1.t_2(2, resultCallback);
                composer.Y(launchObj);
            }
            b2.a_2 launchAction = (b2.a_2) launchObj;
            composer.p(false);
            M.a_2 launchContent = M.f_2.b(689409081, new CardContentLambda(3, activity, issueSelected), composer);
            B.P0_2.f(launchAction, fillElement2, canLaunch, null, null, null, null, null, null, launchContent, composer, 805306416, 504);

            String notesText = (String) extraNotes.getValue();
            composer.Q(-1181413700);
            Object function14 = composer.G();
            if (function14 == empty) {
                function14 = new StateSetterLambda(extraNotes, 14);
                composer.Y(function14);
            }
            b2.k_2 notesSetter = (b2.k_2) function14;
            composer.p(false);
            M.a_2 notesLabel = M.f_2.b(2026355898, new FieldLabelContent(activity, 0), composer);
            B.J0_2.a(notesText, notesSetter, fillElement2, false, false, null, notesLabel, null, null, null, null, null, null, false, null, null,
                    null, false, 0, 4, null, null, null, composer, 1573296, 805306368, 0, 7864248);

            boolean canFetch = !(Boolean) isBusy.getValue() && installResult != null;
            composer.Q(-1181407071);
            boolean fetchChanged = composer.h(launcher) | composer.h(activity);
            fetchChanged = fetchChanged | composer.h(apkInfo);
            Object fetchObj = composer.G();
            if (fetchChanged || fetchObj == empty) {
                fetchObj = new ApkJsonAction(launcher, isBusy, activity, installResult, apkInfo, title);
                composer.Y(fetchObj);
            }
            b2.a_2 fetchAction = (b2.a_2) fetchObj;
            composer.p(false);
            M.a_2 fetchContent = M.f_2.b(327016059, new ButtonLabelContent(activity, 0), composer);
            B.P0_2.b(fetchAction, fillElement2, canFetch, null, null, null, null, null, null, fetchContent, composer, 805306416, 504);

            // This button depends on activity.downloadedApk being non-null, not on installResult,
            // so it can be enabled before an install result exists.
            boolean hasDownload = !(Boolean) isBusy.getValue() && activity.downloadedApk != null;
            composer.Q(-1181396993);
            boolean activityChanged = composer.h(activity);
            Object statusObj = composer.G();
            if (activityChanged || statusObj == empty) {
                statusObj = new StatusAction(activity, title);
                composer.Y(statusObj);
            }
            b2.a_2 statusAction = (b2.a_2) statusObj;
            composer.p(false);
            M.a_2 statusContent = M.f_2.b(-2057451996, new ButtonLabelContent(activity, 1), composer);
            B.P0_2.b(statusAction, fillElement2, hasDownload, null, null, null, null, null, null, statusContent, composer, 805306416, 504);

            // A packageName of exactly "-" means no package is known, and it disables this button.
            // Any other value enables it whenever not busy.
            boolean hasPackage = !(Boolean) isBusy.getValue() && !packageName.equals("-");
            composer.Q(-1181390870);
            boolean packageChanged = composer.h(activity) | composer.f(packageName);
            Object packageObj = composer.G();
            if (packageChanged || packageObj == empty) {
                packageObj = new PackageNameAction(activity, packageName, title, 2);
                composer.Y(packageObj);
            }
            b2.a_2 packageAction = (b2.a_2) packageObj;
            composer.p(false);
            M.a_2 packageContent = M.f_2.b(-346801149, new ButtonLabelContent(activity, 2), composer);
            B.P0_2.b(packageAction, fillElement2, hasPackage, null, null, null, null, null, null, packageContent, composer, 805306416, 504);

            // Submit is the only action with an extra gate. Besides not busy and a non-null
            // installResult, r3.j_2.s0(activity.screenshotPath) must return false. The enabled
            // flag and the action object are computed separately, so changing one condition does
            // not change the other.
            boolean canSubmit = !(Boolean) isBusy.getValue() && installResult != null && !r3.j_2.s0(activity.screenshotPath);
            composer.Q(-1181383591);
            boolean submitChanged = composer.h(launcher) | composer.h(activity);
            submitChanged = submitChanged | composer.h(apkInfo);
            Object submitObj = composer.G();
            // The submit action is rebuilt only when launcher, activity or apkInfo differ from the
            // last pass, or when the stored value is the empty marker. The many form state holders
            // it captures are not part of that check.
            if (submitChanged || submitObj == empty) {
                submitObj = new FormSubmitAction(launcher, isBusy, activity, installResult, apkInfo, extraNotes, worksOkChecked,
                        doesNotOpenChecked, crashesChecked, comment, issueSelection, rating, issueSelected, title);
                composer.Y(submitObj);
            }
            b2.a_2 submitAction = (b2.a_2) submitObj;
            composer.p(false);
            M.a_2 submitContent = M.f_2.b(1363849698, new ButtonLabelContent(activity, 3), composer);
            B.P0_2.b(submitAction, fillElement2, canSubmit, null, null, null, null, null, null, submitContent, composer, 805306416, 504);

            boolean canRunFirst = !(Boolean) isBusy.getValue() && installResult != null;
            composer.Q(-1181368651);
            boolean firstChanged = composer.h(launcher) | composer.h(activity);
            Object firstObj = composer.G();
            if (firstChanged || firstObj == empty) {
                firstObj = new TestChunkAction(launcher, activity, installResult, isBusy, extraNotes, title);
                composer.Y(firstObj);
            }
            b2.a_2 firstAction = (b2.a_2) firstObj;
            composer.p(false);
            B.P0_2.f(firstAction, fillElement2, canRunFirst, null, null, null, null, null, null,
                    M.f_2.b(-1690108830, new ButtonLabelContent(activity, 4), composer), composer, 805306416, 504);

            boolean canRunSecond = !(Boolean) isBusy.getValue() && installResult != null;
            composer.Q(-1181360708);
            boolean secondChanged = composer.h(launcher) | composer.h(activity);
            Object secondObj = composer.G();
            if (secondChanged || secondObj == empty) {
                // The argument types match the previous button, but isBusy and activity come in
                // another order, so Java picks a different TestChunkAction constructor. Keep the
                // order as it is.
                secondObj = new TestChunkAction(launcher, isBusy, activity, installResult, extraNotes, title);
                composer.Y(secondObj);
            }
            b2.a_2 secondAction = (b2.a_2) secondObj;
            composer.p(false);
            B.P0_2.f(secondAction, fillElement2, canRunSecond, null, null, null, null, null, null,
                    M.f_2.b(20542017, new ButtonLabelContent(activity, 5), composer), composer, 805306416, 504);
            composer.p(true);
        } else {
            composer.L();
        }
        return O1.s_2.a;
    }
}
