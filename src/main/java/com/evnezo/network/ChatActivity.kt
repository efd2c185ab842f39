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
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.network.ApiClient
import app.network.AppConfigResponse
import app.network.AppTheme
import app.network.ChatComposeLambda
import app.network.ChatRefreshCoroutine
import app.network.ComposableSlotLambda
import app.network.SettingsRepository
import app.network.loadConfig
import app.network.pollChatThreads

/** The account's chat threads; opened for a review assignment, it opens that assignment's thread. */
class ChatActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val assignmentId = intent.getLongExtra(ASSIGNMENT_ID, 0L)
        setContent { AppTheme.ProvideTheme { ChatComposeLambda(this, assignmentId, 0).invoke(currentComposer, 0) } }
    }

    /** Puts the stored session's token into the API client. */
    suspend fun prepareApi() {
        ApiClient.token = SettingsRepository(applicationContext).loadSession().token
    }

    /** assignmentId above 0 opens (or finds) the thread for that review assignment first. */
    @Composable
    fun ChatContent(assignmentId: Long) {
        val scope = rememberCoroutineScope()
        val opened = remember { mutableStateOf<Boolean?>(null) }
        val loading = remember { mutableStateOf(false) }
        val threads = remember { mutableStateOf<Any?>(null) }
        val error = remember { mutableStateOf<String?>(null) }
        val config = remember { mutableStateOf<AppConfigResponse?>(null) }
        LaunchedEffect(Unit) {
            config.value = runCatching { loadConfig(this@ChatActivity) }.getOrNull()
            ChatRefreshCoroutine(assignmentId, opened, loading, threads, error, null, this@ChatActivity, scope).invoke(scope, null)
            pollChatThreads(this@ChatActivity, threads, error)
        }
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text("Chat", style = MaterialTheme.typography.titleLarge)
            config.value?.message?.let { Text(it) }
            Button(onClick = {
                ChatRefreshCoroutine(0L, opened, loading, threads, error, null, this@ChatActivity, scope).invoke(scope, null)
            }, enabled = !loading.value) { ComposableSlotLambda.refreshButtonSlot.invoke(this, currentComposer, 0) }
            error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            Card(Modifier.fillMaxWidth()) {
                ComposableSlotLambda(scope, this@ChatActivity, opened, loading, threads, error).invoke(this, currentComposer, 0)
            }
        }
    }

    companion object {
        const val ASSIGNMENT_ID = "assignment_id"
    }
}
