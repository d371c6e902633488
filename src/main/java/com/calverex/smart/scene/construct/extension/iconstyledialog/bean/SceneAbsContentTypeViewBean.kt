package com.calverex.smart.scene.construct.extension.iconstyledialog.bean

import java.io.Serializable

/** What one page of the icon style dialog shows; currentObject holds the choice made on it. */
open class SceneAbsContentTypeViewBean : Serializable {
    var currentObject: Any? = null
}
