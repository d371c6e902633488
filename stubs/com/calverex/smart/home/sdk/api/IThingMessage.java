// Stand-in for the maker's SDK message manager: message lists, unread marks, deletion and the
// device alarms' do-not-disturb periods.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.home.sdk.bean.MessageHasNew;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.sdk.bean.message.MessageListBean;
import com.calverex.smart.sdk.bean.message.MessageType;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;
import java.util.List;

public interface IThingMessage {
    void getMessageListByMsgType(int offset, int limit, MessageType type, IThingDataCallback<MessageListBean> callback);

    void getMessageListByMsgSrcId(int offset, int limit, MessageType type, String msgSrcId,
            IThingDataCallback<MessageListBean> callback);

    void getMessageListByMsgSrcId(int offset, int limit, MessageType type, String msgSrcId, boolean encryptImage,
            boolean splitImageKey, IThingDataCallback<MessageListBean> callback);

    void deleteMessageWithType(int msgType, List<String> ids, List<String> msgSrcIds, IBooleanCallback callback);

    void requestMessageNew(IThingDataCallback<MessageHasNew> callback);

    void getDNDDeviceList(IThingDataCallback<ArrayList<NodisturbDevicesBean>> callback);

    void getDeviceDNDSetting(IThingDataCallback<Boolean> callback);

    void setDeviceDNDSetting(boolean open, IThingDataCallback<Boolean> callback);

    void getAllDNDList(IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>> callback);

    void addOnceDNDWithStartTime(String startTime, String endTime, String devIds, String loops,
            IThingDataCallback<Long> callback);

    void addOnceDNDWithStartTime(String startTime, String endTime, String devIds, IThingDataCallback<Long> callback);

    void modifyDNDWithTimerId(long id, String startTime, String endTime, String devIds, String loops,
            IThingDataCallback<Boolean> callback);

    void removeDNDWithTimerId(long id, IThingDataCallback<Boolean> callback);

    void cancelAll();

    void getMessageEncryptImageKeyList(List<com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyRequest> requests,
            IThingDataCallback<List<com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean>> callback);
}
