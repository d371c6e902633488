package com.calverex.smart.scene.business.bean;

import android.app.Activity;

/**
 * What the host app last handed the scene business service: the home a scene editor was opened
 * for, the app's position and its map page. Process-wide; 0 and null until set.
 */
public final class SceneScope {
    private static volatile long homeId;
    private static volatile double lng;
    private static volatile double lat;
    private static volatile Class<? extends Activity> mapClazz;

    private SceneScope() {
    }

    public static long getHomeId() {
        return homeId;
    }

    public static void setHomeId(long id) {
        homeId = id;
    }

    public static double getLng() {
        return lng;
    }

    public static void setLng(double value) {
        lng = value;
    }

    public static double getLat() {
        return lat;
    }

    public static void setLat(double value) {
        lat = value;
    }

    public static Class<? extends Activity> getMapClazz() {
        return mapClazz;
    }

    public static void setMapClazz(Class<? extends Activity> clazz) {
        mapClazz = clazz;
    }
}
