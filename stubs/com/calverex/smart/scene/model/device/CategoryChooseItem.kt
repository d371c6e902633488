// Stand-in for the scene SDK: a device category offered for a scene, and whether it is chosen.
package com.calverex.smart.scene.model.device

data class CategoryChooseItem(
    val categoryId: String = "",
    val categoryName: String? = null,
    var choose: Boolean = false
)
