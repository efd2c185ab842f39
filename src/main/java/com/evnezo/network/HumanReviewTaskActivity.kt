/*
 * Shows the human review assignments open to the signed-in account and its submissions, and
 * reloads them on demand. ReviewContent keeps four remembered states: loading, error, available
 * and submissions. The same states are passed to the first load, which runs once through
 * startReviewJob, to the RefreshAction behind the button, and to the card that renders the
 * results. Every load therefore writes into the same place the screen reads from. fetchSession is
 * separate: it copies the stored token into ApiClient's shared token for later requests.
 */
package com.evnezo.network

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.network.ApiClient
import app.network.ComposableSlotLambda
import app.network.loadHumanReview
import app.network.RefreshAction
import app.network.ReviewTaskContent
import app.network.SettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The human review assignments open to this account and its submissions. */
class HumanReviewTaskActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ReviewTaskContent(this, 1).invoke(currentComposer, 0) }
    }

    /** Puts the stored session's token into the API client. */
    suspend fun fetchSession() {
        // ApiClient.token is object-level state, so the token set here stays in effect for every
        // later caller until something replaces it.
        ApiClient.token = SettingsRepository(applicationContext).loadSession().token
    }

    @Composable
    fun ReviewContent() {
        // Tied to this composition, so loads launched in it are cancelled when ReviewContent
        // leaves the screen.
        val scope = rememberCoroutineScope()
        // Remembered so the values survive recomposition; reading loading.value below also makes
        // the button recompose when it changes.
        val loading = remember { mutableStateOf(false) }
        val error = remember { mutableStateOf<String?>(null) }
        // Starts as null and stays null until a load stores the assignments; submissions below
        // works the same way.
        val available = remember { mutableStateOf<Any?>(null) }
        val submissions = remember { mutableStateOf<Any?>(null) }
        // Unit as the key runs this only on the first composition, not on each recomposition. The
        // job is launched in scope rather than in the effect's coroutine, so the effect returns at
        // once.
        LaunchedEffect(Unit) { startReviewJob(scope, this@HumanReviewTaskActivity, loading, error, available, submissions) }
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text("Human review", style = MaterialTheme.typography.titleLarge)
            // Rebuilt on every recomposition, but it captures the same remembered states, so a
            // refresh overwrites the results of the first load.
            val refresh = RefreshAction(scope, this@HumanReviewTaskActivity, loading, error, available, submissions)
            // Disabled while loading is true, which keeps a second refresh from starting while one
            // is still running.
            Button(onClick = { refresh.invoke() }, enabled = !loading.value) {
                ComposableSlotLambda.refreshButtonSlot.invoke(this, currentComposer, 0)
            }
            Card(Modifier.fillMaxWidth()) {
                // Receives the error state with the lists, so one card shows either the results or
                // the failure that replaced them.
                ComposableSlotLambda(this@HumanReviewTaskActivity, scope, available, submissions, error).invoke(this, currentComposer, 0)
            }
        }
    }

    companion object {
        /** Loads the assignments (available) and the submissions into the screen's states. */
        @JvmStatic
        fun startReviewJob(
            scope: CoroutineScope,
            activity: HumanReviewTaskActivity,
            loading: MutableState<Boolean>,
            error: MutableState<String?>,
            available: MutableState<Any?>,
            submissions: MutableState<Any?>,
        ) {
            // Returns right after launching; the caller never waits for the load.
            scope.launch { loadHumanReview(activity, loading, available, submissions, error) }
        }
    }
}
