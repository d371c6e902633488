// Stand-in for the device base-info module's API: told when a device is moved to another room.
package com.calverex.device.base.info.api.callback;

import com.calverex.smart.family.bean.RoomBean;

public interface IPositionChangedListener {
    void onPositionChanged(RoomBean room);
}
