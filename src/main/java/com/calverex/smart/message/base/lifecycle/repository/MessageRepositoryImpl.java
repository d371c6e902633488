/*
 * Connects message screens to the message core and the SDK using one pattern for each request. It
 * posts LOADING on the Result's networkState, then on callback posts the data to Result.t and
 * SUCCESS, or posts a failed state with the error code and text. Fetched lists pass through
 * change, which wraps each MessageBean in a MessageStatusBean with a display type and day and
 * month strings. Lookups by source id first fetch decryption keys for messages that need them, and
 * change appends those keys to the attachment URLs. One core instance serves every request, and
 * onDestroy forwards to it.
 */
package com.calverex.smart.message.base.lifecycle.repository;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.bean.result.NetworkState;
import com.calverex.smart.message.base.bean.result.Result;
import com.calverex.smart.message.base.utils.TimeUtils;
import com.calverex.smart.personal.message.core.api.IThingSmartMessageCore;
import com.calverex.smart.personal.message.core.api.PersonalMessageCore;
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyRequest;
import com.calverex.smart.sdk.bean.message.MessageListBean;
import com.calverex.smart.sdk.bean.message.MessageType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * @Description: 消息数据层实现
 */
public class MessageRepositoryImpl implements MessageRepository {
    private static final String TAG = "MessageRepositoryImpl";
    /**
     * Created once in the constructor and shared by every request method of this instance.
     */
    private final IThingSmartMessageCore mMessageCore;

    public MessageRepositoryImpl() {
        mMessageCore = PersonalMessageCore.newThingSmartMessageCore();
    }

    @Override
    public void requestMessageListByType(int type, int pageNo, int pageSize, Result<List<MessageStatusBean>> mBeanResult) {
        // LOADING is posted before the request, so observers show progress until one of the
        // callbacks replaces it.
        mBeanResult.networkState.postValue(NetworkState.LOADING);
        MessageType messageType;
        // 1 maps to the report type and 2 to the family type; any other value, including 0 and 3,
        // falls through to the notify type.
        if (type == 1) {
            messageType = MessageType.MSG_REPORT;
        } else if (type == 2) {
            messageType = MessageType.MSG_FAMILY;
        } else {
            messageType = MessageType.MSG_NOTIFY;
        }
        mMessageCore.requestMessageListByType(pageNo, pageSize, messageType, new IThingDataCallback<MessageListBean>() {
            @Override
            public void onError(String code, String error) {
                mBeanResult.networkState.postValue(NetworkState.falied(code, error));
            }

            @Override
            public void onSuccess(MessageListBean result) {
                // The raw int type goes to change, not messageType. So 1 gives display type 5, 2
                // gives 2, 3 gives 3 or 7, and others give 4. No key list is passed, so
                // attachments stay as returned.
                List<MessageStatusBean> messageList = change(type, result, null);
                // Data is posted before SUCCESS here, so an observer of the state finds the new
                // list already queued.
                mBeanResult.t.postValue(messageList);
                mBeanResult.networkState.postValue(NetworkState.SUCCESS);
            }
        });
    }


    @Override
    public void requestMessageBySrcId(int type, String messageSrcId, int pageNo, int pageSize, Result<List<MessageStatusBean>> mBeanResult) {
        mBeanResult.networkState.postValue(NetworkState.LOADING);

        // Lookups by source id always query the report type, whatever the type argument is.
        ThingHomeSdk.getMessageInstance()
                .getMessageListByMsgSrcId(pageNo, pageSize, MessageType.MSG_REPORT, messageSrcId, true, true, new IThingDataCallback<MessageListBean>() {
                    @Override
                    public void onSuccess(MessageListBean messageListBean) {
                        // One key request is made for each message flagged isNeedPullEncKey. The
                        // message id becomes the business number that change later uses to match
                        // keys. A null list or null data yields no requests.
                        List<MessageEncryptImageKeyRequest> requests = new ArrayList<>();
                        if (messageListBean != null && messageListBean.getDatas() != null) {
                            List<MessageBean> messageData = messageListBean.getDatas();
                            for (MessageBean messageBean : messageData) {
                                if (messageBean.isNeedPullEncKey()) {
                                    MessageEncryptImageKeyRequest request = new MessageEncryptImageKeyRequest();
                                    request.setBusinessNo(messageBean.getId());
                                    request.setHomeId(messageBean.getHomeId());
                                    request.setDeviceId(messageBean.getMsgSrcId());
                                    request.setTime(messageBean.getTime());
                                    requests.add(request);
                                }
                            }
                        }

                        if (!requests.isEmpty()) {
                            // A second network call is made only when at least one message needs a
                            // key, and the result is posted only after it returns.
                            mMessageCore.getMessageEncryptImageKeyList(requests, new IThingDataCallback<List<MessageEncryptImageKeyBean>>() {
                                @Override
                                public void onSuccess(List<MessageEncryptImageKeyBean> result) {
                                    // Type 0 makes change mark every item with display type 4;
                                    // keys are matched to messages by business number.
                                    List<MessageStatusBean> messageList = change(0, messageListBean, result);
                                    mBeanResult.t.postValue(messageList);
                                    mBeanResult.networkState.postValue(NetworkState.SUCCESS);
                                }

                                @Override
                                public void onError(String code, String error) {
                                    //失败，直接走成功分支
                                    List<MessageStatusBean> messageList = change(0, messageListBean, null);
                                    mBeanResult.t.postValue(messageList);
                                    mBeanResult.networkState.postValue(NetworkState.SUCCESS);
                                }
                            });
                        } else {
                            // The null check is needed because change iterates getDatas() without
                            // one. A present but empty list still passes through change and yields
                            // an empty result.
                            List<MessageStatusBean> messageList = (messageListBean == null || messageListBean.getDatas() == null) ? new ArrayList<>() : change(0, messageListBean, null);
                            mBeanResult.t.postValue(messageList);
                            mBeanResult.networkState.postValue(NetworkState.SUCCESS);
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        // On error only the failed state is posted; t keeps whatever value it held
                        // before.
                        mBeanResult.networkState.postValue(NetworkState.falied(code, error));
                    }
                });
    }


    @Override
    public void readMessageByIds(int msgType, String ids, Result<Boolean> readLiveData) {
        readLiveData.networkState.postValue(NetworkState.LOADING);
        // ids is passed on unchanged as one string, unlike deleteMessageByIds, which splits it
        // first.
        mMessageCore.readMessageList(msgType, ids, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String apiName) {
                readLiveData.networkState.postValue(NetworkState.falied(bizResponse.getErrorCode(), bizResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String apiName) {
                // Here SUCCESS is posted before the data, the reverse of the list requests, so
                // observers should not assume the value arrives first.
                readLiveData.networkState.postValue(NetworkState.SUCCESS);
                readLiveData.t.postValue(data);
            }
        });
    }

    @Override
    public void readAllMessages(int type, Result<Boolean> readLiveData) {
        readLiveData.networkState.postValue(NetworkState.LOADING);
        // The int type goes straight to the core without the MessageType mapping used for list
        // requests.
        mMessageCore.readAllMessage(type, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String apiName) {
                readLiveData.networkState.postValue(NetworkState.falied(bizResponse.getErrorCode(), bizResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String apiName) {
                readLiveData.networkState.postValue(NetworkState.SUCCESS);
                readLiveData.t.postValue(data);
            }
        });
    }


    @Override
    public void getFamilyByDevice(String deviceID, Business.ResultListener<FamilyGroupBean> listener) {
        // No LOADING state is posted; the caller's listener receives the core's callbacks
        // directly.
        mMessageCore.getFamilyByDevice(deviceID, listener);
    }

    @Override
    public void getFamilyByScene(String sceneID, Business.ResultListener<FamilyGroupBean> listener) {
        mMessageCore.getFamilyByScene(sceneID, listener);
    }

    @Override
    public void deleteMessageByIds(int type, String ids, String bizIds, Result<Boolean> deleteLiveData) {
        // A comma-separated string becomes a list, so "a,b" gives ["a","b"] and null or empty
        // gives an empty list. Arrays.asList returns a fixed-size list backed by the split array.
        List<String> idArray = new ArrayList<>();
        if (!TextUtils.isEmpty(ids)) {
            String[] idList = ids.split(",");
            idArray = Arrays.asList(idList);
        }
        List<String> bizIdsList = new ArrayList<>();
        if (!TextUtils.isEmpty(bizIds)) {
            String[] idList = bizIds.split(",");
            bizIdsList = Arrays.asList(idList);
        }
        // LOADING is posted only after both id strings have been parsed, right before the core
        // call.
        deleteLiveData.networkState.postValue(NetworkState.LOADING);
        mMessageCore.deleteMessageByIds(type, idArray, bizIdsList, new IBooleanCallback() {
            @Override
            public void onSuccess() {
                deleteLiveData.networkState.postValue(NetworkState.SUCCESS);
                // The success value is the constant true, since this callback carries no server
                // data.
                deleteLiveData.t.postValue(true);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                deleteLiveData.networkState.postValue(NetworkState.falied(errorCode, errorMessage));
            }
        });

    }


    @Override
    public void onDestroy() {
        mMessageCore.onDestroy();

    }

    /**
     * Turns an SDK page into display beans, changing each MessageBean in place. When encList is
     * given, a message flagged for a key gets that key appended to each image and video URL that
     * has no "@" segment yet. listBean.getDatas() must be non-null.
     */
    public List<MessageStatusBean> change(int type, MessageListBean listBean, List<MessageEncryptImageKeyBean> encList) {
        // Maps business number to key; if a business number repeats in encList, the later entry
        // overwrites the earlier one.
        ArrayMap<String, String> encMap = new ArrayMap<>();
        if (encList != null) {
            for (MessageEncryptImageKeyBean bean : encList) {
                encMap.put(bean.getBusinessNo(), bean.getBusinessKey());
            }
        }
        List<MessageStatusBean> resultList = new ArrayList<>();
        for (MessageBean data : listBean.getDatas()) {
            MessageStatusBean statusBean = new MessageStatusBean();
            String encKey = encMap.get(data.getId());
            // URLs change only when the message is flagged and a non-empty key was found for its
            // id; a failed key fetch leaves encMap empty.
            if (data.isNeedPullEncKey() && !TextUtils.isEmpty(encKey)) {
                String attachPics = data.getAttachPics();
                if (!TextUtils.isEmpty(attachPics)) {
                    // A URL with no "@" gets one appended, so "x.jpg" with key k becomes
                    // "x.jpg@k". A URL like "x.jpg@k0" already splits into two parts and is left
                    // as is.
                    String[] attachPicsList = attachPics.split("@");
                    if (attachPicsList.length <= 1) {
                        data.setAttachPics(attachPics + "@" + encKey);
                    }
                }
                List<String> parseVideosUrl = new ArrayList<>();
                List<String> attachVideos = data.getAttachVideos();
                // Videos are copied into a new list in their original order, with empty entries
                // kept. The list is replaced only when the original held at least one entry.
                if (attachVideos != null && attachVideos.size() > 0) {
                    for (String attachVideo : attachVideos) {
                        if (!TextUtils.isEmpty(attachVideo)) {
                            String[] atts = attachVideo.split("@");
                            if (atts.length <= 1) {
                                attachVideo += "@" + encKey;
                            }
                        }
                        parseVideosUrl.add(attachVideo);
                    }
                    data.setAttachVideos(parseVideosUrl);
                }
            }
            statusBean.setChecked(false);
            statusBean.setEdit(false);
            // 4 is the default display type, kept for any type other than 1, 2 or 3, such as the 0
            // used by source-id lookups.
            statusBean.setType(4);
            if (type == 1) {
                statusBean.setType(5);
            } else if (type == 2) {
                statusBean.setType(2);
            } else if (type == 3) {
                statusBean.setType(3);
                String extendParams = data.getExtendParams();
                if (!TextUtils.isEmpty(extendParams)) {
                    // Only the presence of the "marketing" key matters; its value is not read, and
                    // any message with that key becomes type 7.
                    JSONObject jsonObject = JSON.parseObject(extendParams);
                    if (jsonObject.containsKey("marketing")) {
                        //营销消息
                        statusBean.setType(7);
                    }
                }
            }
            statusBean.setData(data);
            // Day and month are derived from the message time using the patterns "dd" and "MM".
            statusBean.setDay(TimeUtils.format(statusBean.getData().getTime(), "dd"));
            statusBean.setMonth(TimeUtils.format(statusBean.getData().getTime(), "MM"));
            resultList.add(statusBean);
        }
        return resultList;
    }
}
