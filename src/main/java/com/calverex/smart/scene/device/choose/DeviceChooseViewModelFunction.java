/*
 * One Function1 implementation that dispatches to four static Integer-taking functions of the
 * DeviceChooseViewModel code, picking one by lambdaId.
 */
package com.calverex.smart.scene.device.choose;

import kotlin.jvm.functions.Function1;

public final class DeviceChooseViewModelFunction implements Function1 {
    public final int lambdaId;

    public DeviceChooseViewModelFunction(int lambdaId) {
        this.lambdaId = lambdaId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument is cast to Integer and unboxed, so a null or non-Integer argument throws;
        // ids outside 0 to 2 all reach the last branch.
        switch (this.lambdaId) {
            case 0:
                return DeviceChooseViewModel$updateRoomDeviceCategoryChoose$1.defaultRoomDeviceList$lambda$0(((Integer) obj).intValue());
            case 1:
                return DeviceChooseViewModel.defaultRoomCategoryFlow$lambda$1(((Integer) obj).intValue());
            case 2:
                return DeviceChooseViewModel.defaultRoomDeviceFlow$lambda$2(((Integer) obj).intValue());
            default:
                return DeviceChooseViewModel.updateRoomDeviceCategoryChoose$lambda$10$lambda$7$lambda$3(((Integer) obj).intValue());
        }
    }
}
