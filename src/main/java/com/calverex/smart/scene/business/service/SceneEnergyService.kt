package com.calverex.smart.scene.business.service

import androidx.fragment.app.Fragment
import com.calverex.smart.api.service.MicroService

/** Provides the energy-saving tab of the scene page. */
abstract class SceneEnergyService : MicroService() {

    abstract fun providerSceneEnergyAiFragment(): Fragment?
}
