// Stand-in for the maker's framework listener of a group's data points and info.
package com.calverex.smart.commonbiz.api;

public interface OnGroupStatusListener {
    void onDpUpdate(long groupId, String dpStr);

    void onGroupInfoUpdate(long groupId);
}
