/*
 * Holds a home's name, coordinates, address and room names, all fixed by the constructor;
 * forComplete is the one value that can change afterwards.
 */
package com.calverex.smart.family.bean;

import java.util.List;

/** What a home is created or completed with: its name, location and room names. */
public class CreateFamilyRequestBean {
    private final String familyName;
    private final double lon;
    private final double lat;
    private final String address;
    private final List<String> rooms;
    /**
     * False until setForComplete is called, since the constructor never sets it.
     */
    private boolean forComplete;

    public CreateFamilyRequestBean(String familyName, double lon, double lat, String address, List<String> rooms) {
        this.familyName = familyName;
        this.lon = lon;
        this.lat = lat;
        this.address = address;
        // The list is stored as given, not copied, so later changes by the caller show through
        // getRooms.
        this.rooms = rooms;
    }

    public String getFamilyName() {
        return familyName;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public String getAddress() {
        return address;
    }

    public List<String> getRooms() {
        return rooms;
    }

    public boolean isForComplete() {
        return forComplete;
    }

    public void setForComplete(boolean forComplete) {
        this.forComplete = forComplete;
    }
}
