package com.calverex.smart.message.base.lifecycle.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.calverex.smart.message.base.bean.MessageContainerBean;

import java.util.List;

/** Source of the message centre's tabs and of their unread marks. */
public interface MessageContainerRepository {
    /** Asks which tabs have unread messages and posts the refreshed tabs into listLiveData. */
    void requestMessageNew(Context context, MutableLiveData<List<MessageContainerBean>> listLiveData);

    /** Drops pending requests. */
    void cancelAll();

    /** The tabs as stored locally, without asking the cloud. */
    List<MessageContainerBean> getMessageList(Context context);
}
