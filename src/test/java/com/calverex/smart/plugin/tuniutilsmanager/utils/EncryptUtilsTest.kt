/*
 * Checks that EncryptUtils.encryptFile returns null, instead of a file, when the key's length is
 * not a valid AES key length.
 */
package com.calverex.smart.plugin.tuniutilsmanager.utils

import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EncryptUtilsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun encryptingWithAKeyOfNoAesLengthGivesNoFile() {
        val source = tmp.newFile("photo.jpg")
        source.writeText("picture")
        // "nine-byte" is 9 bytes, not 16, 24 or 32, so no encrypted file path comes back.
        assertNull(EncryptUtils.encryptFile("nine-byte", source, File(tmp.root, "photo.enc").path))
    }
}
