package com.calverex.smart.eaa.api

import com.calverex.smart.api.service.MicroService

/** The scene control that accessibility mode offers, found as a registered service. */
abstract class A11ySceneService : MicroService(), IA11ySceneController
