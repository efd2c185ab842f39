/*
 * Click handler with three behaviours chosen by kind. Kind 1 passes second, cast to AuthState, to
 * the Function1 held in first. Kind 2, set by the two-argument constructor, tries to install the
 * downloaded APK from a ManualApkTestActivity and writes a status message into the MutableState in
 * first. Any other kind flips the Boolean in first and sets the state in second to null.
 */
package app.network;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.evnezo.network.ManualApkTestActivity;

import java.io.File;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class InstallApkAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public InstallApkAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * second holds the activity and first holds the message state, matching what case 2 reads.
     */
    public InstallApkAction(ManualApkTestActivity activity, MutableState state) {
        this.kind = 2;
        this.second = activity;
        this.first = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                MutableState toggled = (MutableState) this.first;
                // true ^ value inverts the Boolean; a null value would throw when unboxed.
                toggled.setValue(true ^ (Boolean) toggled.getValue());
                MutableState cleared = (MutableState) this.second;
                cleared.setValue(null);
                return Unit.INSTANCE;
            }
            case 1: {
                ((Function1) this.first).invoke((AuthState) this.second);
                return Unit.INSTANCE;
            }
            case 2: {
                String message;
                ManualApkTestActivity activity = (ManualApkTestActivity) this.second;
                File apkFile = activity.apkFile;
                // With no downloaded file there is nothing to install, so only a message is set.
                if (apkFile == null) {
                    message = "Download APK first";
                } else if (!activity.getPackageManager().canRequestPackageInstalls()) {
                    activity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + activity.getPackageName())));
                    message = activity.getString(2131296512);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                } else {
                    // installStartedAt gets the time just before the installer launches.
                    activity.installStartedAt = System.currentTimeMillis();
                    // The authority must match a FileProvider registered for the app, or
                    // getUriForFile fails.
                    Uri uri = FileProvider.getUriForFile(activity, "online.mobilenode.worker.mobilenode.demo.fileprovider", apkFile);
                    // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the FileProvider content URI.
                    activity.startActivity(new Intent("android.intent.action.VIEW").setDataAndType(uri, "application/vnd.android.package-archive").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                    message = "Android installer opened";
                }
                ((MutableState) this.first).setValue(message);
                return Unit.INSTANCE;
            }
        }
    }
}
