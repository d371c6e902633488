// Stand-in for the pairing kit's chain of pairing steps: runs a request along its steps, or stops them.
package com.calverex.smart.activator.core.kit.active.chains;

public interface IChain {
    void proceed(IRequest request);

    void stop();
}
