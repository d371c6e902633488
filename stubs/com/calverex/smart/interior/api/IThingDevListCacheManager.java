// Stand-in for the maker's SDK cache of the cloud's device list answers.
package com.calverex.smart.interior.api;

import com.calverex.smart.interior.device.bean.DeviceRespBean;

public interface IThingDevListCacheManager {
    /** The cloud's answer for the device; null while the cloud has given none. */
    DeviceRespBean getDevRespBean(String devId);
}
