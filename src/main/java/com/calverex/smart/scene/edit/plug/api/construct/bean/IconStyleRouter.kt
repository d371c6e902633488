package com.calverex.smart.scene.edit.plug.api.construct.bean

/** Opening the icon-and-colour page on a scene's colour and icon. */
data class IconStyleRouter(val color: String?, val icon: String?, val isFromRn: Boolean = false)
