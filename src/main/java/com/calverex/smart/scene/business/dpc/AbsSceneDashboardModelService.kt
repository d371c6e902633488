package com.calverex.smart.scene.business.dpc

import android.content.Context
import androidx.fragment.app.Fragment
import com.calverex.smart.api.service.MicroService

/**
 * Hands the scene dashboard card on the home page its view model.
 */
abstract class AbsSceneDashboardModelService : MicroService() {
    abstract fun getViewModel(fragment: Fragment, context: Context): Any?
}
