package com.calverex.smart.sharedevice.api;

import com.calverex.smart.api.service.MicroService;

/** The service others find by this class's name to get a device share use case. */
public abstract class AbsDeviceShareUseCaseService extends MicroService {
    public abstract IDeviceShareUseCase obtainDeviceShareUseCase();
}
