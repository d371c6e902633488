/*
 * Checks when the language-file manager asks for a download. An empty product id or a zero version
 * needs none, while a missing file for the product, version "1.0" and the given version does. A
 * saved file is fetched again only while it lacks the English entry and that lack has not been
 * recorded through setLangExistStatus.
 */
package com.calverex.smart.panel.download

import android.app.Application
import com.calverex.stencil.utils.ThingRCTFileUtil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class I18NLoadManagerTest {
    private val manager = I18NLoadManager()

    /**
     * Writes the JSON to the path the manager reads for this product and version, creating its
     * folders first.
     */
    private fun save(pid: String, version: Long, json: String) {
        val file = File(ThingRCTFileUtil.getI18nFileName(pid, "1.0", version))
        file.parentFile!!.mkdirs()
        file.writeText(json)
    }

    @Test
    fun noProductOrNoVersionNeedsNoDownloadAndAMissingFileDoes() {
        assertFalse(manager.needUpdateI18n("", "1.0", 5))
        assertFalse(manager.needUpdateI18n("pid1", "1.0", 0))
        assertTrue(manager.needUpdateI18n("pid1", "1.0", 5))
    }

    @Test
    fun aSavedFileIsFetchedAgainOnlyWhileItLacksTheLanguageAndThatWasNotRecorded() {
        save("pid2", 7, """{"en":{"title":"Lamp"}}""")
        // The file has an "en" entry, so no download is needed.
        assertFalse(manager.needUpdateI18n("pid2", "1.0", 7))

        save("pid3", 7, """{"fr":{"title":"Lampe"}}""")
        // Only "fr" is present, so a download is needed until the lack is recorded below.
        assertTrue(manager.needUpdateI18n("pid3", "1.0", 7))
        I18NLoadManager.setLangExistStatus("pid3", "1.0", 7, true)
        assertFalse(manager.needUpdateI18n("pid3", "1.0", 7))
    }
}
