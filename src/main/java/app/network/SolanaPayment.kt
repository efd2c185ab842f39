package app.network

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal suspend fun submitSolanaPayment(
    txSignature: String,
    solAmount: Double?,
    label: String,
    errorMessage: MutableState<String?>,
    resultHolder: MutableState<Any?>,
    manager: CoroutineScope,
    firstValue: MutableState<Any?>,
    secondValue: MutableState<Any?>,
    thirdValue: MutableState<Any?>,
    fourthValue: MutableState<Any?>
) {
    // The response goes to resultHolder. errorMessage becomes null on success and the exception message (its text
    // form when it has none) on failure; a cancellation propagates. A null solAmount is sent as is.
    val message = try {
        val payload = mapOf(
            "tx_signature" to txSignature,
            "sol_amount" to solAmount
        )
        resultHolder.value = ApiClient.api.confirmSolanaPayment(payload)
        null
    } catch (exc: CancellationException) {
        throw exc
    } catch (exc: Throwable) {
        exc.message ?: exc.toString()
    }
    errorMessage.value = message
}
