// Stand-in for the scene SDK: the scene operation a gateway-less validation is made for.
package com.calverex.smart.scene.model.constant.createSceneType

enum class ValidateSceneActionEnum {
    ACTION_CREATE_SCENE,
    ACTION_EDIT_SCENE,
    ACTION_DELETE_SCENE
}
