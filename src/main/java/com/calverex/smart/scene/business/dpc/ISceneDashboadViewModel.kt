package com.calverex.smart.scene.business.dpc

/** The view model behind the scene cards on the home dashboard. */
interface ISceneDashboadViewModel
