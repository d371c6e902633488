// Stand-in for the maker's SDK: the hardware layer's listener of an AP pairing, held by the
// static-address AP config.
package com.calverex.smart.interior.hardware;

public interface IDeviceActivatorConfigListener {
}
