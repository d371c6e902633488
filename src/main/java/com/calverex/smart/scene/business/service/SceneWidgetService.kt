package com.calverex.smart.scene.business.service

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.service.MicroService

/** Refreshes the scene widgets on an app event (e.g. login or logout). */
abstract class SceneWidgetService : MicroService() {

    abstract fun refreshWidgetWithActionAndData(context: Context, action: String, data: Bundle?)
}
