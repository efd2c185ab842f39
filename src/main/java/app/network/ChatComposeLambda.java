/*
 * Compose restart callback that draws ChatActivity.ChatContent again for one fixed assignmentId.
 * It uses the Composer passed as its first argument and ignores the second.
 */
package app.network;

import com.evnezo.network.ChatActivity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatComposeLambda implements Function2 {
    public final ChatActivity chatActivity;
    public final long assignmentId;
    public final int changed;

    public ChatComposeLambda(ChatActivity chatActivity, long assignmentId, int changed) {
        this.chatActivity = chatActivity;
        this.assignmentId = assignmentId;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The lowest bit is set before updateChangedFlags derives the flags that ChatContent
        // receives. For example, a stored changed value of 6 becomes 7.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        chatActivity.ChatContent(assignmentId, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
