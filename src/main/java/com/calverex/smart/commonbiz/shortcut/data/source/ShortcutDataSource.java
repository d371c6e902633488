package com.calverex.smart.commonbiz.shortcut.data.source;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.commonbiz.shortcut.device.domain.model.GroupBean;

/** Where the shortcut module reads a device's home from. */
public interface ShortcutDataSource {

    void getFamilyByDevice(String devId, Business.ResultListener<GroupBean> listener);
}
