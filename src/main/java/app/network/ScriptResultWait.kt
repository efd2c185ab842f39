package app.network

import kotlinx.coroutines.CompletableDeferred

/**
 * Suspends only as long as await does, and returns nothing.
 */
internal suspend fun awaitScriptResult(result: CompletableDeferred<String>) {
    result.await()
}
