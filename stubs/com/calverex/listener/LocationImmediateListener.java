// Stand-in for the maker's location callback: the phone's position, latitude then longitude (the
// panel manager's LocationResultAdapter implements it in that order).
package com.calverex.listener;

public interface LocationImmediateListener {
    void getLocationResult(double lat, double lon);
}
