// Stand-in for the maker's SDK hardware plugin: hands out its LAN hardware layer.
package com.calverex.smart.interior.api;

import com.calverex.smart.interior.hardware.IThingHardware;

public interface IThingHardwarePlugin {
    IThingHardware getHardwareInstance();
}
