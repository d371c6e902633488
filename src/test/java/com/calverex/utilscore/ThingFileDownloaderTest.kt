/*
 * Starts ThingFileDownloader twice with the same URL and save path, calling init again each time,
 * and points it at a loopback port. After each start the test waits up to ten seconds for an error
 * callback. Receiving a second error shows that the second start ran a new attempt rather than
 * being skipped after the first failure.
 */
package com.calverex.utilscore

import com.calverex.utilscore.filedownloader.Downloader
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThingFileDownloaderTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun aDownloadThatFailedRunsAgainWhenStartedAgain() {
        // The blocking queue lets the test thread wait for errors, whichever thread the listener
        // runs on; poll returns null if the wait runs out.
        val errors = LinkedBlockingQueue<String>()
        val listener = object : Downloader.OnDownloaderListener {
            override fun onDownloadProgress(progress: Int) {}
            override fun onDownloadFinish(path: String?) {}
            override fun onDownloadError(errorCode: Int, error: String?) {
                // A null message is stored as an empty string because LinkedBlockingQueue rejects
                // null elements.
                errors.add(error ?: "")
            }
        }
        val dir = tmp.newFolder().path
        // Nothing listens on port 1, so each attempt that really runs fails at once.
        repeat(2) {
            ThingFileDownloader.init(RuntimeEnvironment.getApplication())
                .setUrl("http://127.0.0.1:1/fw.bin").savePath(dir, "fw.bin").setListener(listener).start()
            assertNotNull(errors.poll(10, TimeUnit.SECONDS))
        }
    }
}
