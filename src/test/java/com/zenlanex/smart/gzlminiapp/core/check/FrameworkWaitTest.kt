/*
 * Calls the callback object MiniAppFrameworkCheck$2 directly, in place of the framework download
 * finishing. It is built from a framework check, the launch's CheckBuilder and the caller's result
 * callback. A successful result hands that same builder to nextCheck. A failed result goes to the
 * caller's callback unchanged. Success when there is no nextCheck gives the caller a result with
 * error code 10014.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The launch check that waits for the framework download resumes or stops the check chain. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FrameworkWaitTest {
    private val ran = mutableListOf<BaseEntranceCheck.CheckBuilder>()
    private val results = mutableListOf<Any?>()
    /**
     * Every result handed to the caller is appended in order, so results[1] below is the second
     * call's result.
     */
    private val callback = IGZLResultCallback<Any?> { results.add(it) }
    private val builder = BaseEntranceCheck.CheckBuilder()

    /**
     * With withNext false, nextCheck is left unset and the chain ends at the framework check; the
     * stub next check only records the builder it is given.
     */
    private fun frameworkCheck(withNext: Boolean) = MiniAppFrameworkCheck().apply {
        if (withNext) nextCheck = object : BaseEntranceCheck() {
            override fun doCheck(b: BaseEntranceCheck.CheckBuilder, cb: IGZLResultCallback<*>?): CheckAction {
                ran.add(b)
                return CheckAction.WAITING
            }
        }
    }

    @Test
    fun downloadedFrameworkResumesTheChainWithTheSameLaunch() {
        `MiniAppFrameworkCheck$2`(frameworkCheck(true), builder, callback).callback(GZLCheckResult<Any>(true))
        assertEquals(listOf(builder), ran)
        assertEquals(emptyList<Any?>(), results)
    }

    @Test
    fun failedDownloadGoesToTheCallerAndAnEndedChainFailsWith10014() {
        val failed = GZLCheckResult<Any>(false, "10001", "no network", null)
        `MiniAppFrameworkCheck$2`(frameworkCheck(true), builder, callback).callback(failed)
        assertSame(failed, results.single())
        assertEquals(emptyList<Any>(), ran)

        // results already holds the failed result from the first call, so the 10014 result is the
        // second entry.
        `MiniAppFrameworkCheck$2`(frameworkCheck(false), builder, callback).callback(GZLCheckResult<Any>(true))
        assertEquals("10014", (results[1] as GZLCheckResult<*>).errorCode)
    }
}
