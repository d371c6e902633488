/*
 * Tests the room use case against the SDK: adding, renaming, ordering and removing the rooms of a
 * home, and the error codes for a missing home or room or a blank name. home() signs a user in and
 * creates a home through the SDK; each room call reports through an Answer that is read right
 * after the call, so these tests expect the calls to answer before returning. tearDown() releases
 * the use case and removes the user after each test.
 */
package com.calverex.smart.family

import android.app.Application
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.family.base.BizResponseData
import com.calverex.smart.family.bean.TRoomBean
import com.calverex.smart.family.callback.IFamilyDataCallback
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FamilyRoomUseCaseImplTest {
    /**
     * Keeps the last data or error code; the `!!` reads fail the test if no success arrived.
     */
    private class Answer<T> : IFamilyDataCallback<T> {
        var data: T? = null
        var error: String? = null
        override fun onSuccess(data: T) { this.data = data }
        override fun onError(errorCode: String?, errorMsg: String?) { error = errorCode }
    }

    private val useCase = FamilyManagerCoreKit.getRoomUseCase()

    @After
    fun tearDown() {
        useCase.onDestroy()
        ThingHomeSdk.getUserInstance().removeUser()
    }

    /**
     * The id is read from the callback, so it stays 0 if createHome has not answered by the time
     * it returns; an error fails the test.
     */
    private fun home(): Long {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        var id = 0L
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { id = bean.homeId }
            override fun onError(code: String?, error: String?) = fail(code)
        })
        return id
    }

    /**
     * The names come back in the order the use case returns them, which the test uses to check
     * sorting.
     */
    private fun rooms(homeId: Long): List<String> {
        val answer = Answer<BizResponseData<List<TRoomBean>>>()
        useCase.getRoomList(homeId, true, answer)
        return answer.data!!.data.map { it.name }
    }

    @Test
    fun roomsAreAddedRenamedSortedAndRemoved() {
        val homeId = home()
        val kitchen = Answer<BizResponseData<TRoomBean>>().also { useCase.addRoom(homeId, "Kitchen", it) }.data!!.data
        val hall = Answer<BizResponseData<TRoomBean>>().also { useCase.addRoom(homeId, "Hall", it) }.data!!.data
        // The update and sort results are not checked directly; only the room list read afterwards
        // shows their effect.
        useCase.updateRoom(hall.roomId, "Living room", Answer())
        // Hall is sorted ahead of Kitchen even though it was added later, so the listed order must
        // follow the sort, not the order of creation.
        useCase.sortRoom(homeId, listOf(hall.roomId, kitchen.roomId), Answer())
        assertEquals(listOf("Living room", "Kitchen"), rooms(homeId))

        useCase.removeRoom(homeId, kitchen.roomId, Answer())
        assertEquals(listOf("Living room"), rooms(homeId))
    }

    @Test
    fun aMissingHomeOrRoomIsAnError() {
        val homeId = home()
        // homeId + 1000 is assumed to name no home, and room 424242 is assumed not to exist in the
        // new home.
        assertEquals("HOME_NOT_EXIST", Answer<BizResponseData<TRoomBean>>().also { useCase.addRoom(homeId + 1000, "Den", it) }.error)
        assertEquals("ROOM_NOT_EXIST", Answer<Boolean>().also { useCase.removeRoom(homeId, 424242, it) }.error)
        assertEquals("PARAM_ILLEGAL", Answer<BizResponseData<TRoomBean>>().also { useCase.addRoom(homeId, " ", it) }.error)
    }
}
