/*
 * Uploads a device's longitude and latitude as a track point through an asynchronous call to the
 * thing.m.device.track.add API, version 1.0, with the device id as the session key parameter.
 */
package com.calverex.smart.rnplugin.trctpublicblebeaconmanager.business;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

public class BeaconBusiness extends Business {

  private static final String THING_M_DEVICE_TRACK_ADD = "thing.m.device.track.add";

  public void addDeviceTrackAdd(String devId, String lon, String lat) {
    ThingApiParams params =
        BleManagerCallbackHelper.createKeyedSessionParams(THING_M_DEVICE_TRACK_ADD, "1.0", "devId", devId, true);
    params.putPostData("lon", lon);
    params.putPostData("lat", lat);
    // No callback is passed, so the caller gets no result for the upload.
    asyncRequest(params);
  }
}
