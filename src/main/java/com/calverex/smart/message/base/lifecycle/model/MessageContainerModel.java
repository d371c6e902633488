/*
 * ViewModel for the message container screen. initData loads the list from the repository, posts
 * it to initBeans and works out whether the notification-permission tip should show. onTabClick
 * hands the beans LiveData to the repository so it can fill it. The tip flag is exposed read-only
 * through showAlarmRemindTip, and onCleared cancels the repository's work.
 */
package com.calverex.smart.message.base.lifecycle.model;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calverex.smart.message.base.bean.MessageContainerBean;
import com.calverex.smart.message.base.lifecycle.repository.MessageContainerRepository;
import com.calverex.smart.message.base.lifecycle.repository.MessageContainerRepositoryImpl;
import com.calverex.smart.message.base.utils.AlarmRemindTipUtils;
import com.calverex.smart.message.utils.NotificationSettingUtil;

import java.util.List;

public class MessageContainerModel extends ViewModel {
    public MutableLiveData<List<MessageContainerBean>> initBeans = new MutableLiveData<>();
    public MutableLiveData<List<MessageContainerBean>> beans = new MutableLiveData<>();
    //是否显示通知权限提示
    private final MutableLiveData<Boolean> _showAlarmRemindTip = new MutableLiveData<>();
    /**
     * Read-only view of the private mutable field, so observers cannot post to it.
     */
    public LiveData<Boolean> showAlarmRemindTip = _showAlarmRemindTip;
    public MessageContainerRepository mRepository = new MessageContainerRepositoryImpl();


    @Override
    public void onCleared() {
        super.onCleared();
        // Cancels the repository's requests once the ViewModel is cleared.
        mRepository.cancelAll();
    }

    //执行刷新
    public void onTabClick(Context context) {
        mRepository.requestMessageNew(context,beans);
    }


    public void initData(Context context) {
        List<MessageContainerBean> res = mRepository.getMessageList(context);
        // postValue lets initData run off the main thread; observers get the list on the main
        // thread.
        initBeans.postValue(res);
        getNotificationListenerEnabled(context);
    }

    public void getNotificationListenerEnabled(Context context) {
        // The tip shows only when it has not been closed and notifications are disabled; once
        // closed the flag is false whatever the notification setting.
        if (!AlarmRemindTipUtils.isClosed()) {
            _showAlarmRemindTip.postValue(!NotificationSettingUtil.isNotificationEnabled(context));
        }else {
            _showAlarmRemindTip.postValue(Boolean.FALSE);
        }
    }
}
