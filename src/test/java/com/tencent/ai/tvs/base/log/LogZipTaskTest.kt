/*
 * Runs DMLog.LogZipTask on one temporary log file and checks that the archive it writes holds
 * exactly that file, by name.
 */
package com.tencent.ai.tvs.base.log

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LogZipTaskTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun theTaskZipsItsFilesIntoTheArchiveItIsGiven() {
        val log = tmp.newFile("a.log").apply { writeText("line") }
        val zip = File(tmp.root, "logs.zip")

        // The executor runs the background work on the calling thread, and idling the main looper
        // then runs what the task posts back, so the zip is complete before it is read.
        DMLog.LogZipTask(zip).executeOnExecutor({ it.run() }, log)
        shadowOf(Looper.getMainLooper()).idle()

        ZipFile(zip).use { assertEquals(listOf("a.log"), it.entries().toList().map { e -> e.name }) }
    }
}
