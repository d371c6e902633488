/*
 * Exercises the package download path against loopback addresses. downloadMiniApp gets URLs that
 * nothing answers on. DownloadUtil's download manager gets a server that accepts the connection
 * but never replies. downloadBlocking runs on a worker thread. Each test first calls
 * startPastConsent(), and the main looper is moved forward with idleFor while the sockets stay
 * open.
 */
package com.zenlanex.smart.gzlminiapp.core.download

import android.os.Looper
import com.calverex.smart.plugin.startPastConsent
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** The container downloads a mini app's package before it launches it. */
@RunWith(RobolectricTestRunner::class)
class PackageDownloadTest {

    @Test
    fun aMiniAppWithAnIncrementalUrlIsNotReportedDownloadedWhenItsPackageCantBeHad() {
        startPastConsent()
        // Nothing listens on the loopback discard port, so neither package can be had.
        val info = MiniAppInfo().apply {
            miniProgramId = "tyinc"
            versionCode = "1.0.0"
            codeDownloadUrl = "http://127.0.0.1:9/app.tar.gz"
            incCodeDownloadUrl = "http://127.0.0.1:9/inc.tar.gz"
        }
        // runCatching keeps a thrown exception from failing the test; only a returned code equal
        // to 90909090 fails it.
        val code = runCatching { GZLMiniAppDownloader.downloadMiniApp(info, false) }.getOrNull()
        assertNotEquals(90909090, code)
    }

    @Test
    fun aDownloadStillRunningAfterASecondIsNotReportedTimedOut() {
        startPastConsent()
        // Any error the listener reports within the one second of looper time is collected here,
        // and the list must stay empty.
        val errors = ArrayList<String>()
        // The server takes the connection and never answers.
        ServerSocket(0).use { server ->
            DownloadUtil().downloadManager.startDownload("http://127.0.0.1:${server.localPort}/app.tar.gz",
                RuntimeEnvironment.getApplication().cacheDir.path, "slow", false, object : IDownloadListener {
                    override fun onDownloadSuccess(file: String) {}
                    override fun onDownloadError(error: String) { errors += error }
                })
            // idleFor runs main-looper tasks that fall due within one second, so a timer of a
            // second or less posted there would already have reported an error.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(emptyList<String>(), errors)
        }
    }

    @Test
    fun aDownloadWaitedForOnAWorkerThreadEndsAtTheForegroundTimeout() {
        startPastConsent()
        // Clearing the singleton makes the first getInstance call below build a new DownloadUtil
        // on the worker thread.
        DownloadUtil.instance = null
        val worker = Executors.newSingleThreadExecutor()
        // Port 0 asks the system for a free port. The socket is never accepted, yet connections
        // still complete through the listen backlog, so the request hangs waiting for a reply.
        ServerSocket(0).use { server ->
            // The first download, on a worker thread as the container's are, makes the manager there.
            val path = worker.submit(Callable {
                DownloadUtil.getInstance().downloadBlocking("http://127.0.0.1:${server.localPort}/app.tar.gz",
                    RuntimeEnvironment.getApplication().cacheDir.path, "hung", false)
            })
            var tries = 0
            // Runs up to 30 rounds, each moving the main looper 41 s ahead and then sleeping 100
            // ms so the worker can react. The loop stops as soon as the future is done.
            while (!path.isDone && tries++ < 30) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41))
                Thread.sleep(100)
            }
            assertTrue(path.isDone)
            // A blocking download that times out returns null instead of a path.
            assertNull(path.get())
        }
        worker.shutdown()
    }
}
