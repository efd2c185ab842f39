/*
 * Shows the stored balance first, then asks the server for fresh credits when an API token exists,
 * adopting the stored session token if none is set. Fresh credits replace the shown balance and
 * are saved. Errors only change status.
 */
package app.network

import androidx.compose.runtime.MutableState

internal suspend fun refreshWalletBalance(
    repository: SettingsRepository,
    signedOutMessage: String,
    unauthorizedMessage: String,
    balance: MutableState<Long>,
    status: MutableState<String?>,
    loadingState: MutableState<Boolean>
) {
    try {
        balance.value = repository.loadBalance()
        val session = repository.loadSession()
        // Fall back to the stored session token when none is cached yet.
        if (ApiClient.token.isNullOrBlank()) {
            ApiClient.token = session.token
        }
        // Still blank after the fallback means signed out, so no request is made.
        if (ApiClient.token.isNullOrBlank()) {
            status.value = signedOutMessage
            return
        }
        val response = ApiClient.api.getWalletOverview()
        balance.value = response.credits
        saveWallet(repository, WalletPrefs(response.credits))
    } catch (exc: Throwable) {
        val message = exc.message ?: ""
        // Any message containing "401", such as "HTTP 401", maps to unauthorizedMessage. A null
        // message becomes "" here, so status becomes null.
        if ("401" in message) {
            status.value = unauthorizedMessage
        } else {
            status.value = exc.message
        }
    }
}
