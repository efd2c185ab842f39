/*
 * Loads the stored settings and syncs a copy with enabled forced to false. The sync runs on the
 * dispatcher that DispatcherProvider picks for the repository's context.
 */
package app.network

import com.evnezo.network.NodeForegroundService
import kotlinx.coroutines.withContext

internal class NodeStartupCoroutine(
    private val service: NodeForegroundService
) {
    suspend fun run() {
        val repository = SettingsRepository(service.applicationContext)
        val offline = repository.loadSettings().copy(enabled = false)
        withContext(DispatcherProvider.forContext(repository.context)) {
            syncSettings(repository, offline)
        }
    }
}
