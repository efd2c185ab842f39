/*
 * Saves a new session holding the given token, flags fixed.
 */
package app.network

suspend fun refreshSession(repository: SettingsRepository, sessionToken: String) {
    repository.saveSession(UserSession(true, false, sessionToken))
}
