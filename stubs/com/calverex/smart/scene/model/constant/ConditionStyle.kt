// Stand-in for the scene SDK's condition styles: a condition that triggers a scene, or a status
// condition that must hold while it runs.
package com.calverex.smart.scene.model.constant

const val CONDITION_STYLE_TRIGGER = 0
const val CONDITION_STYLE_STATUS = 1
