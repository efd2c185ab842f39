package app.network

import androidx.compose.runtime.MutableState
import com.evnezo.network.HumanReviewTaskActivity
import com.evnezo.network.R

internal suspend fun HumanReviewCoroutine(
    activity: HumanReviewTaskActivity,
    loadingFlag: MutableState<Boolean>,
    firstHolder: MutableState<Any?>,
    secondHolder: MutableState<Any?>,
    errorMessage: MutableState<String?>
) {
    loadingFlag.value = true
    val error = try {
        activity.fetchSession()
        firstHolder.value = ApiClient.api.getHumanReviewAvailable()
        secondHolder.value = ApiClient.api.getHumanReviewSubmissions()
        null
    } catch (exc: Throwable) {
        // A localized fallback is used when the exception has no message, so a failure never
        // leaves the error null.
        exc.message ?: activity.getString(R.string.manual_network_error)
    }
    errorMessage.value = error
    loadingFlag.value = false
}
