package com.calverex.smart.sharedevice;

import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;
import com.calverex.smart.thingmodule_annotation.ThingService;

/** Hands each share page and model its own device share use case over the share kit. */
@ThingService("com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService")
public class DeviceShareUseCaseService extends AbsDeviceShareUseCaseService {
    @Override
    public IDeviceShareUseCase obtainDeviceShareUseCase() {
        return new DeviceShareUseCase();
    }
}
