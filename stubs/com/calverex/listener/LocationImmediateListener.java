// Stand-in for the maker's location callback: the phone's position, longitude then latitude.
package com.calverex.listener;

public interface LocationImmediateListener {
    void onLocation(double lon, double lat);
}
