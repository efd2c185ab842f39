/*
 * Runs one of three click actions chosen by mode, each returning Unit. Mode 0 clears the argument
 * state unless the update is required or resultState holds true. Mode 1 runs a performance probe
 * and hands its result to a callback, storing any thrown message in a state. Every other mode
 * launches an installed package and records the outcome on the activity. It sets launchAttempted
 * and launchStartedAt first, then launchSucceeded, launchEndedAt or launchError, and finally
 * writes a status text into resultState.
 */
package app.network;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.evnezo.network.ManualApkTestActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class AppLaunchAction implements Function0 {

    /**
     * Fields mean different things per mode and invoke casts them without checks, so a type that
     * does not match the mode raises ClassCastException.
     */
    public final int mode;
    public final Object subject;
    public final MutableState resultState;
    public final Object argument;

    public AppLaunchAction(Object subject, Object argument, MutableState resultState, int mode) {
        this.mode = mode;
        this.subject = subject;
        this.argument = argument;
        this.resultState = resultState;
    }

    /**
     * Fixes mode at 0; the second MutableState is the one set to null.
     */
    public AppLaunchAction(AppUpdateInfo subject, MutableState resultState, MutableState argument) {
        this.mode = 0;
        this.subject = subject;
        this.resultState = resultState;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        if (this.mode == 0) {
            AppUpdateInfo updateInfo = (AppUpdateInfo) this.subject;
            // A required update is never cleared; an optional one is cleared only while
            // resultState holds false, and resultState must hold a Boolean for the cast.
            if (!updateInfo.required && !((Boolean) this.resultState.getValue()).booleanValue()) {
                ((MutableState) this.argument).setValue(null);
            }
            return Unit.INSTANCE;
        }
        if (this.mode == 1) {
            Function1 onResult = (Function1) this.subject;
            Context context = (Context) this.argument;
            MutableState errorState = this.resultState;
            try {
                // A Throwable from the probe or from the callback itself lands in errorState; a
                // null message is stored as null.
                Object benchmark = ReportUtils.runPerformanceProbe(context);
                onResult.invoke(benchmark);
            } catch (Throwable th) {
                String message = th.getMessage();
                errorState.setValue(message);
            }
            return Unit.INSTANCE;
        }
        ManualApkTestActivity activity = (ManualApkTestActivity) this.subject;
        MutableState resultState = this.resultState;
        String packageName = (String) this.argument;

        // Set before the lookup, so they hold even when no launch intent exists or startActivity
        // throws.
        activity.launchAttempted = true;
        activity.launchStartedAt = SystemClock.elapsedRealtime();

        Intent launch = null;
        String result;

        android.content.pm.PackageManager pm = activity.getPackageManager();
        launch = pm.getLaunchIntentForPackage(packageName);

        // Null when the package is not installed or has no launcher activity; launchError then
        // holds this text.
        if (launch == null) {
            result = "Launch intent is not available";
            // launchSucceeded and launchEndedAt are left untouched on this branch.
            activity.launchError = result;
        } else {
            try {
                activity.startActivity(launch);
                // On success launchError is left unchanged; only launchSucceeded and the time stamp
                // change.
                activity.launchSucceeded = true;
                activity.launchEndedAt = SystemClock.elapsedRealtime();
                result = "App opened";
            } catch (Throwable th) {
                activity.launchSucceeded = false;
                String errorMessage;
                String msg = th.getMessage();
                if (msg == null) {
                    // A Throwable without a message falls back to its class simple name, e.g.
                    // "SecurityException", so launchError is never null here.
                    errorMessage = th.getClass().getSimpleName();
                } else
                    errorMessage = msg;

                // Caps the text at 1000 characters before the two regex passes.
                String truncatedMsg = StringsKt.take(errorMessage, 1000);

                // Credentials and bearer tokens are redacted before the error is shown.
                Pattern tokenRx = Pattern.compile(
                        "(?i)(authorization|cookie|set-cookie|x-session-token|token|password)=?\\s*[:=]?\\s*[^\\s;&]+");
                Intrinsics.checkNotNullExpressionValue(tokenRx, "compile(...)");
                Matcher tokenMatcher = tokenRx.matcher(truncatedMsg);
                // For example, "token=abc123 next" becomes "token=[redacted] next", and "password:
                // x" becomes "password=[redacted]".
                String safeMsg = tokenMatcher.replaceAll("$1=[redacted]");
                Intrinsics.checkNotNullExpressionValue(safeMsg, "replaceAll(...)");

                Pattern bearerRx = Pattern.compile("(?i)(Bearer\\s+)[A-Za-z0-9._~+/-]+");
                Intrinsics.checkNotNullExpressionValue(bearerRx, "compile(...)");
                Matcher bearerMatcher = bearerRx.matcher(safeMsg);
                String finalSafeMsg = bearerMatcher.replaceAll("$1[redacted]");
                Intrinsics.checkNotNullExpressionValue(finalSafeMsg, "replaceAll(...)");

                activity.launchError = finalSafeMsg;
                activity.launchEndedAt = SystemClock.elapsedRealtime();
                result = activity.launchError;
            }
        }
        // Every launch path ends here, so resultState gets "Launch intent is not available", "App
        // opened" or the redacted error.
        resultState.setValue(result);
        return Unit.INSTANCE;
    }
}
