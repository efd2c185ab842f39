/*
 * Click handler that starts a manual test submission as a coroutine. It holds the coroutine scope,
 * the busy flag, the activity, the task and its JSON, plus the Compose states for notes, three
 * checkboxes, comment, issue choice, rating, proof and title. On each invoke it passes all of them
 * into a new RunManualTestTask and launches that task in the scope. invoke returns as soon as
 * launch returns, and the work itself runs in the scope.
 */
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

public final class SubmitTestAction implements Function0 {
    public final CoroutineScope scope;
    /**
     * Only passed through to the task; this class never reads or writes any of its states itself.
     */
    public final MutableState isBusy;
    public final ManualApkTestActivity activity;
    public final ReportTask task;
    public final JSONObject taskJson;
    public final MutableState notes;
    public final MutableState worksOkChecked;
    public final MutableState doesNotOpenChecked;
    public final MutableState crashesChecked;
    public final MutableState comment;
    public final MutableState issueSelection;
    public final MutableState rating;
    public final MutableState proof;
    public final MutableState title;

    public SubmitTestAction(CoroutineScope scope, MutableState isBusy, ManualApkTestActivity activity,
            ReportTask task, JSONObject taskJson, MutableState notes, MutableState worksOkChecked, MutableState doesNotOpenChecked,
            MutableState crashesChecked, MutableState comment, MutableState issueSelection, MutableState rating, MutableState proof,
            MutableState title) {
        this.scope = scope;
        this.isBusy = isBusy;
        this.activity = activity;
        this.task = task;
        this.taskJson = taskJson;
        this.notes = notes;
        this.worksOkChecked = worksOkChecked;
        this.doesNotOpenChecked = doesNotOpenChecked;
        this.crashesChecked = crashesChecked;
        this.comment = comment;
        this.issueSelection = issueSelection;
        this.rating = rating;
        this.proof = proof;
        this.title = title;
    }

    @Override
    public final Object invoke() {
        // A new task is built on every click, and invoke does not consult isBusy, so each call
        // launches its own coroutine.
        RunManualTestTask testTask = new RunManualTestTask(this.isBusy, this.activity, this.task, this.taskJson, this.notes,
                this.worksOkChecked, this.doesNotOpenChecked, this.crashesChecked, this.comment, this.issueSelection, this.rating, this.proof, this.title);
        // EmptyCoroutineContext and CoroutineStart.DEFAULT are launch's defaults, so it uses its default context
        // and start mode.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, testTask);
        // Returns without waiting; the launched coroutine belongs to the scope and is cancelled
        // along with it.
        return Unit.INSTANCE;
    }
}
