/*
 * Maps a scene between its Room full-text-search table row and the NormalScene domain model.
 * mapToNormalScene reads a row into a new NormalScene, and updateFields copies a NormalScene into
 * an existing row. Nested conditions, actions and preconditions are converted element by element
 * through the imported conversion extensions. sceneType derives a scene category from the stored
 * rule genre, falling back to the stored conditions.
 */
package com.calverex.smart.scene.repository.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import androidx.room.PrimaryKey

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.LinkageType
import com.calverex.smart.scene.model.constant.PanelType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.repository.repository.actionEntity2SceneAction
import com.calverex.smart.scene.repository.repository.conditionEntity2SceneCondition
import com.calverex.smart.scene.repository.repository.preConditionEntity2PreCondition
import com.calverex.smart.scene.repository.repository.preCondition2PreConditionEntity
import com.calverex.smart.scene.repository.repository.sceneAction2ActionEntity
import com.calverex.smart.scene.repository.repository.sceneCondition2ConditionEntity

@Entity
@Fts4
data class SceneEntity(
    @PrimaryKey var rowid: Int = 0,
    @ColumnInfo var matchType: Int = ConditionMatch.MATCH_TYPE_OR.type,
    @ColumnInfo var subMatchType: Int = ConditionMatch.MATCH_TYPE_OR.type,
    @ColumnInfo var ownerId: String? = null,
    @ColumnInfo var sceneId: String? = null,
    @ColumnInfo var coverIcon: String? = null,
    @ColumnInfo var name: String? = null,
    @ColumnInfo var conditions: List<ConditionEntity>? = null,
    @ColumnInfo var statusConditions: List<ConditionEntity>? = null,
    @ColumnInfo var displayColor: String? = null,
    @ColumnInfo var actions: List<ActionEntity>? = null,
    @ColumnInfo var enabled: Boolean = false,
    @ColumnInfo var boundForPanel: Boolean = false,
    @ColumnInfo var stickyOnTop: Boolean = false,
    @ColumnInfo var boundForWiFiPanel: Boolean = false,
    @ColumnInfo var newLocalScene: Boolean = false,
    @ColumnInfo var localLinkage: Boolean = false,
    @ColumnInfo var linkageType: Int? = null,
    @ColumnInfo var arrowIconUrl: String? = null,
    @ColumnInfo var preConditions: List<PreConditionEntity>? = null,
    @ColumnInfo var panelType: Int = PanelType.NOT_ALL_DEVICES.ordinal,
    @ColumnInfo var disableTime: Long = 0,
    @ColumnInfo var fullData: Boolean = false,
    @ColumnInfo var roomIds: List<String>? = null,
    @ColumnInfo var index: Int = 0,
    @ColumnInfo var outOfWork: Int = 0,
    @ColumnInfo var ruleGenre: Int = 0,
    @ColumnInfo var categorys: List<String>? = null,
    @ColumnInfo var gwId: String? = null,
    @ColumnInfo var deviceIds: Set<String>? = null,
    @ColumnInfo var hasTimer: Boolean = false,
    @ColumnInfo var ruleSource: Int? = null
){
    // A null conditions, actions or preConditions list stays null in the result, and an empty one
    // stays empty. rowid and index are not carried over.
    fun mapToNormalScene(): NormalScene {
        val scene = NormalScene(
            matchType = matchType,
            ownerId = ownerId,
            id = sceneId,
            coverIcon = coverIcon,
            name = name,
            conditions = conditions?.map { it.conditionEntity2SceneCondition() },
            displayColor = displayColor,
            actions = actions?.map { it.actionEntity2SceneAction() },
            isEnabled = enabled,
            isBoundForPanel = boundForPanel,
            isStickyOnTop = stickyOnTop,
            isBoundForWiFiPanel = boundForWiFiPanel,
            isNewLocalScene = newLocalScene,
            isLocalLinkage = localLinkage,
            arrowIconUrl = arrowIconUrl,
            disableTime = disableTime,
            preConditions = preConditions?.map { it.preConditionEntity2PreCondition() },
            panelType = panelType,
            fullData = fullData,
            outOfWork = outOfWork
        )

        // Inside apply, unqualified names resolve to the NormalScene's properties, so each
        // right-hand side needs the this@SceneEntity qualifier to read the row's value.
        scene.apply {
            // A row with no stored linkage type reads back as cloud linkage. updateFields writes
            // back whatever the scene holds, null included.
            linkageType = this@SceneEntity.linkageType ?: LinkageType.CLOUD.value
            roomIds = this@SceneEntity.roomIds
            ruleGenre = this@SceneEntity.ruleGenre
            subMatchType = this@SceneEntity.subMatchType
            statusConditions = this@SceneEntity.statusConditions?.map { it.conditionEntity2SceneCondition() }
            categorys = this@SceneEntity.categorys
            gwId = this@SceneEntity.gwId
            deviceIds = this@SceneEntity.deviceIds
            isHasTimer = this@SceneEntity.hasTimer
            ruleSource = this@SceneEntity.ruleSource
        }

        return scene
    }

    // A ruleGenre that SceneType.getByValue recognises wins outright. Only when it returns null is
    // the type inferred from the condition list.
    fun sceneType(): SceneType {
        var targetSceneType = SceneType.getByValue(ruleGenre)
        if (null != targetSceneType) {
            return targetSceneType
        }

        targetSceneType = SceneType.SCENE_TYPE_MANUAL
        // Elvis binds tighter than !=, so this reads 0 != (size ?: 0). A null list counts as zero
        // conditions and leaves the scene manual. Traced: no conditions gives manual, two or more
        // give automation, and exactly one gives manual only if its entityType is 99.
        if (0 != conditions?.size ?: 0) {
            if (1 != conditions?.size ?: 0) {
                targetSceneType = SceneType.SCENE_TYPE_AUTOMATION
            } else {
                // a lone condition of entity type 99 still counts as a manual scene
                val entityType = conditions?.getOrNull(0)?.entityType
                // A single condition with a null entityType is treated as automation, the same as
                // any type other than 99.
                if (null == entityType || 99 != entityType) {
                    targetSceneType = SceneType.SCENE_TYPE_AUTOMATION
                }
            }
        }

        return targetSceneType
    }

    // Overwrites every column except rowid and index, so the row keeps its key and position. Null
    // entries inside conditions, actions and preConditions are dropped before conversion, so a
    // list of [a, null] is stored as [a].
    fun updateFields(normalScene: NormalScene) {
        matchType = normalScene.matchType
        ownerId = normalScene.ownerId
        sceneId = normalScene.id
        coverIcon = normalScene.coverIcon
        name = normalScene.name
        conditions = normalScene.conditions?.filterNotNull()?.map { it.sceneCondition2ConditionEntity() }
        displayColor = normalScene.displayColor
        actions = normalScene.actions?.filterNotNull()?.map { it.sceneAction2ActionEntity() }
        enabled = normalScene.isEnabled
        boundForPanel = normalScene.isBoundForPanel
        stickyOnTop = normalScene.isStickyOnTop
        boundForWiFiPanel = normalScene.isBoundForWiFiPanel
        newLocalScene = normalScene.isNewLocalScene
        localLinkage = normalScene.isLocalLinkage
        arrowIconUrl = normalScene.arrowIconUrl
        preConditions = normalScene.preConditions?.filterNotNull()?.map { it.preCondition2PreConditionEntity() }
        panelType = normalScene.panelType
        disableTime = normalScene.disableTime
        outOfWork = normalScene.outOfWork
        // Set unconditionally: any row written through this method is marked as holding full data,
        // whatever the incoming scene's own fullData value.
        fullData = true

        // Here the roles flip: unqualified names are the scene's properties, so the qualifier is
        // needed on the left to assign into the row. statusConditions also drops null entries,
        // like the other condition lists.
        normalScene.apply {
            this@SceneEntity.linkageType = linkageType
            this@SceneEntity.ruleGenre = ruleGenre
            this@SceneEntity.roomIds = roomIds
            this@SceneEntity.subMatchType = subMatchType
            this@SceneEntity.statusConditions = statusConditions?.filterNotNull()?.map { it.sceneCondition2ConditionEntity() }
            this@SceneEntity.categorys = categorys
            this@SceneEntity.gwId = gwId
            this@SceneEntity.deviceIds = deviceIds
            this@SceneEntity.hasTimer = isHasTimer
            this@SceneEntity.ruleSource = ruleSource
        }
    }
}
