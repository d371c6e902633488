// Stand-in for the scene SDK: whether a scene is built normally or run locally without a gateway.
package com.calverex.smart.scene.model.constant.createSceneType

enum class OperateSceneSchemeEnum {
    SCHEMA_NORMAL,
    SCHEME_WITHOUT_GATEWAY
}
