/*
 * Holds the suspended state of an uploadProofScreenshot call so that the call can resume after a
 * suspension point. When resumed, invokeSuspend records the result and calls back into
 * uploadProofScreenshot with this object, which reads activity, state and result to continue where
 * it stopped.
 */
package app.network;

import com.evnezo.network.ManualApkTestActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProofScreenshotContinuation extends ContinuationImpl {
    public final ManualApkTestActivity activity;
    public int state;
    public Object result;

    public ProofScreenshotContinuation(ManualApkTestActivity activity, ContinuationImpl completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Every resume sets the sign bit of state and stores the resumed value before
        // uploadProofScreenshot is re-entered with this continuation.
        this.state |= Integer.MIN_VALUE;
        return ManualApkTestActivity.uploadProofScreenshot(this.activity, null, null, this);
    }
}
