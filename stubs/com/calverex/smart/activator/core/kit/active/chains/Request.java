// Stand-in for the pairing kit's request that a chain of pairing steps carries: the pairing's builder.
package com.calverex.smart.activator.core.kit.active.chains;

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;

public class Request implements IRequest {
    private final ThingDeviceActiveBuilder builder;

    public Request(ThingDeviceActiveBuilder builder) {
        this.builder = builder;
    }

    @Override
    public ThingDeviceActiveBuilder getBuilder() {
        return builder;
    }
}
