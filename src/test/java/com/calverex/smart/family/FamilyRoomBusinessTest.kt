/*
 * Tests how FamilyRoomBusiness.parseRoomGroups merges one batch's answers, the room-tag list and
 * the rooms with their tags, into RoomGroupBean groups. Each answer is built by hand and carries
 * the business's own API name. The failure test passes the answers in reverse order, so they are
 * told apart by that name rather than by position. parse() also checks that the callback fires
 * exactly once, either with groups or with one error.
 */
package com.calverex.smart.family

import com.calverex.smart.android.network.bean.ApiResponeBean
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomGroupBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FamilyRoomBusinessTest {
    private val business = FamilyRoomBusiness()

    /**
     * An answer counts as a success exactly when no error is given; the error string serves as
     * both code and message.
     */
    private fun answer(api: String, result: String?, error: String? = null) = ApiResponeBean().apply {
        this.api = api
        isSuccess = error == null
        this.result = result
        errorCode = error
        errorMsg = error
    }

    /** The batch's answers merged by parseRoomGroups: the groups, or the error it reported once. */
    private fun parse(vararg answers: ApiResponeBean): Pair<ArrayList<RoomGroupBean>?, String?> {
        var groups: ArrayList<RoomGroupBean>? = null
        var error: String? = null
        var calls = 0
        business.parseRoomGroups(arrayListOf(*answers), object : IResponse<ArrayList<RoomGroupBean>> {
            override fun onSuccess(result: ArrayList<RoomGroupBean>) { groups = result; calls++ }
            override fun onError(errorCode: String?, errorMessage: String?) { error = errorCode; calls++ }
        })
        // Fails if parseRoomGroups answers twice, for example once per failed answer, or never
        // answers.
        assertEquals(1, calls)
        return groups to error
    }

    @Test
    fun roomsGoUnderTheirTagsInTagOrderWithTheUntaggedRoomsLast() {
        // Tag 9 has displayOrder 0 and tag 7 has displayOrder 1, so the groups run 9 and then 7,
        // and the untagged Hall goes last in a group with id 0. Tag 9 has no rooms but still gets
        // an empty group. Kitchen and Bath keep their JSON order and take tagId 7 from the map key
        // "7".
        val (groups, _) = parse(
            answer(business.roomTagListApi,
                """[{"id":7,"name":"Ground","displayOrder":1},{"id":9,"name":"Upstairs","displayOrder":0}]"""),
            answer(business.roomWithTagsApi,
                """{"rooms":[{"id":3,"name":"Hall"}],"roomGroupMap":{"7":[{"id":1,"name":"Kitchen"},{"id":2,"name":"Bath"}]}}"""))
        assertEquals(listOf(9L, 7L, 0L), groups!!.map { it.roomGroupId })
        assertEquals(listOf(listOf(), listOf("Kitchen", "Bath"), listOf("Hall")),
            groups.map { group -> group.rooms.map { it.roomName } })
        assertEquals(listOf(7L, 7L), groups[1].rooms.map { it.tagId })
    }

    @Test
    fun aFailedRequestOfTheBatchIsReportedOnceAndNoGroups() {
        // One failed answer is enough: the succeeding rooms answer is discarded, no groups are
        // returned, and the failed call's code is reported.
        val (groups, error) = parse(
            answer(business.roomWithTagsApi, """{"rooms":[{"id":3,"name":"Hall"}]}"""),
            answer(business.roomTagListApi, null, "ROOM_TAG_LIST_FAILED"))
        assertNull(groups)
        assertEquals("ROOM_TAG_LIST_FAILED", error)
    }
}
