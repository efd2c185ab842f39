package app.network;

import com.evnezo.network.ChatActivity;

import b2.Function2;
import O1.Unit;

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
        E.p_2 composer = (E.p_2) composerArg;
        ((Integer) changedArg).intValue();
        int index = ChatActivity.chatIndex;
        int changedFlags = E.d_2.S(mask | 1);
        chatActivity.ChatContent(timestamp, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
