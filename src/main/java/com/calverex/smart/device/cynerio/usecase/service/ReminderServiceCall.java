/*
 * Wraps one of two DeviceCyneRioService lookups as a Kotlin Function0, chosen by the id given at
 * construction.
 */
package com.calverex.smart.device.cynerio.usecase.service;

import kotlin.jvm.functions.Function0;

public final class ReminderServiceCall implements Function0<Object> {
    public final int $id;
    public final DeviceCyneRioService service;

    public ReminderServiceCall(DeviceCyneRioService deviceCyneRioService, int i) {
        this.$id = i;
        this.service = deviceCyneRioService;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Id 0 returns the resolveIoDispatcher result; any other id, not only 1, falls through to
        // resolveUsecase.
        switch (this.$id) {
            case 0:
                return DeviceCyneRioService.resolveIoDispatcher(this.service);
            default:
                return DeviceCyneRioService.resolveUsecase(this.service);
        }
    }
}
