package com.calverex.smart.message.base.view;

import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;

import java.util.List;

/**
 * no disturb list view
 */
public interface INoDisturbListView {

    /**
     * refresh disturb list
     *
     * @param noDisturbList no disturb list
     */
    void refreshNoDisturbList(List<DeviceAlarmNotDisturbVO> noDisturbList);

    /**
     * change no disturb status
     *
     * @param isChecked is check disturb entity
     */
    void changeNoDisturbStatus(boolean isChecked);
}
