// Stand-in for the maker's family service observer: told whether the tool bar shows the family's
// name (true) or the user's picture (false).
package com.calverex.smart.commonbiz.api.family;

public interface OnFamilyUpdateToolBarObserver {
    void onUpdate(boolean isShowFamilyName);
}
