package app.network;

import com.evnezo.network.ChatActivity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatComposeLambda implements Function2 {
    public final ChatActivity chatActivity;
    public final long timestamp;
    public final int mask;

    public ChatComposeLambda(ChatActivity chatActivityArg, long timestampArg, int maskArg) {
        this.chatActivity = chatActivityArg;
        this.timestamp = timestampArg;
        this.mask = maskArg;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(mask | 1);
        chatActivity.ChatContent(timestamp, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
