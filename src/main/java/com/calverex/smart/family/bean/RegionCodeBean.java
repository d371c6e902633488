package com.calverex.smart.family.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Which region an invitation code belongs to: the code's second character mapped to a region
 * code, used only while openRegion is set.
 */
public class RegionCodeBean {
    private boolean openRegion;
    private Map<String, String> invitationRegionCodeMap = new HashMap<>();

    public boolean getOpenRegion() {
        return openRegion;
    }

    public void setOpenRegion(boolean openRegion) {
        this.openRegion = openRegion;
    }

    public Map<String, String> getInvitationRegionCodeMap() {
        return invitationRegionCodeMap;
    }

    public void setInvitationRegionCodeMap(Map<String, String> map) {
        this.invitationRegionCodeMap = map == null ? new HashMap<>() : map;
    }
}
