/*
 * Checks that ClearResourceHelper keeps a registry of ThingAiStream instances and that a sign-out
 * empties it. The first test registers a user, stores a local key, connects one of two new streams
 * and clicks the profile screen's logout button. It then expects the registry to be empty, the
 * stream disconnected and ThingStreamManager no longer connected to that key's endpoint. The
 * second test expects add to report false for a stream that newInstance already made, and remove
 * to report true only once.
 */
package com.calverex.sdk.aistream.helper

import android.view.View
import com.calverex.sdk.aistream.ThingAiStream
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.plugin.startPastConsent
import com.sytanix.R
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.user.info.ProfileSettingsActivity
import com.calverex.smart.android.aistream.ThingStreamManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ClearResourceHelperTest {

    @Test
    @Config(application = BaseApplication::class)
    fun signingOutThroughTheProfileSettingsDisconnectsAndForgetsEveryStream() {
        startPastConsent()
        ThingHomeSdk.getUserInstance().registerWithUserName("streams@mail.example", "", "1", "", "Secret123", object : IRegisterCallback {
            override fun onSuccess(user: User?) = Unit
            override fun onError(code: String?, error: String?) = Unit
        })
        // Stored under the same arguments (0, null) that getEndpointId is given at the end, so the
        // last check looks at this key's endpoint.
        LocalKeyHelper.putLocalKey(0, null, "key")
        val connected = ThingAiStream.newInstance() as ThingAiStream
        val idle = ThingAiStream.newInstance() as ThingAiStream
        // Only one of the two streams is connected, so the registry check covers both a connected
        // and an idle stream.
        connected.connect(0, null, "{}", null)
        assertTrue(connected.isConnected())
        assertTrue(ClearResourceHelper.getAllAiStreams().containsAll(listOf(connected, idle)))

        // setup() takes the activity through create, start and resume, so the logout button exists
        // and its click handler is attached.
        Robolectric.buildActivity(ProfileSettingsActivity::class.java).setup().get()
            .findViewById<View>(R.id.btnSettingsLogout).performClick()

        assertTrue(ClearResourceHelper.getAllAiStreams().isEmpty())
        assertFalse(connected.isConnected())
        assertFalse(ThingStreamManager.getInstance().isConnected(LocalKeyHelper.getEndpointId(0, null)))
    }

    @Test
    fun aStreamIsRegisteredOnce() {
        val stream = ThingAiStream.newInstance() as ThingAiStream
        // A stream from newInstance is expected to be registered already, so this add reports
        // false. The first remove then reports true, a repeat reports false, and no copy of the
        // same object is left.
        assertFalse(ClearResourceHelper.addAiStream(stream))
        assertTrue(ClearResourceHelper.removeAiStream(stream))
        assertFalse(ClearResourceHelper.removeAiStream(stream))
        assertEquals(0, ClearResourceHelper.getAllAiStreams().count { it === stream })
    }
}
