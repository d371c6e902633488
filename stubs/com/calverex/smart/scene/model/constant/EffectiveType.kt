// Stand-in for the scene SDK: whether the repeat-days page warns when no day is chosen.
package com.calverex.smart.scene.model.constant

enum class EffectiveType { NeedTip, NoTip }
