package app.network

import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.edit

class MarkFlagTask(
    private val repository: SettingsRepository,
    private val sessionKey: String,
    private val flagFlow: MutableState<AuthState>,
    private val keyFlow: MutableState<String?>
) {
    /**
     * Consent is written first; if the edit throws, neither state is updated.
     */
    suspend fun markFlag() {
        repository.context.dataStore.edit { preferences ->
            preferences[repository.consentAcceptedKey] = true
        }
        flagFlow.value = AuthState.DASHBOARD
        keyFlow.value = sessionKey
    }
}
