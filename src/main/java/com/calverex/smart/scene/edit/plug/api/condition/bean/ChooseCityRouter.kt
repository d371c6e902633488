package com.calverex.smart.scene.edit.plug.api.condition.bean

/** Opening the city picker; it carries nothing, the picker answers through its launcher. */
class ChooseCityRouter
