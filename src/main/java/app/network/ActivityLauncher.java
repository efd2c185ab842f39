/*
 * Zero-argument callback that opens a screen from MainActivity. When actionId is 0 it starts
 * HumanReviewTaskActivity, and for any other value it starts ChatActivity. It returns Unit, so it
 * can be passed wherever a Kotlin Function0 is expected.
 */
package app.network;

import android.content.Context;
import android.content.Intent;

import com.evnezo.network.ChatActivity;
import com.evnezo.network.HumanReviewTaskActivity;
import com.evnezo.network.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityLauncher implements Function0 {
    public final int actionId;
    public final MainActivity activity;

    public ActivityLauncher(MainActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                Context context = this.activity;
                context.startActivity(new Intent(context, HumanReviewTaskActivity.class));
                return Unit.INSTANCE;
            // Every actionId other than 0 lands here, including negative or unknown values, so an
            // unexpected id opens the chat screen.
            default:
                Context context2 = this.activity;
                context2.startActivity(new Intent(context2, ChatActivity.class));
                return Unit.INSTANCE;
        }
    }
}
