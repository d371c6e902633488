// Stand-in for the maker's OTA module: hands out the upgrade use case of the registered OTA
// service, or the in-memory one while none is registered.
package com.calverex.smart.panel.ota;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.panel.ota.api.IOtaUseCase;

public final class OtaUseCaseManager {
    private static final OtaUseCaseManager INSTANCE = new OtaUseCaseManager();

    private OtaUseCaseManager() {
    }

    public static OtaUseCaseManager getInstance() {
        return INSTANCE;
    }

    final MemoryOtaUseCase memory = new MemoryOtaUseCase();

    /** The registered OTA service's use case, or the in-memory one while none is registered. */
    public IOtaUseCase getOtaUseCase() {
        AbsOtaUseCaseService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsOtaUseCaseService.class.getName());
        return service == null ? memory : service.getOtaUseCase();
    }
}
