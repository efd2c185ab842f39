package app.network

suspend fun refreshSession(repository: ApiRepository, sessionToken: String) {
    // Replaces the whole session, always marking it logged in and unlocked.
    repository.saveSession(UserSession(loggedIn = true, accountLocked = false, token = sessionToken))
}
