/*
 * Orders home scene tabs by the application's template number for "sceneSceneTab". For style 6,
 * both methods sort ascending, by enum ordinal in homeTabs and by integer id in homeTabsV2;
 * otherwise the map passes through. homeTabsV2 then also applies a relation check to tab 3000.
 */
package com.calverex.smart.scene.home.aircraft.tab

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabContainer
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.utils.TemplateUtils

class DefaultSceneTabImpl : ISceneTabContainer {

    override fun homeTabs(map: Map<SceneType, Map<String, Any>>?): Map<SceneType, Map<String, Any>>? {
        if (TemplateUtils.getTemplateNo(MicroContext.getApplication(),
                        "sceneSceneTab") == UiBizComponentsStyle.STYLE_6.no) {
            L.i("DefaultSceneTabImpl", "sceneSceneTab v6, sort by ordinal.")
            // Subtracting ordinals yields a negative, zero or positive result, so enum declaration
            // order decides tab order.
            return map?.toSortedMap { o1, o2 -> o1.ordinal - o2.ordinal }
        }
        return map
    }

    override fun homeTabsV2(map: Map<Int, Map<String, Any>>?): Map<Int, Map<String, Any>>? {
        var sortMap = if (TemplateUtils.getTemplateNo(MicroContext.getApplication(),
                        "sceneSceneTab") == UiBizComponentsStyle.STYLE_6.no) {
            L.i("DefaultSceneTabImpl", "sceneSceneTab v6, sort by ordinal.")
            // Ids sort ascending, e.g. 1 before 3000.
            map?.toSortedMap(Comparator { id1, id2 -> id1 - id2 })
        }  else {
            map
        }
        // toMutableMap copies into a LinkedHashMap, keeping the sorted order while letting remove
        // leave the caller's map untouched; a null map stays null.
        val result = sortMap?.toMutableMap()
        // The tab with id 3000 is only kept for an admin of the current family space
        if (!result.isNullOrEmpty() && (!RelationUtil.isCurFamilySpaceType || !RelationUtil.isAdmin())) {
            result.remove(3000)
        }
        return result
    }
}
