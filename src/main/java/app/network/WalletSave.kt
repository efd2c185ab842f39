/*
 * Writes the wallet into the repository's DataStore preferences within one atomic edit
 * transaction.
 */
package app.network

import androidx.datastore.preferences.core.edit

internal suspend fun saveWallet(repository: SettingsRepository, wallet: WalletPrefs) {
    repository.context.dataStore.edit { prefs ->
        repository.writeWallet(prefs, wallet)
    }
}
