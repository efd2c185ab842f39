package app.network

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class LoginRequestTask(
    private val serverUrl: String,
    private val onDone: (Any?) -> Any?,
    private val tag: String,
    private val fallbackError: String,
    private val register: MutableState<Boolean>,
    private val email: MutableState<String>,
    private val password: MutableState<String>,
    private val error: MutableState<String?>,
    private val loading: MutableState<Boolean>,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    /** Java launches the task as a coroutine body. */
    override suspend fun invoke(coroutineScope: CoroutineScope) = login()

    suspend fun login() {
        runCatching {
            val isRegister = register.value
            val api: ApiService = ApiClient.api
            val params = mapOf(
                "email" to email.value,
                "password" to password.value
            )
            // A true register sends a register request, otherwise a login request.
            if (isRegister) api.register(params) else api.login(params)
        }.onSuccess { response ->
            // Leaves the loading state and hands the response on, which stores the session.
            loading.value = false
            onDone(response)
        }.onFailure { failure ->
            error.value = failure.message ?: fallbackError
            loading.value = false
        }
    }
}
