package com.calverex.smart.infraredsubdev_storage_api;

/**
 * Reads and stores, per home, whether an infrared gateway's remote controls are shown.
 */
public interface IInfraredSubDevDisplayManager {
    boolean getInfraredDevDisplaySettings(long homeId, String devId);

    void updateInfraredSubDevDisplaySettings(long homeId, String devId, boolean shown);
}
