package com.calverex.smart.outdoor.domain.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.outdoor.domain.api.usecase.IOutdoorDeviceManagerUseCase;

/** The outdoor domain's service: hands out its device manager use case. */
public abstract class AbsOutdoorDomainService extends MicroService {
    public abstract IOutdoorDeviceManagerUseCase getOutdoorDeviceManagerUseCase();
}
