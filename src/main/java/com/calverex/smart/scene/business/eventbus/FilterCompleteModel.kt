package com.calverex.smart.scene.business.eventbus

/** Posted when a scene list finished applying its room or device filter. */
class FilterCompleteModel
