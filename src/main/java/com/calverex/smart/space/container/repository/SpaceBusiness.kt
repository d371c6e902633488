/*
 * Wraps the cloud calls for space panels and space ability views on top of Business. Each call
 * builds ApiParams from an API name and version, fills in the post data and hands off to the base
 * class's async request helpers. Results arrive only through the supplied ResultListener, never as
 * return values. The suspend variants switch to the IO dispatcher first. The generic postData
 * takes any API name, post fields and version, and its lambda overload funnels success and failure
 * into one completion callback.
 */
package com.calverex.smart.space.container.repository

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.space.api.bean.ISpaceAPI
import com.calverex.smart.space.api.bean.SpaceAbilityEditRequest
import com.calverex.smart.space.api.bean.SpacePanelBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SpaceBusiness : Business(), ISpaceAPI {

    /**
     * 获取房间模板视图
     */
    private fun postPanel(
        spaceId: Long,
        roomIdList: List<String>,
        listener: ResultListener<ArrayList<SpacePanelBean>>
    ) {
        // Shared by the async and suspend panel lookups. The panel model id is fixed, and only the
        // space and room ids vary.
        val params = ApiParams(apiSpacePanelList, "1.0").apply {
            putPostData("spaceId", spaceId)
            putPostData("roomIdList", roomIdList)
            putPostData("spacePanelModelId", "appSpacePanelPublic")
        }
        // Parses the response as a list of SpacePanelBean and reports it to listener.
        asyncArrayList(params, SpacePanelBean::class.java, listener)
    }

    /**
     * 修改空间视图内容
     */
    override suspend fun editSpaceAbilityView(
        request: List<SpaceAbilityEditRequest>,
        listener: ResultListener<Boolean>
    ) = withContext(Dispatchers.IO) {
        val params = ApiParams(apiSpaceAbilityViewEdit, "1.0").apply {

            // The whole request list is sent as one JSON string under the single key input, not as
            // separate fields.
            putPostData("input", JSON.toJSONString(request))
        }
        asyncRequest(params, Boolean::class.java, listener)
    }


    override fun getSpacePaneAsync(
        spaceId: Long,
        roomIdList: List<String>,
        listener: ResultListener<ArrayList<SpacePanelBean>>
    ) {
        // Runs on the caller's thread. The suspend getSpacePanel differs only in moving to the IO
        // dispatcher first.
        postPanel(spaceId, roomIdList, listener)
    }

    override suspend fun getSpacePanel(
        spaceId: Long,
        roomIdList: List<String>,
        listener: ResultListener<ArrayList<SpacePanelBean>>
    ) = withContext(Dispatchers.IO) {
        postPanel(spaceId, roomIdList, listener)
    }

    override suspend fun postData(
        params: Triple<String, HashMap<String, Any?>, String>,
        listener: ResultListener<Boolean>
    ) = withContext(Dispatchers.IO) {
        // first: api name, second: post data, third: api version
        val apiParams = ApiParams(params.first, params.third).apply {
            // Copies every entry, nulls included, into the post data.
            params.second.forEach { (key, value) -> putPostData(key, value) }
        }
        // Qualified because inside withContext the plain receiver is the coroutine scope, and the
        // request must go through the Business helper.
        this@SpaceBusiness.asyncRequest(apiParams, Boolean::class.java, listener)
    }

    /** Posts [params]; [done] runs once the cloud has answered, whether it took the command or not. */
    suspend fun postData(params: Triple<String, HashMap<String, Any?>, String>, done: () -> Unit) =
        postData(params, object : ResultListener<Boolean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) = done()

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) = done()
        })
}
