package com.calverex.smart.scene.model.home

/** The entries of the scene tab's drop-down menu: manage scenes, or open the scene log. */
enum class DropdownMenuType {
    SCENE_MANAGER,
    SCENE_LOG,
}
