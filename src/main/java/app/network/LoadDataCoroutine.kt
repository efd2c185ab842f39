package app.network

import androidx.compose.runtime.MutableState

internal suspend fun LoadDataCoroutine(
    firstHolder: MutableState<Any?>,
    secondHolder: MutableState<Any?>,
    thirdHolder: MutableState<Any?>,
    fourthHolder: MutableState<Any?>,
    errorHolder: MutableState<String?>
) {
    // The fetched data is discarded. errorHolder is cleared on success and set to the failure
    // message otherwise.
    val message = try {
        ApiClientHolder.client.fetchData()
        null
    } catch (exc: Throwable) {
        exc.message
    }
    errorHolder.value = message
}
