package app.network;

import com.evnezo.network.ManualApkTestActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ManualApkTestContinuation3 extends ContinuationImpl {
    public final ManualApkTestActivity activity;
    public int state;
    public Object result;

    public ManualApkTestContinuation3(ManualApkTestActivity manualActivity, ContinuationImpl completion) {
        super(completion);
        this.activity = manualActivity;
    }

    @Override
    public final Object invokeSuspend(Object resultArg) {
        this.result = resultArg;
        // Every resume sets the sign bit of state and stores the resumed value before
        // copyApkFromUri is re-entered with this continuation.
        this.state |= Integer.MIN_VALUE;
        return ManualApkTestActivity.copyApkFromUri(this.activity, null, null, this);
    }
}
