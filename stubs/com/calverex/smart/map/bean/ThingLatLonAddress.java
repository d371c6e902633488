// Stand-in for the maker's map bean: the address a map service gives a point.
package com.calverex.smart.map.bean;

public class ThingLatLonAddress {
    public String address;
    public String subAddress;
    public double latitude;
    public double longitude;
}
