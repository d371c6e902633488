/*
 * Declares the no-disturb operations: add repeating or one-time windows, edit or remove them by
 * id, read the list, status and device list, switch the setting, and get LiveData for alarm
 * results. Only the one-time add and remove report back through a callback.
 */
package com.calverex.smart.message.base.model.nodisturb;

import androidx.lifecycle.LiveData;

import com.calverex.smart.android.user.api.IBooleanCallback;

public interface INoDisturbModel {

    void noDisturbAddAlarm(String startTime, String endTime, String devIds, String loops);

    void noDisturbAddOnceAlarm(String startTime, String endTime, String devIds, IBooleanCallback callback);

    void editNodisturbAlarm(long id, String startTime, String endTime, String devIds, String loops);

    void removeNodisturb(long id);

    void removeOnceNodisturb(long id, IBooleanCallback callback);

    void getNodisturbList();

    void getNoDisturbStatus();

    void nodisturbSetting(boolean open);

    void getNoDisturbDeviceList();

    void onDestroy();

    LiveData<String> getAlarmLiveData();

    LiveData<Integer> getAlarmOnceLiveData();
}
