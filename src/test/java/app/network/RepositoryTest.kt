/*
 * Checks SettingsRepository against the preferences DataStore, which the tests edit directly
 * through the repository's keys. Covered behaviours: defaults and enum fallback, moving a plain
 * token into the encrypted store, resetting daily usage on a new day, and the session and device
 * headers ApiClient sends.
 */
package app.network

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.security.TokenStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    @get:Rule
    val server = StubServer()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Reads the same context.dataStore that the tests write into.
     */
    private val repo = SettingsRepository(context)

    @Test
    fun settingsDefaultAndUnknownEnumsFallBack() = runBlocking {
        // An empty store yields the default ComputeSettings.
        assertEquals(ComputeSettings(), repo.loadSettings())
        context.dataStore.edit {
            // Names that match no enum constant fall back to WIFI_ONLY and LOW, while a valid
            // integer is kept as stored.
            it[repo.networkPolicyKey] = "SATELLITE"
            it[repo.loadLevelKey] = "EXTREME"
            it[repo.maxTasksPerDayKey] = 7
        }
        val settings = repo.loadSettings()
        assertEquals(NetworkPolicy.WIFI_ONLY, settings.networkPolicy)
        assertEquals(LoadLevel.LOW, settings.loadLevel)
        assertEquals(7, settings.maxTasksPerDay)
    }

    @Test
    fun plainPreferenceTokenMovesIntoTheEncryptedStore() = runBlocking {
        // A token stored in plain preferences. loadSession moves it into TokenStore and deletes
        // the preference, and a second load still returns it.
        context.dataStore.edit {
            it[repo.sessionLoggedInKey] = true
            it[repo.sessionTokenKey] = "legacy-token"
        }
        assertEquals(UserSession(true, false, "legacy-token"), repo.loadSession())
        assertEquals("legacy-token", TokenStore(context).load())
        assertNull(context.dataStore.data.first()[repo.sessionTokenKey])
        assertEquals("legacy-token", repo.loadSession().token)
    }

    @Test
    fun dailyUsageStartsAgainOnANewDay() = runBlocking {
        context.dataStore.edit {
            // An old date makes loadDailyUsage report zeros. recordTaskUsage(100) then gives 100
            // bytes and 1 task, and the stored 1234 bytes and 9 tasks are discarded.
            it[repo.usageDateKey] = "2000-01-01"
            it[repo.usageTasksKey] = 9
            it[repo.usageBytesKey] = 1234L
        }
        assertEquals(DailyUsage(0, 0), repo.loadDailyUsage())
        repo.recordTaskUsage(100)
        assertEquals(DailyUsage(100, 1), repo.loadDailyUsage())
    }

    @Test
    fun apiSendsTheSessionAndDeviceHeaders() = runBlocking {
        val token = server.signIn(context)
        ApiClient.token = token
        // The client needs the application context to read the device uuid; commit stores it
        // synchronously before the request.
        AppContextHolder.context = context
        context.getSharedPreferences("mobilenode_device", Context.MODE_PRIVATE).edit().putString("uuid", "device-1").commit()
        ApiClient.api.sendDeviceHeartbeat(mapOf("status" to "idle"))
        // The stub records each heartbeat with the signed-in account's e-mail and the headers it
        // received.
        val heartbeat = JSONObject(server.stub.state()).getJSONArray("heartbeats").getJSONObject(0)
        assertEquals("worker@example.com", heartbeat.getString("email"))
        assertEquals("device-1", heartbeat.getJSONObject("last").getString("header_device_uuid"))
    }
}
