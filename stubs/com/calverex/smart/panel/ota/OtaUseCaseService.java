// Stand-in for the maker's OTA module service, registered by the framework: it hands out the
// in-memory upgrade use case that OtaUseCaseManager keeps.
package com.calverex.smart.panel.ota;

import com.calverex.smart.panel.ota.api.IOtaUseCase;

public final class OtaUseCaseService extends AbsOtaUseCaseService {
    @Override
    public IOtaUseCase getOtaUseCase() {
        return OtaUseCaseManager.getInstance().memory;
    }
}
