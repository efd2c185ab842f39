/*
 * Resumes the stored cancellable continuation with Unit when run, so a delayed post on a view can
 * wake a coroutine suspended while a page loads.
 */
package app.network;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

public final class DelayedPageAction implements Runnable {
    @Override
    public final void run() {
        if (mode == 0) {
            continuation.resumeWith(Unit.INSTANCE);
        } else {
            continuation.resumeWith(Unit.INSTANCE);
        }
    }

    public final int mode;
    public final CancellableContinuation continuation;

    public DelayedPageAction(CancellableContinuation continuation, int mode) {
        this.mode = mode;
        this.continuation = continuation;
    }
}
