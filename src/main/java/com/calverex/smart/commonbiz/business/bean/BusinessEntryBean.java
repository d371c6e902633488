/*
 * A plain mutable holder with a no-argument constructor and one getter and setter for each of its
 * seven fields. No setter checks or converts its value, so each field can be read or replaced on
 * its own, and a bean that is never filled keeps the Java defaults.
 */
package com.calverex.smart.commonbiz.business.bean;

/**
 * One business entry rule of a home: whether the entry of the given type, id or property code is
 * shown.
 */
public class BusinessEntryBean {
    /**
     * This is a primitive, so it reads 0 when it was never set, never null.
     */
    private int entranceType;
    private String entranceId;
    private String entrancePropertyCode;
    /**
     * Until it is set this is false, so a bean filled without this value reads as hidden.
     */
    private boolean show;
    private String entranceName;
    private String entranceProperty;
    /**
     * Like show, this defaults to false. Nothing in this class reads it or ties it to the other
     * fields.
     */
    private boolean forceIap;

    public int getEntranceType() {
        return entranceType;
    }

    public void setEntranceType(int entranceType) {
        this.entranceType = entranceType;
    }

    public String getEntranceId() {
        return entranceId;
    }

    public void setEntranceId(String entranceId) {
        this.entranceId = entranceId;
    }

    public String getEntrancePropertyCode() {
        return entrancePropertyCode;
    }

    public void setEntrancePropertyCode(String entrancePropertyCode) {
        this.entrancePropertyCode = entrancePropertyCode;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getEntranceName() {
        return entranceName;
    }

    public void setEntranceName(String entranceName) {
        this.entranceName = entranceName;
    }

    public String getEntranceProperty() {
        return entranceProperty;
    }

    public void setEntranceProperty(String entranceProperty) {
        this.entranceProperty = entranceProperty;
    }

    public boolean isForceIap() {
        return forceIap;
    }

    public void setForceIap(boolean forceIap) {
        this.forceIap = forceIap;
    }
}
