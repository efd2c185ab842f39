package app.network;

import com.evnezo.network.ManualApkTestActivity;

import org.json.JSONObject;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Click handler that starts RunManualTestTask in the activity scope. It only launches the task and
 * returns at once; it does not wait for the test to finish.
 */
public final class RunTestCoroutine implements Function0 {
    public final CoroutineScope scope;
    public final MutableState resultState;
    public final ManualApkTestActivity activity;
    public final ReportTask config;
    public final JSONObject json;
    public final MutableState stateJ;
    public final MutableState stateK;
    public final MutableState stateL;
    public final MutableState stateM;
    public final MutableState stateN;
    public final MutableState stateO;
    public final MutableState stateP;
    public final MutableState stateQ;
    public final MutableState stateR;

    public RunTestCoroutine(CoroutineScope scope, MutableState resultState, ManualApkTestActivity activity,
            ReportTask config, JSONObject json, MutableState stateJ, MutableState stateK, MutableState stateL,
            MutableState stateM, MutableState stateN, MutableState stateO, MutableState stateP, MutableState stateQ,
            MutableState stateR) {
        this.scope = scope;
        this.resultState = resultState;
        this.activity = activity;
        this.config = config;
        this.json = json;
        this.stateJ = stateJ;
        this.stateK = stateK;
        this.stateL = stateL;
        this.stateM = stateM;
        this.stateN = stateN;
        this.stateO = stateO;
        this.stateP = stateP;
        this.stateQ = stateQ;
        this.stateR = stateR;
    }

    @Override
    public final Object invoke() {
        ReportTask config = this.config;
        ManualApkTestActivity activity = this.activity;
        MutableState resultState = this.resultState;
        MutableState stateR = this.stateR;
        JSONObject json = this.json;
        MutableState stateQ = this.stateQ;

        // Each call builds a new task, so two calls start two independent runs that write to the
        // same states.
        RunManualTestTask task = new RunManualTestTask(resultState, activity, config, json, this.stateJ,
                this.stateK, this.stateL, this.stateM, this.stateN, this.stateO, this.stateP, stateQ, stateR);
        // EmptyCoroutineContext and CoroutineStart.DEFAULT are launch's defaults, so it uses its default context
        // and start mode.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
        return Unit.INSTANCE;
    }
}
