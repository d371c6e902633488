// Stand-in for the pairing kit's configured chains of pairing steps per pairing mode. The kit's
// configuration comes from its cloud, which this build lacks: no mode has a chain, so each pairing
// runs through the app's own way for its mode.
package com.calverex.smart.activator.core.kit;

import com.calverex.smart.activator.core.kit.active.chains.IChain;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;

public final class ThingActivateConfigExt {
    private ThingActivateConfigExt() {
    }

    public static IChain getActiveUseCase(ThingDeviceActiveModeEnum mode) {
        return null;
    }
}
