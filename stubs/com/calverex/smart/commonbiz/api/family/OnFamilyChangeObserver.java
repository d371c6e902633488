// Stand-in for the maker's family biz-bundle API: told when the current home changes.
package com.calverex.smart.commonbiz.api.family;

public interface OnFamilyChangeObserver {
    void onFamilyShift(long homeId, String homeName);
}
