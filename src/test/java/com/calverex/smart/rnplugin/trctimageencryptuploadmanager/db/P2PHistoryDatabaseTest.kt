/*
 * Exercises the upload-history DAO reached through DbHelper.db against Robolectric's SQLite. Rows
 * built by info are inserted and then read back in four ways: by user and device, by id, by path
 * inside a time window, and after deletion by id. The tests also check that a second row with the
 * same id replaces the first and that a row with no id is refused. Every DAO call goes through
 * offMain, which runs it on a fresh single-thread executor and blocks until it finishes, so a
 * database error comes back wrapped in ExecutionException.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db

import android.database.sqlite.SQLiteConstraintException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class P2PHistoryDatabaseTest {
    // Room refuses the main thread, as the app's upload module reads it off the main thread.
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /**
     * Every row gets the user "u1", the type "image", 640x480 and size 2048. The path defaults to
     * "/p/<id>.jpg", so a null id gives "/p/null.jpg".
     */
    private fun info(id: String?, device: String, time: Long, path: String = "/p/$id.jpg") = P2PHistoryInfo().apply {
        this.id = id; this.path = path; type = "image"; deviceId = device; uId = "u1"; timestamp = time; width = 640; height = 480; size = 2048
    }

    @Test
    fun uploadsAreStoredAndReadBackPerDeviceNewestFirst() {
        val dao = DbHelper.db.historyInfoDao
        offMain {
            dao.insertHistoryInfo(info("a", "cam-1", 1000))
            dao.insertHistoryInfo(info("b", "cam-1", 3000))
            dao.insertHistoryInfo(info("c", "cam-2", 2000))
        }
        // The user goes first and the device second. The cam-2 row is left out, and the two cam-1
        // rows come back by descending timestamp: "b" at 3000 before "a" at 1000.
        val list = offMain { dao.getUploadHistoryListByDeviceIdAndUid("u1", "cam-1") }
        assertEquals(listOf("b", "a"), list.map { it.id })
        // list[1] is row "a", whose width and size come from info's defaults. The size is compared
        // as a Long.
        assertEquals(640 to 2048L, list[1].width to list[1].size)
    }

    @Test
    fun sameIdReplacesTheRowAndDeleteRemovesItByIdAlone() {
        val dao = DbHelper.db.historyInfoDao
        offMain {
            dao.insertHistoryInfo(info("x", "cam-1", 1000))
            // The second insert with id "x" takes the place of the first instead of failing or
            // adding a row, so the lookup by id sees the newer path.
            dao.insertHistoryInfo(info("x", "cam-1", 1500, path = "/p/new.jpg"))
        }
        assertEquals("/p/new.jpg", offMain { dao.getUploadHistoryListById("x") }!!.path)
        // Bounds are inclusive; a window before the upload finds nothing.
        assertEquals("x", offMain { dao.getUploadHistoryByFileAndTime("/p/new.jpg", 1000, 1500) }!!.id)
        assertNull(offMain { dao.getUploadHistoryByFileAndTime("/p/new.jpg", 0, 1499) })
        // A bare object carrying only the id is enough to remove the full row.
        offMain { dao.deleteUploadHistoryListById(P2PHistoryInfo().apply { id = "x" }) }
        assertNull(offMain { dao.getUploadHistoryListById("x") })
    }

    @Test
    fun aRowWithoutIdIsRefused() {
        val error = assertThrows(ExecutionException::class.java) {
            // The null id breaks a constraint on the id column. The exception is raised on the
            // executor thread and reaches the test inside ExecutionException, hence the check on
            // its cause.
            offMain { DbHelper.db.historyInfoDao.insertHistoryInfo(info(null, "cam-1", 1000)) }
        }
        assertEquals(SQLiteConstraintException::class.java, error.cause!!.javaClass)
    }
}
