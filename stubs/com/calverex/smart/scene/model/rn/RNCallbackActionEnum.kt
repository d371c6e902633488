// Stand-in for the scene SDK's answers a scene page gives the panel page that opened it: here, that nothing was done.
package com.calverex.smart.scene.model.rn

enum class RNCallbackActionEnum {
    TYPE_NO_OPERATE,
}
