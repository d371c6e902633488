/*
 * Holds six on/off switches for device search types, each read and written through its own getter
 * and setter. A new instance starts with five types enabled and Matter disabled, so callers only
 * need to switch off what a device can't do.
 */
package com.calverex.smart.activator.ui.kit.bean;

/**
 * 设备的扫描能力
 */
public class AutoSerachCapacity {
    private boolean searchTypeBle = true;
    private boolean searchTypeEZ = true;
    private boolean searchTypePegasus = true;
    private boolean searchTypeWired = true;
    private boolean searchTypeZigbee = true;
    /**
     * Unlike the other five flags, this one starts false, so Matter searching stays off until
     * setSearchTypeMatter(true) is called.
     */
    private boolean searchTypeMatter = false;

    public boolean isSearchTypeBle() {
        return searchTypeBle;
    }

    public boolean isSearchTypeEZ() {
        return searchTypeEZ;
    }

    public boolean isSearchTypeMatter() {
        return searchTypeMatter;
    }

    public boolean isSearchTypePegasus() {
        return searchTypePegasus;
    }

    public boolean isSearchTypeWired() {
        return searchTypeWired;
    }

    public boolean isSearchTypeZigbee() {
        return searchTypeZigbee;
    }

    public void setSearchTypeBle(boolean searchTypeBle) {
        this.searchTypeBle = searchTypeBle;
    }

    public void setSearchTypeEZ(boolean searchTypeEZ) {
        this.searchTypeEZ = searchTypeEZ;
    }

    public void setSearchTypeMatter(boolean searchTypeMatter) {
        this.searchTypeMatter = searchTypeMatter;
    }

    public void setSearchTypePegasus(boolean searchTypePegasus) {
        this.searchTypePegasus = searchTypePegasus;
    }

    public void setSearchTypeWired(boolean searchTypeWired) {
        this.searchTypeWired = searchTypeWired;
    }

    public void setSearchTypeZigbee(boolean searchTypeZigbee) {
        this.searchTypeZigbee = searchTypeZigbee;
    }

    @Override
    public String toString() {
        // Prints all six flags in field declaration order, so the output shows the full capacity
        // at once.
        return "AutoSerachCapacity{" +
                "searchTypeBle=" + searchTypeBle +
                ", searchTypeEZ=" + searchTypeEZ +
                ", searchTypePegasus=" + searchTypePegasus +
                ", searchTypeWired=" + searchTypeWired +
                ", searchTypeZigbee=" + searchTypeZigbee +
                ", searchTypeMatter=" + searchTypeMatter +
                '}';
    }
}
