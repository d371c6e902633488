/*
 * Maps three password list kinds to string codes and back; each code matches its constant's name.
 */
package com.calverex.smart.optimus.lock.api.enums;

public enum ProPasswordListTypeEnum {
    LOCK_BLUE_PASSWORD("LOCK_BLUE_PASSWORD"),
    LOCK_OFFLINE_TEMP_PWD("LOCK_OFFLINE_TEMP_PWD"),
    LOCK_TEMP_PWD("LOCK_TEMP_PWD");

    private String mType;

    private ProPasswordListTypeEnum(String type) {
        this.mType = type;
    }

    /**
     * Scans all constants by code; an unknown or null code returns null rather than throwing.
     */
    public static ProPasswordListTypeEnum to(String type) {
        for (ProPasswordListTypeEnum pplte : ProPasswordListTypeEnum.values()) {
            if (pplte.mType.equals(type)) {
                return pplte;
            }
        }
        return null;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }
}
