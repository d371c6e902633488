// Stand-in for the maker's SDK: the hardware layer's listener of a device's network config, held
// by the static-address AP config.
package com.calverex.smart.interior.hardware;

public interface IDeviceHardwareConfigListener {
}
