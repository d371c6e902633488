/*
 * Writes a MiniAppInfo into a Parcel and reads it back through CREATOR. It checks that the channel
 * id, entry page path, safe-warn code and IDE info bean come through unchanged.
 */
package com.zenlanex.smart.gzlminiapp.core.bean

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A mini app's info handed on in a parcel comes back whole. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MiniAppInfoTest {
    @Test
    fun entryPageChannelSafeWarnAndIdeInfoSurviveAParcel() {
        val info = MiniAppInfo().apply {
            channelId = "ch1"
            entryPagePath = "pages/home/index"
            safeWarnCode = "PANEL_WARN"
            setMiniAppIDEInfoBean(MiniAppIDEInfoBean(2, "en"))
        }
        val parcel = Parcel.obtain()
        info.writeToParcel(parcel, 0)
        // Rewinding to position 0 is required before reading; otherwise createFromParcel starts at
        // the end of the written data.
        parcel.setDataPosition(0)
        val back = MiniAppInfo.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(listOf("ch1", "pages/home/index", "PANEL_WARN"), listOf(back.channelId, back.entryPagePath, back.safeWarnCode))
        // assertEquals passes only if MiniAppIDEInfoBean compares by value, since the read-back
        // bean is a new instance.
        assertEquals(MiniAppIDEInfoBean(2, "en"), back.miniAppIDEInfoBean)
    }
}
