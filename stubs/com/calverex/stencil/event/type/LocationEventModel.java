// Stand-in for the maker's framework event model: posted with the phone's updated position.
package com.calverex.stencil.event.type;

public class LocationEventModel {
    private final Location location;

    public LocationEventModel(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    /** A position in degrees. */
    public static class Location {
        private final double lat;
        private final double lon;

        public Location(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }
}
