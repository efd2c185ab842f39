package app.network

import stubs.ApiStub
import stubs.DeviceKeyStore

/** Starts the stubs/ server for one test and points the app at it; the device key store stand-in is registered too. */
class StubServer : org.junit.rules.ExternalResource() {
    lateinit var stub: ApiStub

    override fun before() {
        DeviceKeyStore.install()
        stub = ApiStub.start(0, null)
        ApiClient.baseUrl = stub.baseUrl()
        ApiClient.token = null
    }

    override fun after() {
        stub.stop()
    }
}
