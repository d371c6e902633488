// Stand-in for the maker's OTA module: the service that hands out its firmware-upgrade use case.
package com.calverex.smart.panel.ota;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.panel.ota.api.IOtaUseCase;

public abstract class AbsOtaUseCaseService extends MicroService {
    public abstract IOtaUseCase getOtaUseCase();
}
