/*
 * Checks that the listener handed to the home SDK passes room events on to a
 * HomeRoomInfoChangeCallback, where only a room being added and a device changing room call
 * onDataChanged, and that building it without a callback throws IllegalArgumentException.
 */
package com.calverex.smart.plugin.tunihomedatamanager.listener

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoomInfoChangeListenerTest {

    @Test
    fun sdkRoomEventsReachTheCallbackAndOnlyMembershipChangesCountAsDataChanges() {
        var changes = 0
        val sdkListener = ThingHomeRoomInfoChangeExListenerImpl(object : HomeRoomInfoChangeCallback() {
            override fun onDataChanged() {
                changes++
            }
        })
        sdkListener.onRoomAdd("1", 2L)
        sdkListener.onDeviceRoomInfoChanged(2L, "d1", true)
        // renames and reorders are not data changes of the home's lists
        sdkListener.onRoomNameChanged(2L, "Kitchen")
        sdkListener.onRoomOrderChanged()
        // One add and one device move give 2; the rename and the reorder leave the count alone.
        assertEquals(2, changes)
    }

    @Test(expected = IllegalArgumentException::class)
    fun aMissingCallbackIsRefused() {
        ThingHomeRoomInfoChangeExListenerImpl(null)
    }
}
