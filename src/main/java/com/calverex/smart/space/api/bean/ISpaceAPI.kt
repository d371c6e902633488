/*
 * Declares the space page's cloud calls, whose results come back through a Business.ResultListener
 * rather than as return values.
 */
package com.calverex.smart.space.api.bean

import com.calverex.smart.android.network.Business

/** The space page's cloud calls: a room's panel, editing its abilities' views, and posting a named API. */
interface ISpaceAPI {

    /**
     * Both API names have default getters with fixed strings, so implementers need not override
     * them.
     */
    val apiSpacePanelList: String
        get() = "m.life.space.panel.list"

    val apiSpaceAbilityViewEdit: String
        get() = "m.life.space.ability.view.edit"

    suspend fun editSpaceAbilityView(
        request: List<SpaceAbilityEditRequest>,
        listener: Business.ResultListener<Boolean>
    )

    /**
     * This is the only call that does not suspend; it takes the same arguments as getSpacePanel.
     */
    fun getSpacePaneAsync(
        spaceId: Long,
        roomIdList: List<String>,
        listener: Business.ResultListener<ArrayList<SpacePanelBean>>
    )

    suspend fun getSpacePanel(
        spaceId: Long,
        roomIdList: List<String>,
        listener: Business.ResultListener<ArrayList<SpacePanelBean>>
    )

    suspend fun postData(
        params: Triple<String, HashMap<String, Any?>, String>,
        listener: Business.ResultListener<Boolean>
    )
}
