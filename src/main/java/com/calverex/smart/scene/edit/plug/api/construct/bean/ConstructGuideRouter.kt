package com.calverex.smart.scene.edit.plug.api.construct.bean

import android.os.Bundle

/** Opening the construct guide; extBundle's extras go to its intent. */
data class ConstructGuideRouter(val extBundle: Bundle? = null)
