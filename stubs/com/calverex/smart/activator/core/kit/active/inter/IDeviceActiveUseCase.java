// Stand-in for the pairing kit's pairing way (one mode): started with a pairing's builder, stopped.
package com.calverex.smart.activator.core.kit.active.inter;

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;

public interface IDeviceActiveUseCase {
    void start(ThingDeviceActiveBuilder builder);

    void stop();
}
