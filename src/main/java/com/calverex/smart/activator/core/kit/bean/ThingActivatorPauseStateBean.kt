package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/**
 * 配网步骤异常状态Bean
 */
class ThingActivatorPauseStateBean(
    val uuid: String = "",
    var configStage: Int = 0,
    var status: Int = 0

) : Serializable {
    /**
     * The uuid is fixed at construction, while stage and status can be changed afterwards.
     */
    override fun toString(): String {
        return "ThingActivatorPauseStateBean(uuid='$uuid', configStage=$configStage, status=$status )"
    }
}
