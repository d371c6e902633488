// Stand-in for the maker's location service, which a location plug-in registers to give the
// phone's position at once.
package com.calverex.stencil.location;

import com.calverex.listener.LocationImmediateListener;
import com.calverex.smart.api.service.MicroService;

public abstract class LocationService extends MicroService {
    public abstract void getLocationImmediate(LocationImmediateListener listener);

    /** Asks for a fresh position; it arrives to LocationUpdateEvent listeners. */
    public abstract void updateLocation();
}
