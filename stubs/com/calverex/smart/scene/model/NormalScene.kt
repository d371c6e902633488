// Stand-in for the scene SDK's scene bean: a manual scene or an automation with its conditions,
// actions, preconditions and look, as the app hands it to the scene cloud.
package com.calverex.smart.scene.model

import com.calverex.scene.core.model.ILinkageRule
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.edit.PreCondition
import java.io.Serializable

open class NormalScene(
    var matchType: Int = 0,
    var ownerId: String? = null,
    var id: String? = null,
    var coverIcon: String? = null,
    var name: String? = null,
    var conditions: List<SceneCondition>? = null,
    var displayColor: String? = null,
    var actions: List<SceneAction>? = null,
    var isEnabled: Boolean = false,
    var isBoundForPanel: Boolean = false,
    var isStickyOnTop: Boolean = false,
    var isBoundForWiFiPanel: Boolean = false,
    var isNewLocalScene: Boolean = false,
    var isLocalLinkage: Boolean = false,
    var arrowIconUrl: String? = null,
    var disableTime: Long = 0,
    var preConditions: List<PreCondition>? = null,
    var panelType: Int = 0,
    var fullData: Boolean = false,
    var outOfWork: Int = 0,
) : ILinkageRule, Serializable {
    var subMatchType: Int = 0
    var ruleGenre: Int = 0
    var linkageType: Int = 0
    var roomIds: List<String>? = null
    var statusConditions: List<SceneCondition>? = null
    var categorys: List<String>? = null
    var gwId: String? = null
    var deviceIds: Set<String>? = null
    var isHasTimer: Boolean = false
    var ruleSource: Int? = null

    /** A copy whose lists are new lists holding the same items. */
    constructor(other: NormalScene) : this(
        other.matchType, other.ownerId, other.id, other.coverIcon, other.name,
        other.conditions?.let { ArrayList(it) }, other.displayColor, other.actions?.let { ArrayList(it) },
        other.isEnabled, other.isBoundForPanel, other.isStickyOnTop, other.isBoundForWiFiPanel,
        other.isNewLocalScene, other.isLocalLinkage, other.arrowIconUrl, other.disableTime,
        other.preConditions?.let { ArrayList(it) }, other.panelType, other.fullData, other.outOfWork,
    ) {
        subMatchType = other.subMatchType
        ruleGenre = other.ruleGenre
        linkageType = other.linkageType
        roomIds = other.roomIds?.let { ArrayList(it) }
        statusConditions = other.statusConditions?.let { ArrayList(it) }
        categorys = other.categorys
        gwId = other.gwId
        deviceIds = other.deviceIds
        isHasTimer = other.isHasTimer
        ruleSource = other.ruleSource
    }

    /** The kind of this rule: manual scene or automation, as its rule genre says. */
    fun sceneType(): SceneType = SceneType.getByValue(ruleGenre)

    /** The rule text the scene cloud gives back on a save. */
    var scenarioRule: String? = null

    /** Whether the cloud is to clear the gateway scene ids it keeps for this scene on a change. */
    var needCleanGidSid: Boolean? = null

    /** [isEnabled] under the name the scene callers use. */
    var enabled: Boolean
        @JvmName("enabledValue") get() = isEnabled
        @JvmName("enabledSet") set(value) {
            isEnabled = value
        }

    /** [fullData] under the name the scene callers use. */
    val isFullData: Boolean get() = fullData

    /** Whether a run of this scene is to check its devices first (off for custom roles). */
    var validateDevice: Boolean = false
}
