/*
 * Builds ApiParams requests for room and room-tag endpoints and sends them through the
 * asyncRequest and asyncArrayList helpers inherited from Business. Most methods send one call
 * each. loadRoomGroups instead bundles a room-map request and a tag-list request into one batch
 * call; RoomGroupListener then passes the batch responses back to parseRoomGroups, which merges
 * them into RoomGroupBean lists. loadRoomTagGroups fetches only the tag list, and
 * RoomTagGroupListener turns it into groups that hold no rooms. The API name fields serve both as
 * request names and as the keys used to match batch responses, so changing one changes both.
 */
package com.calverex.smart.family

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.bean.ApiBean
import com.calverex.smart.android.network.bean.ApiResponeBean
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.bean.RoomInfoVO
import com.calverex.smart.family.bean.RoomTagVO
import com.calverex.smart.family.bean.RoomWithTagsResultVO

class FamilyRoomBusiness : Business() {

    /**
     * parseRoomGroups compares each batch response's api name with this value to recognise the
     * room-map result.
     */
    @JvmField
    val roomWithTagsApi = "m.life.group.room.map.get"
    @JvmField
    val roomListApi = "thing.m.room.list"
    /**
     * Shared by queryRoomTags, loadRoomTagGroups and buildRoomTagListRequest, and matched in
     * parseRoomGroups to recognise the tag-list result.
     */
    @JvmField
    val roomTagListApi = "thing.m.roomtag.list"
    @JvmField
    val roomTagAddApi = "thing.m.roomtag.add"
    @JvmField
    val roomTagRemoveApi = "thing.m.roomtag.remove"
    @JvmField
    val roomTagNameUpdateApi = "thing.m.roomtag.name.update"
    @JvmField
    val roomTagSortApi = "thing.m.roomtag.sort"
    @JvmField
    val roomAddApi = "thing.m.room.add"
    @JvmField
    val roomTagManageApi = "thing.m.room.tag.manage"

    /**
     * 查询房间标签
     */
    fun queryRoomTags(familyId: Long, callback: ResultListener<ArrayList<RoomTagVO>?>) {
        // Tag endpoints use version "1.0", while room listing and room adding use "3.0".
        val api = ApiParams(roomTagListApi, "1.0")
        api.putPostData("gid", familyId)
        asyncArrayList(api, RoomTagVO::class.java, callback)
    }

    /**
     * 移除标签
     */
    fun removeRoomTag(roomTagId: Long, callback: ResultListener<Boolean>) {
        val api = ApiParams(roomTagRemoveApi, "1.0")
        api.putPostData("roomTagId", roomTagId)
        // The result is parsed as the primitive boolean type and handed to the callback.
        asyncRequest(api, Boolean::class.javaPrimitiveType, callback)
    }

    /**
     * 查询房间
     * @param familyId 家庭的id
     * @param callback 查询结果回调
     */
    fun queryRooms(familyId: Long, callback: ResultListener<ArrayList<RoomInfoVO>?>) {
        val api = ApiParams(roomListApi, "3.0")
        api.putPostData("gid", familyId)
        asyncArrayList(api, RoomInfoVO::class.java, callback)
    }

    /**
     * 更新标签名
     */
    fun updateRoomTagName(roomTagId: Long, name: String, callback: ResultListener<String?>) {
        val api = ApiParams(roomTagNameUpdateApi, "1.0")
        api.putPostData("roomTagId", roomTagId)
        api.putPostData("name", name)
        asyncRequest(api, String::class.java, callback)
    }

    /**
     * 新增分组
     */
    fun addRoomTag(familyId: Long, name: String, callback: ResultListener<Long>) {
        val api = ApiParams(roomTagAddApi, "1.0")
        api.putPostData("gid", familyId)
        api.putPostData("name", name)
        // The result is parsed as a primitive long and handed to the callback.
        asyncRequest(api, Long::class.javaPrimitiveType, callback)
    }

    /**
     * 排序分组
     */
    fun sortRoomTags(gid: Long, roomTagIds: List<String>, callback: ResultListener<String?>) {
        val api = ApiParams(roomTagSortApi, "1.0")
        api.putPostData("gid", gid)
        // The id list is posted in the order given, so the caller's ordering is what the sort
        // endpoint receives.
        api.putPostData("roomTagIds", roomTagIds)
        asyncRequest(api, String::class.java, callback)
    }

    /**
     * 新增房间
     */
    fun addRoom(gid: Long, name: String, roomTagIds: List<String>, callback: ResultListener<String?>) {
        val api = ApiParams(roomAddApi, "3.0")
        api.putPostData("gid", gid)
        api.putPostData("name", name)
        api.putPostData("roomTagIds", roomTagIds)
        asyncRequest(api, String::class.java, callback)
    }

    /**
     * Sends the same request as queryRoomTags, but RoomTagGroupListener converts the tags into
     * RoomGroupBean entries with no rooms.
     */
    fun loadRoomTagGroups(gid: Long, callback: IResponse<ArrayList<RoomGroupBean>>) {
        val api = ApiParams(roomTagListApi, "1.0")
        api.putPostData("gid", gid)
        asyncArrayList(
            api,
            RoomTagVO::class.java,
            RoomTagGroupListener(callback)
        )
    }

    /**
     * 管理房间标签排序
     * @param gid
     * @param roomTagIds 排序后分组id集合
     * @param roomIdSorts 房间根据分组排序，
     * key是分组id，
     * value是房间id的列表
     */
    fun manageRoomTags(
        gid: Long,
        roomTagIds: List<String>,
        roomIdSorts: Map<String, List<String>>,
        callback: ResultListener<String?>
    ) {
        // Wrapping the map in a fastjson JSONObject posts it as a JSON object keyed by tag id,
        // with the room id lists as values; the same object also supplies the debug log text.
        val roomgroupIds = JSONObject(roomIdSorts)
        L.d("RoomListBusiness", "managerRoomWithTagsList:" + roomgroupIds.toJSONString())
        val api = ApiParams(roomTagManageApi, "1.0")
        api.putPostData("gid", gid)
        api.putPostData("roomTagIds", roomTagIds)
        api.putPostData("roomGroupIds", roomgroupIds)
        asyncRequest(api, String::class.java, callback)
    }

    /**
     * Unlike queryRoomTags, this sets the gid and session requirement on the params themselves and
     * wraps them in an ApiBean so the request can go into a batch.
     */
    fun buildRoomTagListRequest(familyId: Long): ApiBean {
        val api = ApiParams(roomTagListApi, "1.0")
        api.setGid(familyId)
        api.putPostData("gid", familyId)
        api.setSessionRequire(true)
        return ApiBean(api)
    }

    /**
     * parseRoomGroups matches responses by api name rather than position, but it returns at the
     * first failed response it meets, so the order here decides which error is reported when both
     * requests fail.
     */
    fun loadRoomGroups(familyId: Long, callback: IResponse<ArrayList<RoomGroupBean>>) {
        val apiBeen = ArrayList<ApiBean>()
        apiBeen.add(buildRoomWithTagsRequest(familyId))
        apiBeen.add(buildRoomTagListRequest(familyId))
        batchInvoke(familyId, apiBeen, RoomGroupListener(callback, this))
    }

    /**
     * 将批量请求的房间与标签结果合并为房间分组，未分组的房间放在最后
     */
    fun parseRoomGroups(bizResult: ArrayList<ApiResponeBean?>?, callback: IResponse<ArrayList<RoomGroupBean>>?) {
        // If a response is absent from the batch, vo stays null and tags stays empty, and parsing
        // proceeds as if there were no rooms or no tags.
        var vo: RoomWithTagsResultVO? = null
        var tags: MutableList<RoomTagVO> = ArrayList()
        if (bizResult != null) {
            for (data in bizResult) {
                // A null entry never equals either api name, so it is skipped.
                if (data?.getApi() == roomWithTagsApi) {
                    if (data!!.isSuccess()) {
                        vo = JSON.parseObject(
                            data.getResult(),
                            RoomWithTagsResultVO::class.java
                        )
                    } else {
                        // A single failed response aborts the whole merge: the error is reported
                        // and onSuccess is never called.
                        if (callback != null) callback.onError(
                            data.getErrorCode(),
                            data.getErrorMsg()
                        )
                        return
                    }
                } else if (data?.getApi() == roomTagListApi) {
                    if (data!!.isSuccess()) {
                        tags = JSON.parseArray(data.getResult(), RoomTagVO::class.java)
                    } else {
                        if (callback != null) {
                            callback.onError(
                                data.getErrorCode(),
                                data.getErrorMsg()
                            )
                        }
                        return
                    }
                }
            }
        }
        val groups = ArrayList<RoomGroupBean>()
        val unFixedBeans = ArrayList<RoomBean>()
        if (vo != null && vo.rooms != null) {
            // Each entry of vo.rooms becomes a bean with order 0 and its list position as index;
            // for example, the third room gets index 2.
            for ((index, infoVO) in vo.rooms.withIndex()) {
                unFixedBeans.add(RoomBean(infoVO.id, infoVO.name, 0, index))
            }
        }
        // Sorting is skipped for zero or one element, since there is nothing to reorder.
        if (unFixedBeans.size > 1) {
            unFixedBeans.sortWith(RoomOrderComparator())
        }
        if (!tags.isEmpty()) {
            for (tag in tags) {
                val beans = ArrayList<RoomBean>()
                // roomGroupMap is keyed by the tag id as a string, so tag 12 reads the key "12"; a
                // tag with no entry keeps an empty room list.
                if (vo != null && vo.roomGroupMap != null && vo.roomGroupMap[tag.id.toString()] != null) {
                    for ((index, tagVO) in vo.roomGroupMap[tag.id.toString()]!!.withIndex()) {
                        beans.add(
                            RoomBean(
                                tag.id,
                                tag.name,
                                tagVO.id,
                                tagVO.name,
                                0,
                                index
                            )
                        )
                    }
                }
                if (beans.size > 1) {
                    beans.sortWith(GroupRoomOrderComparator())
                }
                // A group is added for every tag, including tags that have no rooms.
                groups.add(
                    RoomGroupBean(
                        tag.id,
                        tag.name,
                        beans,
                        tag.displayOrder
                    )
                )
            }
        }
        if (groups.size > 1) {
            groups.sortWith(RoomGroupOrderComparator())
        }
        if (!unFixedBeans.isEmpty()) {
            // This trailing group has id 0, an empty name and Int.MAX_VALUE as its order. It is
            // appended after the sort, so it stays last whatever the comparator does, and it is
            // added only when there is at least one room.
            groups.add(RoomGroupBean(0, "", unFixedBeans, Int.MAX_VALUE))
        }
        // With a null callback the merged result is discarded.
        if (callback != null) callback.onSuccess(groups)
    }

    fun buildRoomWithTagsRequest(familyId: Long): ApiBean {
        val api = ApiParams(roomWithTagsApi, "1.0")
        api.setGid(familyId)
        api.putPostData("gid", familyId)
        api.setSessionRequire(true)
        return ApiBean(api)
    }

    /**
     * Posts the ApiBean list as "apis" in one batch request scoped to the home id with a session
     * required, and parses the reply as a list of ApiResponeBean, one per bundled call.
     */
    fun batchInvoke(
        homeId: Long,
        apiBeen: List<ApiBean>?,
        listener: ResultListener<ArrayList<ApiResponeBean?>?>?
    ) {
        val apiBatch = ApiParams("thing.m.api.batch.invoke", "1.0")
        apiBatch.putPostData("apis", apiBeen)
        // The check keeps the JSON serialization from running when logging is off.
        if (L.getLogStatus()) {
            L.d("Business", "apiBatch: " + JSON.toJSONString(apiBeen))
        }
        apiBatch.setGid(homeId)
        apiBatch.setSessionRequire(true)
        asyncArrayList(apiBatch, ApiResponeBean::class.java, listener)
    }
}
