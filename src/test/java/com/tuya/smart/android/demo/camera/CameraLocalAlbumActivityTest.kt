package com.tuya.smart.android.demo.camera

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sytanix.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CameraLocalAlbumActivityTest {
    private fun open(devId: String): CameraLocalAlbumActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CameraLocalAlbumActivity::class.java)
            .putExtra("intent_devId", devId)
        val activity = Robolectric.buildActivity(CameraLocalAlbumActivity::class.java, intent).setup().get()
        // The files are listed on a worker thread, then posted to the main thread.
        val list = activity.findViewById<RecyclerView>(R.id.mediaList)
        val empty = activity.findViewById<View>(R.id.emptyState)
        val deadline = System.currentTimeMillis() + 5_000
        while (list.visibility != View.GONE && empty.visibility != View.GONE && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return activity
    }

    @Test
    fun videosAndSnapshotsOfTheCameraAreListedNewestFirst() {
        val base = RuntimeEnvironment.getApplication().getExternalFilesDir(null)!!
        val old = File(base, "screenshot/cam1/a.jpg").apply { parentFile!!.mkdirs(); writeText("x"); setLastModified(1_000_000L) }
        val new = File(base, "video/cam1/b.mp4").apply { parentFile!!.mkdirs(); writeText("y"); setLastModified(2_000_000L) }
        File(base, "video/other/c.mp4").apply { parentFile!!.mkdirs(); writeText("z") }

        val activity = open("cam1")
        val list = activity.findViewById<RecyclerView>(R.id.mediaList)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emptyState).visibility)
        val adapter = list.adapter as LocalMediaAdapter
        assertEquals(listOf(new, old), adapter.files)
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 4000)
        // Only the mp4 row shows the video badge.
        val badges = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.videoBadge).visibility }
        assertEquals(listOf(View.VISIBLE, View.GONE), badges)
    }

    @Test
    fun cameraWithoutSavedMediaShowsTheEmptyState() {
        val activity = open("nothing-saved")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyState).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.mediaList).visibility)
    }
}
