package app.network;

import com.evnezo.network.ManualApkTestActivity;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Click handler that launches a test coroutine in scope. Modes 0 (reject) and 1 (skip) both run
 * ManualTestRunner with the same states, config and activity.
 */
public final class LaunchTaskStarter implements Function0 {

    public final int mode;
    public final CoroutineScope scope;
    public final ManualApkTestActivity activity;
    public final ReportTask config;
    public final MutableState stateG;
    public final MutableState stateJ;
    public final MutableState stateK;

    public LaunchTaskStarter(CoroutineScope scope, ManualApkTestActivity activity, ReportTask config,
            MutableState stateG, MutableState stateJ, MutableState stateK) {
        this.mode = 0;
        this.scope = scope;
        this.activity = activity;
        this.config = config;
        this.stateG = stateG;
        this.stateJ = stateJ;
        this.stateK = stateK;
    }

    /**
     * Same types as the other constructor but in a different order. The order alone selects mode
     * 1 (the skip button).
     */
    public LaunchTaskStarter(CoroutineScope scope, MutableState stateG, ManualApkTestActivity activity,
            ReportTask config, MutableState stateJ, MutableState stateK) {
        this.mode = 1;
        this.scope = scope;
        this.stateG = stateG;
        this.activity = activity;
        this.config = config;
        this.stateJ = stateJ;
        this.stateK = stateK;
    }

    @Override
    public final Object invoke() {
        if (this.mode == 0) {
            MutableState stateJ = this.stateJ;
            MutableState stateK = this.stateK;
            ManualApkTestActivity activity = this.activity;
            ReportTask config = this.config;
            MutableState stateG = this.stateG;
            ManualTestRunner runner = new ManualTestRunner(stateG, stateJ, stateK, config, activity);
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, runner);
            return Unit.INSTANCE;
        } else {
            MutableState stateJ = this.stateJ;
            MutableState stateK = this.stateK;
            MutableState stateG = this.stateG;
            ManualApkTestActivity activity = this.activity;
            ReportTask config = this.config;
            ManualTestRunner runner = new ManualTestRunner(stateG, stateJ, stateK, config, activity);
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, runner);
            return Unit.INSTANCE;
        }
    }
}
