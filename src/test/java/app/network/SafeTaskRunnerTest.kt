/*
 * Runs SafeTaskRunner.runTask for each supported task type with small inputs and exact expected
 * outputs, and checks that an unsupported type is refused with a named error.
 */
package app.network

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SafeTaskRunnerTest {
    @Test
    fun runsEachSupportedTypeAndRefusesOthers() {
        // 10 values on 4 threads: the segments must cover every value exactly once.
        assertEquals("55", SafeTaskRunner.runTask("ARRAY_SUM_TASK", """{"values":[1,2,3,4,5,6,7,8,9,10]}""", 4))
        // threads 0 is clamped to one worker instead of dividing by zero.
        assertEquals("6", SafeTaskRunner.runTask("ARRAY_SUM_TASK", """{"values":[1,2,3]}""", 0))
        // An empty array on two threads sums to "0".
        assertEquals("0", SafeTaskRunner.runTask("ARRAY_SUM_TASK", """{"values":[]}""", 2))
        assertEquals(
            "hello world",
            SafeTaskRunner.runTask("TEXT_CLEANUP_TASK", """{"text":"  Hello \t\n World ","lowercase":true}""", 1)
        )
        assertEquals("true", SafeTaskRunner.runTask("PRIME_SEARCH_TASK", """{"number":97}""", 1))
        // 49 is 7 times 7, so it is not prime, while 97 is.
        assertEquals("false", SafeTaskRunner.runTask("PRIME_SEARCH_TASK", """{"number":49}""", 1))
        // sha256("pdf-page:ab:3") in hex
        val pdf = SafeTaskRunner.runTask("PDF_PAGE_PROCESS_TASK", """{"document_sha256":"ab","page":3}""", 1)
        // The expected value is computed here from the same "pdf-page:ab:3" string, not taken from
        // a stored constant.
        assertEquals(
            java.security.MessageDigest.getInstance("SHA-256").digest("pdf-page:ab:3".toByteArray())
                .joinToString("") { "%02x".format(it) },
            pdf
        )
        // The error names the rejected type, so the exact message is checked.
        val error = assertThrows(IllegalArgumentException::class.java) {
            SafeTaskRunner.runTask("WEBSITE_CHECK_TASK", "{}", 1)
        }
        assertEquals("Unsupported safe task type: WEBSITE_CHECK_TASK", error.message)
    }
}
