package app.network

import androidx.compose.runtime.MutableState

private suspend fun checkAuth(repo: ApiRepository, authState: MutableState<Screen>) {
    // A logout failure is ignored, so local session clearing always proceeds.
    runCatching { AppDefaults.lazyValue.value.logout() }
    ReviewFetcher.cache = null
    repo.saveSession(PrefsUpdate())
    authState.value = Screen.AUTH
}
