/*
 * Checks OfflineFileUtil: unzip writes the archive's entries under null/webtemplate relative to
 * the working directory, a file that is not a zip throws IOException, and bytesToHex gives two
 * lowercase digits per byte. The unzip tests remove that folder in finally blocks, so a failed
 * assertion leaves no files behind.
 */
package com.tencent.ai.tvs.offlinewebtemplate

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OfflineFileUtilTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun unzipExtractsTheArchiveIntoTheTemplatesFolder() {
        val zip = tmp.newFile("webtemplate.zip")
        ZipOutputStream(zip.outputStream()).use {
            it.putNextEntry(ZipEntry("t1/index.html"))
            it.write("hi".toByteArray())
        }
        try {
            OfflineFileUtil.unzip(zip)
            assertEquals("hi", File("null/webtemplate/t1/index.html").readText())
        } finally {
            OfflineFileUtil.deleteDirectory("null/webtemplate")
            // File.delete removes a directory only when it is empty, so the null folder goes only
            // after deleteDirectory has emptied it.
            File("null").delete()
        }
    }

    @Test
    fun unzipOfAFileThatIsNoArchiveThrows() {
        val notZip = tmp.newFile("webtemplate.zip")
        notZip.writeText("<html>not found</html>")
        try {
            assertThrows(IOException::class.java) { OfflineFileUtil.unzip(notZip) }
        } finally {
            OfflineFileUtil.deleteDirectory("null/webtemplate")
            File("null").delete()
        }
    }

    @Test
    fun bytesToHexWritesTwoLowerCaseDigitsPerByte() {
        // 0x0f gives 0f and keeps its leading zero, and 0xa0, which is negative as a signed byte,
        // gives a0 rather than a sign-extended value.
        assertEquals("0fa0", OfflineFileUtil.bytesToHex(byteArrayOf(0x0f, 0xa0.toByte())))
    }
}
