// Stand-in for the device info module's API: a listener for rows marked customClick.
package com.calverex.smart.device.info.api.custom;

import com.calverex.smart.device.info.api.bean.IThingItem;

public interface CustomClickListener {
    void onCustomClick(IThingItem item);
}
