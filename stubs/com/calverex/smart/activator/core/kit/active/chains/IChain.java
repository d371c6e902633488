// Stand-in for the pairing kit's chain of pairing steps that a configured mode runs instead of one
// pairing way: the request goes along the steps, and stop stops the running one.
package com.calverex.smart.activator.core.kit.active.chains;

public interface IChain {
    void proceed(IRequest request);

    void stop();
}
