package com.calverex.smart.scene.business.dpc

/** Manages the scene cards shown on the home dashboard. */
interface ISceneDashboardViewManager
