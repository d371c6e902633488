package com.calverex.smart.scene.business.service

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.service.MicroService

/** Refreshes the car screen's scenes on a user event (e.g. login or logout). */
abstract class CarAutoService : MicroService() {

    abstract fun refreshOnUserEvent(context: Context, action: String, data: Bundle?)
}
