package com.calverex.smart.message.base.lifecycle.repository;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.bean.result.Result;
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean;

import java.util.List;

/**
 * The message list's data: pages of a kind or of one source, read and delete marks, and the home
 * a message's device or scene is in. Results are posted to the given LiveData pairs.
 */
public interface MessageRepository {
    void requestMessageListByType(int type, int pageNo, int pageSize, Result<List<MessageStatusBean>> mBeanResult);

    void requestMessageBySrcId(int type, String messageSrcId, int pageNo, int pageSize, Result<List<MessageStatusBean>> mBeanResult);

    void readMessageByIds(int msgType, String ids, Result<Boolean> readLiveData);

    void readAllMessages(int type, Result<Boolean> readLiveData);

    void getFamilyByDevice(String deviceID, Business.ResultListener<FamilyGroupBean> listener);

    void getFamilyByScene(String sceneID, Business.ResultListener<FamilyGroupBean> listener);

    void deleteMessageByIds(int type, String ids, String bizIds, Result<Boolean> deleteLiveData);

    void onDestroy();
}
