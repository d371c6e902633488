package com.calverex.smart.scene.construct.extension.iconstyledialog.bean

/** The icon grid page: the icons' URIs, and whether they are tinted with the theme colour. */
class SceneContentTypeChooseImageBeanScene(
    val imageUris: List<String>,
    val isNeedColorFilter: Boolean
) : SceneAbsContentTypeViewBean()
