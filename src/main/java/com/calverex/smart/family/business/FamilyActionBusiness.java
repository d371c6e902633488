package com.calverex.smart.family.business;

import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.event.type.LocationEventModel;

/** Tells the app's listeners (weather, beacons) that the current home moved. */
public class FamilyActionBusiness {
    public void sendChangeFamilyLocationEvent(double lat, double lon) {
        ThingSdk.getEventBus().post(new LocationEventModel(new LocationEventModel.Location(lat, lon)));
    }
}
