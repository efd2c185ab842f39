package app.network;

import O1.Unit;
import s3.CancellableContinuationImpl;

public final class DelayedPageAction implements Runnable {
    @Override
    public final void run() {
        // Both modes resume the waiting coroutine with Unit. The mode only records which callback
        // posted this action.
        if (mode == 0) {
            continuation.resumeWith(Unit.INSTANCE);
        } else {
            continuation.resumeWith(Unit.INSTANCE);
        }
    }

    public final int mode;
    public final CancellableContinuationImpl continuation;

    public DelayedPageAction(CancellableContinuationImpl continuation, int modeObj) {
        this.mode = modeObj;
        this.continuation = continuation;
    }
}
