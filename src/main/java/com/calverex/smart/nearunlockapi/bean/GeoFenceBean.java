/*
 * Describes one geofence tied to a device as a three-level tree: device fields and a status flag,
 * a nested GeofenceInfoBean for the fence, and inside that a CenterBean for the circle center.
 * Every level is a mutable holder with no validation or defaults beyond Java's, so the nested
 * beans stay null until a caller sets them. A reader must null-check getGeofenceInfo() and then
 * getCenter() before using the center. toString embeds the nested beans' own toString output, so
 * logging the outer bean prints the whole tree, with status placed last.
 */
package com.calverex.smart.nearunlockapi.bean;

public class GeoFenceBean {

    /**
     * 状态
     */
    private boolean status;
    /**
     * 设备类型
     */
    private String deviceCategory;
    /**
     * 设备id
     */
    private String devId;
    /**
     * Stored and returned as given; nothing in this class reads or checks it.
     */
    private String module;
    /**
     * 有效期时长
     */
    private int activeTime;
    /**
     * Kept as a String, so any numeric use needs parsing by the caller.
     */
    private String rssi;
    /**
     * The fence definition; null until setGeofenceInfo is called.
     */
    private GeofenceInfoBean geofenceInfo;

    public int getActiveTime() {
        return activeTime;
    }

    public String getDevId() {
        return devId;
    }

    public String getDeviceCategory() {
        return deviceCategory;
    }

    public GeofenceInfoBean getGeofenceInfo() {
        return geofenceInfo;
    }

    public String getModule() {
        return module;
    }

    public String getRssi() {
        return rssi;
    }

    public boolean isStatus() {
        return status;
    }

    public void setActiveTime(int activeTime) {
        this.activeTime = activeTime;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDeviceCategory(String deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public void setGeofenceInfo(GeofenceInfoBean geofenceInfo) {
        this.geofenceInfo = geofenceInfo;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "GeoFenceBean{" +
                "deviceCategory='" + deviceCategory + '\'' +
                ", devId='" + devId + '\'' +
                ", module='" + module + '\'' +
                ", activeTime=" + activeTime +
                ", rssi='" + rssi + '\'' +
                ", geofenceInfo=" + geofenceInfo +
                ", status=" + status +
                '}';
    }

    /**
     * Static nested class, so instances hold no reference to an outer GeoFenceBean and can be
     * built on their own.
     */
    public static class GeofenceInfoBean {
        private String entityId;
        private String geotitle;
        private CenterBean center;
        /**
         * A double here, while LocationInfoBean keeps its radius as an int, so copying this value
         * across truncates the fraction, for example 150.7 becomes 150.
         */
        private double radius;
        /**
         * Raw int code whose values are not interpreted anywhere in this class.
         */
        private int type;

        public CenterBean getCenter() {
            return center;
        }

        public String getEntityId() {
            return entityId;
        }

        public String getGeotitle() {
            return geotitle;
        }

        public double getRadius() {
            return radius;
        }

        public int getType() {
            return type;
        }

        public void setCenter(CenterBean center) {
            this.center = center;
        }

        public void setEntityId(String entityId) {
            this.entityId = entityId;
        }

        public void setGeotitle(String geotitle) {
            this.geotitle = geotitle;
        }

        public void setRadius(double radius) {
            this.radius = radius;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "GeofenceInfoBean{" +
                    "entityId='" + entityId + '\'' +
                    ", geotitle='" + geotitle + '\'' +
                    ", center=" + center +
                    ", radius=" + radius +
                    ", type=" + type +
                    '}';
        }

        /**
         * Center point of the fence; both coordinates default to 0.0 until set, so an unset center
         * is indistinguishable from a real point at 0,0.
         */
        public static class CenterBean {
            private double longitude;
            private double latitude;

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            @Override
            public String toString() {
                // Prints longitude before latitude, matching the field order.
                return "CenterBean{" +
                        "longitude=" + longitude +
                        ", latitude=" + latitude +
                        '}';
            }
        }
    }
}
