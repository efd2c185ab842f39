/*
 * Loads the human review screen's data into Compose states while loading is true. The session is
 * fetched first, then the available data and then the submissions. errorMessage ends as null on
 * success, or as a message on any failure.
 */
package app.network

import androidx.compose.runtime.MutableState
import com.evnezo.network.HumanReviewTaskActivity
import com.evnezo.network.R

internal suspend fun loadHumanReview(
    activity: HumanReviewTaskActivity,
    loading: MutableState<Boolean>,
    available: MutableState<Any?>,
    submissions: MutableState<Any?>,
    errorMessage: MutableState<String?>
) {
    loading.value = true
    val error = try {
        activity.fetchSession()
        available.value = ApiClient.api.getHumanReviewAvailable()
        submissions.value = ApiClient.api.getHumanReviewSubmissions()
        null
    } catch (exc: Throwable) {
        // A localized fallback is used when the exception has no message, so a failure never
        // leaves the error null.
        exc.message ?: activity.getString(R.string.manual_network_error)
    }
    errorMessage.value = error
    loading.value = false
}
