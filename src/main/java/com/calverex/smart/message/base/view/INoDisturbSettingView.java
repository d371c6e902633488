package com.calverex.smart.message.base.view;

import java.util.Set;

/** The screen that adds or edits one do-not-disturb period. */
public interface INoDisturbSettingView {
    void saveAlarmSuccess();

    void setRepeateTime(String repeatOption);

    void setSelectedDevice(Set<String> nodisturbDeviceIds);

    void showLoading(boolean isShow);
}
