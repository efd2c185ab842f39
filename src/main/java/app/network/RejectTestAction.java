/*
 * Turns a click in ManualApkTestActivity into a background coroutine. Invoking the Function0
 * launches RejectManualTestTask on the given scope and returns at once, so the click handler never
 * waits for the task. The constructor used fixes mode, and the captured activity, task and states
 * are handed unchanged to the runner.
 */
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
 * RejectManualTestTask with the same states, task and activity.
 */
public final class RejectTestAction implements Function0 {

    /**
     * Always 0 or 1, set only by the constructor that was chosen.
     */
    public final int mode;
    public final CoroutineScope scope;
    public final ManualApkTestActivity activity;
    public final ReportTask task;
    /**
     * Raw MutableState types. The runner receives isBusy, notes and title in that order, whichever
     * constructor order was used.
     */
    public final MutableState isBusy;
    public final MutableState notes;
    public final MutableState title;

    public RejectTestAction(CoroutineScope scope, ManualApkTestActivity activity, ReportTask task,
            MutableState isBusy, MutableState notes, MutableState title) {
        this.mode = 0;
        this.scope = scope;
        this.activity = activity;
        this.task = task;
        this.isBusy = isBusy;
        this.notes = notes;
        this.title = title;
    }

    /**
     * Same types as the other constructor but in a different order. The order alone selects mode
     * 1 (the skip button).
     */
    public RejectTestAction(CoroutineScope scope, MutableState isBusy, ManualApkTestActivity activity,
            ReportTask task, MutableState notes, MutableState title) {
        this.mode = 1;
        this.scope = scope;
        this.isBusy = isBusy;
        this.activity = activity;
        this.task = task;
        this.notes = notes;
        this.title = title;
    }

    @Override
    public final Object invoke() {
        if (this.mode == 0) {
            RejectManualTestTask runner = new RejectManualTestTask(this.isBusy, this.notes, this.title, this.task, this.activity);
            // launch schedules the runner on the scope and returns a Job, which is discarded here.
            // Cancelling scope cancels the runner.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, runner);
            return Unit.INSTANCE;
        } else {
            RejectManualTestTask runner = new RejectManualTestTask(this.isBusy, this.notes, this.title, this.task, this.activity);
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, runner);
            return Unit.INSTANCE;
        }
    }
}
