package app.network

import androidx.compose.runtime.MutableState

class LoginRequestTask(
    private val serverUrl: String,
    private val scope: (Any?) -> Any?,
    private val tag: String,
    private val fallbackError: String,
    private val useEmailLogin: MutableState<Boolean>,
    private val emailFlow: MutableState<String>,
    private val passwordFlow: MutableState<String>,
    private val errorFlow: MutableState<String?>,
    private val loadingFlow: MutableState<Boolean>
) {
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
        }.onFailure { error ->
            errorFlow.value = error.message ?: fallbackError
            loadingFlow.value = false
        }
    }
}
