// Stand-in for the maker's device list data service.
package com.calverex.smart.device.list.api.service;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsDeviceDataService extends MicroService {

    /** The device list's data of the current home. */
    public abstract com.calverex.smart.device.list.api.data.IDeviceDataApi getDataApi();
}
