package com.calverex.smart.scene.core

import com.calverex.smart.scene.model.constant.PushType

/** The analytics name of a notice method: its service key ("message", "smsSend" ...). */
fun getMessageType(pushType: PushType): String = pushType.type

/** The analytics name of a weather condition: its entity sub id ("temp", "humidity" ...). */
fun getWeatherType(weatherType: String): String = weatherType
