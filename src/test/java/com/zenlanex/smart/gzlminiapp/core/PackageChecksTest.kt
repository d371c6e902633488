/*
 * Tests two mini-app checks. PackageIntegrityChecker passes a package folder only if the scripts
 * listed in its app-service.json exist. GZLCheckResult.getErrorDetail turns an error code and
 * message into display text.
 */
package com.zenlanex.smart.gzlminiapp.core

import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.utils.PackageIntegrityChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PackageChecksTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun pkg(vararg present: String): File {
        val dir = tmp.newFolder()
        File(dir, "app-service.json").writeText(
            """{"scripts":["app.js","pages/index.js","/framework/base.js"],"miniPack":"demo"}"""
        )
        present.forEach { File(dir, it).apply { parentFile!!.mkdirs() }.writeText("//") }
        return dir
    }

    @Test
    fun packagePassesOnlyWhenEveryListedScriptIsThere() {
        val checker = PackageIntegrityChecker.instance
        assertTrue(checker.checkIntegrity(pkg("app.js", "pages/index.js").path))
        assertFalse(checker.checkIntegrity(pkg("app.js").path))
        // An empty folder with no app-service.json fails.
        assertFalse(checker.checkIntegrity(tmp.newFolder().path))
    }

    @Test
    fun launchErrorTextFormatsNumericCodesAndKeepsOtherMessages() {
        val context = RuntimeEnvironment.getApplication()
        // A numeric code such as 10014 appears in the detail text. A non-numeric code such as E-1
        // returns the message unchanged, and a result built with a single text returns that text.
        val coded = GZLCheckResult<Int>(false, "10014", "ignored")
        assertTrue(coded.getErrorDetail(context).contains("10014"))
        assertEquals("no network", GZLCheckResult<Int>(false, "no network").getErrorDetail(context))
        assertEquals("plain", GZLCheckResult<Int>(false, "E-1", "plain").getErrorDetail(context))
    }
}
