/*
 * Opens VideoActivity the way a message's media tap does: MessageModel.media is called on a bare
 * host activity, and the viewer is built from the intent read off the host's shadow. A PIC url
 * shows the single picture view. A PICS JSON of urls and selectIndex fills the pager, starts it on
 * that index and hides the single view. An empty url list finishes the viewer.
 */
package com.calverex.smart.video.activity

import android.app.Activity
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.calverex.smart.message.base.bean.MessageStatusBean
import com.calverex.smart.message.base.lifecycle.model.MessageModel
import com.calverex.smart.plugin.startPastConsent
import com.calverex.smart.sdk.bean.message.MessageBean
import com.calverex.smart.video.bean.MediaType
import com.sytanix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoActivityTest {

    @Test
    fun aMessageAttachmentTapOpensTheViewerOnItsPictureOrPictureSet() {
        startPastConsent()
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The tapped message is a MessageStatusBean(4) wrapping a MessageBean with an id, a type
        // text, a time and a 90-degree image rotation.
        val message = MessageStatusBean(4).apply {
            data = MessageBean().apply { id = "m1"; msgTypeContent = "Motion"; time = 1_700_000_000L; imageRotate = 90 }
        }
        // The message list's media tap goes through the model, which starts the viewer.
        fun open(url: String, type: MediaType): VideoActivity {
            MessageModel().media(list, url, type, message)
            val intent = shadowOf(list).nextStartedActivity
            assertEquals(VideoActivity::class.java.name, intent.component?.className)
            return Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
        }

        val single = open("https://example.com/a.jpg", MediaType.PIC)
        assertEquals(View.VISIBLE, single.findViewById<View>(R.id.iv_pic).visibility)
        assertEquals(View.GONE, single.findViewById<View>(R.id.ll_pics).visibility)
        assertFalse(single.isFinishing)

        // selectIndex 2 picks the third of the three urls, so the pager opens on its last page.
        val set = open("""{"urls":["https://example.com/a.jpg","https://example.com/b.jpg","https://example.com/c.jpg"],"selectIndex":2}""", MediaType.PICS)
        val pager = set.findViewById<ViewPager>(R.id.pager)
        assertEquals(3, pager.adapter?.count)
        assertEquals(2, pager.currentItem)
        assertEquals(View.VISIBLE, set.findViewById<View>(R.id.ll_pics).visibility)
        assertEquals(View.GONE, set.findViewById<View>(R.id.iv_pic).visibility)

        // A picture set with no pictures closes the viewer.
        assertTrue(open("""{"urls":[],"selectIndex":0}""", MediaType.PICS).isFinishing)
    }
}
