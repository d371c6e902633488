// Stand-in for the pairing kit's request that runs along a chain of pairing steps: the pairing's builder.
package com.calverex.smart.activator.core.kit.active.chains;

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;

public interface IRequest {
    ThingDeviceActiveBuilder getBuilder();
}
