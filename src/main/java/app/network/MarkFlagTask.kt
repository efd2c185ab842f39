/*
 * Marks consent as accepted in the shared preferences store, then switches the auth state to the
 * dashboard and shows the given message, only after the write has finished.
 */
package app.network

import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.edit

class MarkFlagTask(
    private val repository: SettingsRepository,
    private val message: String,
    private val authState: MutableState<AuthState>,
    private val status: MutableState<String?>
) {
    suspend fun markFlag() {
        repository.context.dataStore.edit { preferences ->
            preferences[repository.consentAcceptedKey] = true
        }
        authState.value = AuthState.DASHBOARD
        status.value = message
    }
}
