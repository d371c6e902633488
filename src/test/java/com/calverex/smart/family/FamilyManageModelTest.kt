/*
 * Tests the family models and the family use case against the SDK under Robolectric, with a plain
 * Application as the app class. The models post their results to a SafeHandler whose callback
 * copies each Message into messages, in posting order; a test calls the models, idles the main
 * looper, then reads messages by index. Use-case calls report through an Answer that is read right
 * after the call returns, so these tests expect those calls to answer before they return. The user
 * is removed after each test.
 */
package com.calverex.smart.family

import com.calverex.smart.android.mvp.bean.Result
import android.app.Application
import android.os.Looper
import android.os.Message
import org.robolectric.RuntimeEnvironment
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.family.base.BizResponseData
import com.calverex.smart.family.bean.CreateFamilyRequestBean
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.family.callback.IFamilyDataCallback
import com.calverex.smart.family.main.model.impl.AddFamilyModel
import com.calverex.smart.family.main.model.impl.FamilyManageModel
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FamilyManageModelTest {
    /**
     * Keeps the last success data or error code; both stay null if no callback ran, so a `!!` on
     * family fails the test in that case.
     */
    private class Answer : IFamilyDataCallback<BizResponseData<FamilyBean>> {
        var family: FamilyBean? = null
        var error: String? = null
        override fun onSuccess(data: BizResponseData<FamilyBean>) { family = data.data }
        override fun onError(errorCode: String?, errorMsg: String?) { error = errorCode }
    }

    private val messages = mutableListOf<Message>()
    /**
     * Android recycles a Message after dispatch, so Message.obtain(it) stores a copy whose what
     * and obj stay readable; returning true marks it handled.
     */
    private val handler = SafeHandler(Looper.getMainLooper()) { messages += Message.obtain(it); true }
    private val model = FamilyManageModel(RuntimeEnvironment.getApplication(), handler)
    private val families = FamilyManagerCoreKit.getFamilyUseCase()

    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    /**
     * Every home made here has longitude 1.5, latitude 2.5 and address "Main St"; rooms may be
     * null for a home without rooms.
     */
    private fun create(name: String, rooms: List<String>?) = Answer().also {
        families.createFamily(CreateFamilyRequestBean(name, 1.5, 2.5, "Main St", rooms), it)
    }

    @Test
    fun createdHomesAreListedAndAHomesRoomsAreFilledIn() {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        val home = create("Flat", listOf("Kitchen", "Hall")).family!!
        // Two requests are posted before idling, and the assertions expect the list first and the
        // rooms second, so the test depends on the models posting in call order.
        model.getFamilyBean()
        // An empty FamilyBean is passed in and is expected to come back with the rooms of
        // home.homeId filled in.
        model.getFamilyBeanWithRoom(home.homeId, FamilyBean())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(FamilyManageModel.WHAT_GET_FAMILY_DATA, messages[0].what)
        @Suppress("UNCHECKED_CAST")
        val listed = ((messages[0].obj as Result).obj as List<FamilyBean>).single { it.homeId == home.homeId }
        assertEquals("Flat" to "Main St", listed.familyName to listed.address)
        assertEquals(FamilyManageModel.WHAT_GET_ROOM_DATA, messages[1].what)
        assertEquals(listOf("Kitchen", "Hall"), ((messages[1].obj as Result).obj as FamilyBean).rooms.map { it.name })
    }

    @Test
    fun anUpdateRenamesTheHomeAndAddsItsRooms() {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        val home = create("Flat", null).family!!
        val updated = Answer().also {
            // The home starts with no rooms, so after the update "Den" must be its only room.
            families.updateFamily(home.homeId, CreateFamilyRequestBean("Cottage", 0.0, 0.0, null, listOf("Den")), it)
        }.family!!
        assertEquals("Cottage", updated.familyName)
        assertEquals(listOf("Den"), updated.rooms.map { it.name })
    }

    @Test
    fun aHomeNeedsANameAndASignedInUser() {
        // Without a session the error is USER_SESSION_INVALID; once signed in, a blank name gives
        // PARAM_ILLEGAL.
        assertEquals("USER_SESSION_INVALID", create("Flat", null).error)
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        assertEquals("PARAM_ILLEGAL", create(" ", null).error)
    }

    @Test
    fun aNewHomeIsCreatedWithItsCoordinatesToTwoDecimals() {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        // The first number is the longitude: 12.3456 becomes lon 12.35 and 45.6789 becomes lat
        // 45.68, so both round half up to two decimals.
        AddFamilyModel(RuntimeEnvironment.getApplication(), handler)
            .createFamily("Flat", 12.3456, 45.6789, "Main St", listOf("Kitchen"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(AddFamilyModel.WHAT_CREATE_SUC, messages[0].what)
        val home = (messages[0].obj as Result).obj as FamilyBean
        assertEquals(listOf(12.35, 45.68), listOf(home.lon, home.lat))
        assertEquals(listOf("Kitchen"), home.rooms.map { it.name })
    }
}
