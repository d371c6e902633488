// Stand-in for the pairing kit: a pairing way that can stop one of the devices it pairs.
package com.calverex.smart.activator.core.kit.active.resumeactive;

public interface IDeviceActiveStopExt {
    void stop(String uuid);
}
