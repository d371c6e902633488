// Stand-in for the pairing kit's pairing configuration, which may name a chain of pairing steps for
// a mode. Nothing in this app configures one, so every mode pairs through its own pairing way.
package com.calverex.smart.activator.core.kit;

import com.calverex.smart.activator.core.kit.active.chains.IChain;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;

public final class ThingActivateConfigExt {
    private ThingActivateConfigExt() {
    }

    /** The chain configured for [mode]: none. */
    public static IChain getActiveUseCase(ThingDeviceActiveModeEnum mode) {
        return null;
    }
}
