package app.network

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The dashboard statistics load, launched from Java as a coroutine; completion is the slot Java passes as null. */
class LoadDataCoroutine(
    private val stats: MutableState<Any?>,
    private val secondHolder: MutableState<Any?>,
    private val thirdHolder: MutableState<Any?>,
    private val fourthHolder: MutableState<Any?>,
    private val error: MutableState<String?>,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    private suspend fun load() {
    // The statistics go to stats. error is cleared on success and set to the failure
    // message otherwise.
    val message = try {
        stats.value = ApiClient.api.getDashboardStats()
        null
    } catch (exc: Throwable) {
        exc.message
    }
    error.value = message
    }
}
