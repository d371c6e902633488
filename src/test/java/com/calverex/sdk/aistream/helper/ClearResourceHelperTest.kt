package com.calverex.sdk.aistream.helper

import com.calverex.sdk.aistream.ThingAiStream
import com.calverex.smart.android.aistream.ThingStreamManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ClearResourceHelperTest {

    @Test
    fun logoutDisconnectsAndForgetsEveryStream() {
        LocalKeyHelper.putLocalKey(0, null, "key")
        val connected = ThingAiStream.newInstance() as ThingAiStream
        val idle = ThingAiStream.newInstance() as ThingAiStream
        connected.connect(0, null, "{}", null)
        assertTrue(connected.isConnected())
        assertTrue(ClearResourceHelper.getAllAiStreams().containsAll(listOf(connected, idle)))

        ClearResourceLogoutListener(0).logoutSuccess()

        assertTrue(ClearResourceHelper.getAllAiStreams().isEmpty())
        assertFalse(connected.isConnected())
        assertFalse(ThingStreamManager.getInstance().isConnected(LocalKeyHelper.getEndpointId(0, null)))
    }

    @Test
    fun aStreamIsRegisteredOnce() {
        val stream = ThingAiStream.newInstance() as ThingAiStream
        assertFalse(ClearResourceHelper.addAiStream(stream))
        assertTrue(ClearResourceHelper.removeAiStream(stream))
        assertFalse(ClearResourceHelper.removeAiStream(stream))
        assertEquals(0, ClearResourceHelper.getAllAiStreams().count { it === stream })
    }
}
