// Stand-in for the maker's panel pre-download service: fetches the panels of the devices given
// ahead of their first opening. Found only where a module registers one.
package com.calverex.smart.panel.common.api;

import java.util.List;

import com.calverex.smart.api.service.MicroService;

public abstract class PreDownloadService extends MicroService {
    /** Fetches the panels of the devices or groups given, of the panel type given. */
    public abstract void preDownloadDevicePanels(List<? extends Object> deviceOrGroups, int panelType);

    /** Fetches the panels of the devices or groups given, of the default panel type. */
    public void preDownloadDevicePanels(List<? extends Object> deviceOrGroups) {
        preDownloadDevicePanels(deviceOrGroups, 0);
    }
}
