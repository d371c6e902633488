/*
 * A single Robolectric test drives two players, keyed by context id, through the audio plugin and
 * checks both the call replies and the events posted on the page's live-bus channel.
 * ShadowMediaPlayer is told each source's duration up front so the players can prepare without a
 * network. Replies and events go into separate lists, which are then compared in call order. The
 * finally block destroys both players, detaches the observer, drops the channel and resets the
 * shadow player's static state, so nothing is left behind for other tests even if an assertion
 * fails.
 */
package com.calverex.smart.plugin.tuniaudiomanager

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.Observer
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.miniAppPage
import com.calverex.smart.plugin.startPastConsent
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioBean
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioContextBean
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioSeekBean
import com.calverex.smart.plugin.tuniaudiomanager.bean.PlayerStatusResponse
import com.calverex.smart.plugin.tuniaudiomanager.bean.TimeUpdateResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** A mini app's page plays two sounds through the audio plug-in by context id: pause, seek and stop, each heard as an event. */
@RunWith(RobolectricTestRunner::class)
class TUNIAudioManagerTest {
    @Test
    fun aPagePlaysTwoSoundsPausesOneSeeksAndStopsTheOtherAndAnUnknownPlayerIsRefused() {
        val app = startPastConsent()
        val page = miniAppPage("mini-audio", app)
        val events = ArrayList<TUNIEvent<*>>()
        val channel = ThingLiveBus.with(TUNIEventBus.channelName(page))
        // Every item on the channel is cast to TUNIEvent, so the channel must only carry such
        // events.
        val observer = Observer<Any?> { events += it as TUNIEvent<*> }
        channel.observeForever(observer)
        val replies = ArrayList<ThingPluginResult<Any>>()
        val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }
        val manager = TUNIApiManagerV2()
        val audio = "TUNIAudioManager"
        // Each source gets a duration of 10000 ms and no preparation delay; the shadow player
        // matches by data source, so the URI must equal the src passed to play.
        for (src in listOf("https://example.invalid/a.mp3", "https://example.invalid/b.mp3")) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(src)), ShadowMediaPlayer.MediaInfo(10000, 0))
        }
        fun ctx(id: String) = InnerAudioContextBean().apply { contextId = id }
        try {
            manager.callAsync(page, audio, "play", InnerAudioBean().apply { contextId = "a"; src = "https://example.invalid/a.mp3" }, reply, reply)
            manager.callAsync(page, audio, "play", InnerAudioBean().apply { contextId = "b"; src = "https://example.invalid/b.mp3" }, reply, reply)
            // The looper is idled only after both plays, so both players have prepared and report
            // their status before pause and seek are sent.
            shadowOf(Looper.getMainLooper()).idle()
            manager.callAsync(page, audio, "pause", ctx("a"), reply, reply)
            manager.callAsync(page, audio, "seek", InnerAudioSeekBean().apply { contextId = "b"; position = 2.5 }, reply, reply)
            // No looper run happens between the seek and this read, so the timeUpdate must already
            // be on the channel when callAsync returns.
            val seekUpdate = events.last().also { assertEquals("TUNIAudioManager.timeUpdate", it.eventName) }.data as TimeUpdateResponse
            manager.callAsync(page, audio, "stop", ctx("b"), reply, reply)
            // Context "c" was never played, so no player exists for it.
            manager.callAsync(page, audio, "pause", ctx("c"), reply, reply)

            // Six replies in call order: two plays, pause, seek, stop, then the pause for "c",
            // which is the only non-zero code.
            assertEquals(listOf(0, 0, 0, 0, 0, 40), replies.map { it.errorCode })
            // Only status events are kept, reduced to context id and status so the order across
            // both players can be compared.
            val statuses = events.filter { it.eventName == "TUNIAudioManager.playerStatusUpdate" }
                .map { (it.data as PlayerStatusResponse).let { s -> s.contextId to s.status } }
            // Both plays report 2 first, then a's pause and b's stop each report 0.
            assertEquals(listOf("a" to 2, "b" to 2, "a" to 0, "b" to 0), statuses)
            // The seek tells the page where its player stands.
            assertEquals("b", seekUpdate.contextId)
        } finally {
            // Destroy runs even on failure, so neither player stays open past the test.
            manager.callAsync(page, audio, "destroy", ctx("a"), reply, reply)
            manager.callAsync(page, audio, "destroy", ctx("b"), reply, reply)
            channel.removeObserver(observer)
            ThingLiveBus.remove(TUNIEventBus.channelName(page))
            // Clears the media info registered above, which otherwise stays in static state.
            ShadowMediaPlayer.resetStaticState()
        }
    }
}
