package app.network

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class LoginRequestTask(
    private val serverUrl: String,
    private val scope: (Any?) -> Any?,
    private val tag: String,
    private val fallbackError: String,
    private val useEmailLogin: MutableState<Boolean>,
    private val emailFlow: MutableState<String>,
    private val passwordFlow: MutableState<String>,
    private val errorFlow: MutableState<String?>,
    private val loadingFlow: MutableState<Boolean>,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    /** Java launches the task as a coroutine body. */
    override suspend fun invoke(coroutineScope: CoroutineScope) = login()

    suspend fun login() {
        runCatching {
            val isRegister = useEmailLogin.value
            val api: ApiService = ApiClient.api
            val params = mapOf(
                "email" to emailFlow.value,
                "password" to passwordFlow.value
            )
            // A true useEmailLogin value sends a register request, otherwise a login request.
            if (isRegister) api.register(params) else api.login(params)
        }.onSuccess { response ->
            // Leaves the loading state and hands the response on, which stores the session.
            loadingFlow.value = false
            scope(response)
        }.onFailure { error ->
            errorFlow.value = error.message ?: fallbackError
            loadingFlow.value = false
        }
    }
}
