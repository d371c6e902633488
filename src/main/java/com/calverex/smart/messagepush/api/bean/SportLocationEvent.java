/*
 * Holds one sport-tracking update for a device: current coordinates and timestamps, distance,
 * steps, calories, pace values, heart-rate figures, the sampled points as SportBean entries and a
 * set of trend codes. Every field is public and also has a plain getter and setter, so it can be
 * read or written either way, with no checks or derived values. The list and the set start empty,
 * so a fresh instance never returns null for them until a setter stores null. toString prints only
 * part of the scalar fields.
 */
package com.calverex.smart.messagepush.api.bean;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SportLocationEvent {
    public String devId;
    public double latitude;
    public double longitude;
    public long locationTime;
    public long pauseTime;
    public double mileage;
    public long startTime;
    public int step;
    public int calorie;
    public double rate;
    public int statusType;
    public double pace;
    /**
     * Boxed Integer array, so the array and each of its elements may be null; the getter and
     * setter pass the same array reference through without copying.
     */
    public Integer[] pace_list;// pace list
    public String exerciseType;

    /**
     * Starts as an empty list; getLocations hands out this same list, so changes made through it
     * change the event itself.
     */
    public ArrayList<SportBean> locations = new ArrayList<>();
    public int sportInitiator;

    public int heart_rate;
    public int heart_rate_max;
    public int heart_rate_min;
    public int heart_rate_avg;
    /**
     * A HashSet keeps each code once and has no defined order; like locations, it is shared by
     * reference through its getter and setter.
     */
    public Set<String> sport_trend_code = new HashSet<>();

    /**
     * Leaves numeric fields at 0 and devId, exerciseType and pace_list null, while locations and
     * sport_trend_code keep their empty defaults.
     */
    public SportLocationEvent() {

    }

    public int getCalorie() {
        return calorie;
    }

    public String getDevId() {
        return devId;
    }

    public String getExerciseType() {
        return exerciseType;
    }

    public int getHeart_rate() {
        return heart_rate;
    }

    public int getHeart_rate_avg() {
        return heart_rate_avg;
    }

    public int getHeart_rate_max() {
        return heart_rate_max;
    }

    public int getHeart_rate_min() {
        return heart_rate_min;
    }

    public double getLatitude() {
        return latitude;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public ArrayList<SportBean> getLocations() {
        return locations;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getMileage() {
        return mileage;
    }

    public double getPace() {
        return pace;
    }

    public Integer[] getPace_list() {
        return pace_list;
    }

    public long getPauseTime() {
        return pauseTime;
    }

    public double getRate() {
        return rate;
    }

    public int getSportInitiator() {
        return sportInitiator;
    }

    public Set<String> getSport_trend_code() {
        return sport_trend_code;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatusType() {
        return statusType;
    }

    public int getStep() {
        return step;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setExerciseType(String exerciseType) {
        this.exerciseType = exerciseType;
    }

    public void setHeart_rate(int heart_rate) {
        this.heart_rate = heart_rate;
    }

    public void setHeart_rate_avg(int heart_rate_avg) {
        this.heart_rate_avg = heart_rate_avg;
    }

    public void setHeart_rate_max(int heart_rate_max) {
        this.heart_rate_max = heart_rate_max;
    }

    public void setHeart_rate_min(int heart_rate_min) {
        this.heart_rate_min = heart_rate_min;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    /**
     * Replaces the list reference; passing null makes getLocations return null.
     */
    public void setLocations(ArrayList<SportBean> locations) {
        this.locations = locations;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public void setPace(double pace) {
        this.pace = pace;
    }

    public void setPace_list(Integer[] pace_list) {
        this.pace_list = pace_list;
    }

    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setSportInitiator(int sportInitiator) {
        this.sportInitiator = sportInitiator;
    }

    /**
     * Replaces the set reference; passing null discards the empty-set default.
     */
    public void setSport_trend_code(Set<String> sport_trend_code) {
        this.sport_trend_code = sport_trend_code;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public void setStep(int step) {
        this.step = step;
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out pace_list, locations, the heart-rate fields and sport_trend_code;
        // sportInitiator is printed inside single quotes even though it is an int.
        return "SportLocationEvent{" +
                "devId='" + devId + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", locationTime=" + locationTime +
                ", pauseTime=" + pauseTime +
                ", mileage=" + mileage +
                ", startTime=" + startTime +
                ", step=" + step +
                ", calorie=" + calorie +
                ", rate=" + rate +
                ", statusType=" + statusType +
                ", pace=" + pace +
                ", exerciseType='" + exerciseType + '\'' +
                ", sportInitiator='" + sportInitiator +
                "'}";
    }
}
