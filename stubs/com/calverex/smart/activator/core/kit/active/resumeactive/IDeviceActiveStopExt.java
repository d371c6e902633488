// Stand-in for the pairing kit's pairing way that stops the pairing of one device (by its uuid).
package com.calverex.smart.activator.core.kit.active.resumeactive;

public interface IDeviceActiveStopExt {
    void stop(String uuid);
}
