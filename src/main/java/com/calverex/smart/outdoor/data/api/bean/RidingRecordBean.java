/*
 * Data holder for a device's riding records: a device id, a lastTime value and a list of
 * RecordBean segments. Each segment carries start and end times, duration, speed, mileage, two
 * battery readings and a carbon-saving figure. All fields are read and written only through
 * accessors, with no validation. The outer toString prints a segment count instead of the segments
 * themselves.
 */
package com.calverex.smart.outdoor.data.api.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class RidingRecordBean {

    private String deviceId;

    private long lastTime;

    private List<RecordBean> segmentList;

    @Keep
    public static class RecordBean {

        /**
         * battery has no explicit initial value, so it reads 0 when never set, unlike realBattery.
         */
        private int battery;

        private long duration;

        private long endTime;

        private double mileage;

        /**
         * realBattery starts at -1, so a record whose data never set it reads -1 rather than 0.
         */
        private int realBattery = -1;

        /**
         * savingCarbonData likewise starts at -1.0 instead of 0.0 when never set.
         */
        private double savingCarbonData = -1.0d;

        private double speed;

        private long startTime;

        public int getBattery() {
            return this.battery;
        }

        public long getDuration() {
            return this.duration;
        }

        public long getEndTime() {
            return this.endTime;
        }

        public double getMileage() {
            return this.mileage;
        }

        public int getRealBattery() {
            return this.realBattery;
        }

        public double getSavingCarbonData() {
            return this.savingCarbonData;
        }

        public double getSpeed() {
            return this.speed;
        }

        public long getStartTime() {
            return this.startTime;
        }

        public void setBattery(int battery) {
            this.battery = battery;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
        }

        public void setRealBattery(int realBattery) {
            this.realBattery = realBattery;
        }

        public void setSavingCarbonData(double savingCarbonData) {
            this.savingCarbonData = savingCarbonData;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        /**
         * This toString prints all eight segment fields, in a different order from their
         * declaration.
         */
        @Override
        public String toString() {
            return "RecordBean{duration=" + this.duration + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", speed=" + this.speed + ", mileage=" + this.mileage + ", battery=" + this.battery + ", realBattery=" + this.realBattery + ", savingCarbonData=" + this.savingCarbonData + '}';
        }
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public long getLastTime() {
        return this.lastTime;
    }

    public List<RecordBean> getSegmentList() {
        return this.segmentList;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setSegmentList(List<RecordBean> segmentList) {
        this.segmentList = segmentList;
    }

    @Override
    public String toString() {
        // For example, lastTime 5, deviceId "d1" and two segments produce
        // RidingRecordBean{lastTime=5, deviceId='d1', segmentList=2}.
        StringBuilder sb = new StringBuilder("RidingRecordBean{lastTime=");
        sb.append(this.lastTime);
        sb.append(", deviceId='");
        sb.append(this.deviceId);
        sb.append("', segmentList=");
        // only the segment count is printed, not the segments
        Object segmentListInfo = "null";
        List<RecordBean> list = this.segmentList;
        if (list != null) {
            segmentListInfo = list.size();
        }
        sb.append(segmentListInfo);
        sb.append('}');
        return sb.toString();
    }
}
