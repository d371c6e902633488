package com.calverex.smart.device.net.usecase.api.service

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.device.net.usecase.api.usecase.INetSettingUsecase

/**
 * The device network setting service, found under "com.calverex.smart.device.net.AbsNetSettingService".
 */
abstract class AbsNetSettingService : MicroService(), INetSettingUsecase
