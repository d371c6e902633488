/*
 * Answers the display-manager interface with one shared instance that passes every read and write
 * straight to a settings object it builds once. It adds no caching or checks, so the flag's
 * default and where it is kept are whatever that settings object gives.
 */
package com.calverex.smart.infraredsubdev_storage_manager;

import com.calverex.smart.commonbiz.api.infrared.IInfraredSubDevDisplaySettings;
import com.calverex.smart.commonbiz.manager.infrared.InfraredSubDevDisplaySettings;
import com.calverex.smart.infraredsubdev_storage_api.IInfraredSubDevDisplayManager;

/**
 * The one display manager of the app: it keeps the flags in the stored per-home settings.
 */
public class InfraredSubDevDisplayManagerImpl implements IInfraredSubDevDisplayManager {

    /**
     * Built eagerly when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final InfraredSubDevDisplayManagerImpl INSTANCE = new InfraredSubDevDisplayManagerImpl();

    private final IInfraredSubDevDisplaySettings settings = new InfraredSubDevDisplaySettings();

    public static InfraredSubDevDisplayManagerImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean getInfraredDevDisplaySettings(long homeId, String devId) {
        return settings.get(homeId, devId);
    }

    @Override
    public void updateInfraredSubDevDisplaySettings(long homeId, String devId, boolean shown) {
        settings.update(homeId, devId, shown);
    }
}
