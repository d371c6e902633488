// Stand-in for the maker's map bean: a point given by latitude and longitude.
package com.calverex.smart.map.bean;

public class ThingLatLonPoint {
    public double latitude;
    public double longitude;
}
