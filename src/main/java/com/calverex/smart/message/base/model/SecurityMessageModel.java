/*
 * Loads security messages through a JSON filter, fetches image keys for messages that ask for
 * them, and supplies the filter choices for homes, devices and message types. setFilterParams
 * builds the shared filterParams object and the setters then change it; refresh and loadMore add
 * an offset, serialize it and send it through requestByJson. On success that request collects key
 * requests, asks the home SDK for keys when any are needed, and passes messages and keys to
 * change. change appends each key to the attachment URLs and wraps every message in a
 * MessageStatusBean. Lists go to the inherited mBeanResult or mLoadMoreResult holders, and filter
 * choices go to filterData.
 */
package com.calverex.smart.message.base.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.bean.SecurityFilterItemBean;
import com.calverex.smart.message.base.bean.result.NetworkState;
import com.calverex.smart.message.base.bean.result.Result;
import com.calverex.smart.message.base.business.SecurityMessageBusiness;
import com.calverex.smart.message.base.lifecycle.model.MessageModel;
import com.calverex.smart.message.base.utils.TimeUtils;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyRequest;
import com.calverex.smart.sdk.bean.message.MessageListBean;

import java.util.ArrayList;
import java.util.List;

public class SecurityMessageModel extends MessageModel {
    //存储查询参数
    JSONObject filterParams;
    /**
     * Shared by the home, device and message-type lookups. Each successful non-empty lookup
     * replaces the whole list, so observers see only the lookup that finished last.
     */
    public MutableLiveData<List<SecurityFilterItemBean>> filterData = new MutableLiveData<>();
    SecurityMessageBusiness securityMessageBusiness = new SecurityMessageBusiness();
    static final String TAG = "SecurityMessageModel";


    /**
     * Sends one page request and always reports through the given Result. Success posts the
     * converted list to result.t and then SUCCESS to result.networkState, with or without keys.
     * Failure posts only a failed state built from the business error code and message.
     */
    private void requestByJson(String jsonParams, Result<List<MessageStatusBean>> result){
        securityMessageBusiness.requestMessageByJson(jsonParams, new Business.ResultListener<MessageListBean>(){

            @Override
            public void onFailure(BusinessResponse businessResponse, MessageListBean messageListBean, String s) {
                // result.t is left alone here, so observers keep whatever list they last got.
                result.networkState.postValue(NetworkState.falied(businessResponse.errorCode, businessResponse.errorMsg));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, MessageListBean messageListBean, String s) {
                // step1: assemble the necessary data
                ArrayList<MessageEncryptImageKeyRequest> keyRequest = new ArrayList<>();
                // A null response or null data list makes keyRequest empty, so the branch below
                // posts an empty converted list. Each request uses the message id as business
                // number, and change matches keys back by that id.
                if (messageListBean != null && messageListBean.getDatas() != null) {
                    for (MessageBean msg : messageListBean.getDatas()) {
                        if (msg.isNeedPullEncKey()) {
                            MessageEncryptImageKeyRequest request = new MessageEncryptImageKeyRequest();
                            request.setBusinessNo(msg.getId());
                            request.setHomeId(msg.getHomeId());
                            request.setDeviceId(msg.getMsgSrcId());
                            request.setTime((msg.getTime()));
                            keyRequest.add(request);
                        }
                    }
                }
                // step2: decide whether to pull encrypted keys
                if (! keyRequest.isEmpty()){
                    // step3: obtain key
                    ThingHomeSdk.getMessageInstance().getMessageEncryptImageKeyList(keyRequest, new IThingDataCallback<List<MessageEncryptImageKeyBean>>() {
                        @Override
                        public void onSuccess(List<MessageEncryptImageKeyBean> keys) {
                            // The data is posted before the state, so an observer reacting to
                            // SUCCESS can read the new list.
                            result.t.postValue(change(0, messageListBean, keys));
                            result.networkState.postValue(NetworkState.SUCCESS);
                        }

                        @Override
                        public void onError(String s, String s1) {
                            // the messages are still delivered without keys
                            result.t.postValue(change(0, messageListBean, null));
                            // A failed key fetch still counts as success, and messages keep their
                            // attachment URLs without a key.
                            result.networkState.postValue(NetworkState.SUCCESS);
                        }
                    });
                } else {
                    //no need to pull the key
                    result.t.postValue(change(0, messageListBean, null));
                    // Reached when no message needs a key or the response had no data.
                    result.networkState.postValue(NetworkState.SUCCESS);
                }
            }
        });
    }

    /**
     * Turns a message page into display rows. data may be null, which means no keys. Every row
     * starts unchecked and not in edit mode. Its type comes from status, and its day and month
     * come from the message time.
     */
    public List<MessageStatusBean> change(int status, MessageListBean bean, List<MessageEncryptImageKeyBean> data) {
        // Maps business number to key. If the same business number appears twice, the later key
        // wins.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        if (data != null) {
            for (MessageEncryptImageKeyBean imageKeyBean : data) {
                arrayMap.put(imageKeyBean.getBusinessNo(), imageKeyBean.getBusinessKey());
            }
        }
        ArrayList<MessageStatusBean> beanList = new ArrayList<>();
        // A null page or null data list gives an empty list, not null.
        if (bean == null || bean.getDatas() == null) {
            return beanList;
        }
        for (MessageBean be : bean.getDatas()) {
            MessageStatusBean messageStatusBean = new MessageStatusBean();
            // A key is applied only when the message is flagged and a non-empty key was returned
            // for its id.
            String encryptImageKey = arrayMap.get(be.getId());
            if (be.isNeedPullEncKey() && !TextUtils.isEmpty(encryptImageKey)) {
                String attachPics = be.getAttachPics();
                // A URL with no "@" splits into one piece and gets the key appended. For example,
                // "a.jpg" with key "k1" becomes "a.jpg@k1". A URL that already holds "@" is left
                // unchanged, so running this twice does not append twice.
                if (!TextUtils.isEmpty(attachPics) && attachPics.split("@").length <= 1) {
                    attachPics = attachPics + "@" + encryptImageKey;
                    be.setAttachPics(attachPics);//重新赋值
                }
                // list of videos
                List<String> attachVideos = be.getAttachVideos();
                List<String> newAttachVideoLists = new ArrayList<>();
                // Videos use the same one-piece rule. Empty or already-keyed entries are copied as
                // they are, so the new list keeps the size and order of the old one.
                if (attachVideos != null && attachVideos.size() > 0) {
                    for (String attachVideo : attachVideos) {
                        String atVideo = attachVideo;
                        if (!TextUtils.isEmpty(atVideo)) {
                            if (atVideo.split("@").length <= 1) {
                                atVideo = atVideo + "@" + encryptImageKey;
                                newAttachVideoLists.add(atVideo);
                            } else {
                                newAttachVideoLists.add(attachVideo);
                            }
                        } else {
                            newAttachVideoLists.add(attachVideo);
                        }
                    }
                    be.setAttachVideos(newAttachVideoLists);
                }
            }
            messageStatusBean.setChecked(false);
            messageStatusBean.setEdit(false);
            // requestByJson always passes 0, which gives type 4. A status of 1 gives 5, 2 gives 2,
            // 3 gives 3, and any other value gives 4.
            if (status == 1) {
                messageStatusBean.setType(5);
            } else if (status == 2) {
                messageStatusBean.setType(2);
            } else if (status == 3) {
                messageStatusBean.setType(3);
            } else {
                messageStatusBean.setType(4);
            }
            messageStatusBean.setData(be);
            // The message time is formatted twice, with the patterns "dd" and "MM", for example
            // day "07" and month "03".
            String day = TimeUtils.format(messageStatusBean.getData().getTime(), "dd");
            String month = TimeUtils.format(messageStatusBean.getData().getTime(), "MM");
            messageStatusBean.setDay(day);
            messageStatusBean.setMonth(month);
            beanList.add(messageStatusBean);
        }
        return beanList;
    }

    @Override
    public void delete(final Context context, final List<MessageStatusBean> messageStatusBeanList, int mLoadStatus, String filterType) {
        if (messageStatusBeanList == null || messageStatusBeanList.size() == 0) {
            return;
        }
        String ids = getIds(messageStatusBeanList);
        // The type of the first row is sent for all ids, so the rows passed in are expected to
        // share one type.
        mRepository.deleteMessageByIds(messageStatusBeanList.get(0).getType(), ids, null, mIsDeleteMutableResult);
    }

    /**
     * 根据家庭id查询设备
     */
    public void getDeviceListByHomeId(String homeId) {
        // The home id must parse as a long. Otherwise the exception is printed and no request is
        // sent.
        if (TextUtils.isEmpty(homeId)) return;
        try {
            long homeIdL = Long.parseLong(homeId);
            securityMessageBusiness.getDeviceList(homeIdL, new Business.ResultListener<ArrayList<DeviceRespBean>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<DeviceRespBean> list, String s) {
                    CommonUtils.appendAndLogError(new StringBuilder("getDeviceListByHomeId fail "), businessResponse.errorMsg, TAG);
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<DeviceRespBean> list, String s) {
                    // A null or empty device list posts nothing, so filterData keeps its earlier
                    // value.
                    if (list != null && list.size() > 0) {
                        ArrayList<SecurityFilterItemBean> filterItemBeans = new ArrayList<>();
                        for (DeviceRespBean bean : list) {
                            SecurityFilterItemBean itemBean = new SecurityFilterItemBean();
                            // Type 2 marks device entries, beside 1 for homes and 0 for message
                            // types, so consumers can tell which lookup filled filterData.
                            itemBean.setType(2);
                            itemBean.setId(bean.getDevId());
                            itemBean.setName(bean.getName());
                            filterItemBeans.add(itemBean);
                        }
                        filterData.postValue(filterItemBeans);
                    }
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * get the home list
     */
    public void getFamilyList() {
        // Asks the home SDK for the user's homes. Failures are only logged.
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> list) {
                if (list != null && list.size() > 0) {
                    ArrayList<SecurityFilterItemBean> filterItemBeans = new ArrayList<>();
                    for (HomeBean bean : list) {
                        SecurityFilterItemBean itemBean = new SecurityFilterItemBean();
                        itemBean.setType(1);
                        // The numeric home id is turned into a string to fit the id field used by
                        // device entries.
                        itemBean.setId(bean.getHomeId() + "");
                        itemBean.setName(bean.getName());
                        filterItemBeans.add(itemBean);
                    }
                    filterData.postValue(filterItemBeans);
                }
            }

            @Override
            public void onError(String s, String s1) {
                LogUtils.logErrorPair("getFamilyList fail ",s1,TAG);
            }
        });
    }

    public void getMessageTypeList() {
        // Each returned object is expected to hold a "msgCode" array and a "describe" string.
        // These become the entry's code list and display name.
        securityMessageBusiness.getMessageTypeList(new Business.ResultListener<ArrayList<JSONObject>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<JSONObject> list, String s) {
                CommonUtils.appendAndLogError(new StringBuilder("getMessageTypeList fail "), businessResponse.errorMsg, TAG);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<JSONObject> list, String s) {
                if (list != null && list.size() > 0) {
                    ArrayList<SecurityFilterItemBean> filterItemBeans = new ArrayList<>();
                    for (JSONObject object : list) {
                        SecurityFilterItemBean itemBean = new SecurityFilterItemBean();
                        itemBean.setType(0);
                        JSONArray arr = object.getJSONArray("msgCode");
                        ArrayList<String> codes = new ArrayList<>();
                        // Codes are copied in array order, so an object with codes ["a","b"]
                        // yields an entry whose code list is ["a","b"].
                        for (int i = 0; i < arr.size(); i++) {
                            codes.add(arr.getString(i));
                        }
                        itemBean.setMsgCode(codes);
                        itemBean.setName(object.getString("describe"));
                        filterItemBeans.add(itemBean);
                    }
                    filterData.postValue(filterItemBeans);
                }
            }
        });
    }

    /**
     * Loads the next page with the stored filter parameters, starting at the given offset
     */
    @Override
    public void loadMore(int status, String filterType, int page) {
        // filterParams must already be built by setFilterParams. The value of page is sent as the
        // offset field as it is, for example page 15 sends offset 15.
        filterParams.put("offset", page);
        requestByJson(filterParams.toJSONString(), mLoadMoreResult);
    }

    /**
     * Reloads the first page with the current filter parameters
     */
    public void refresh() {
        // Delegates with status 0 and no filter type. The overload below ignores both arguments.
        refresh(0, null);
    }

    /**
     * 方便用于传入筛选时间戳参数
     */
    public void setFilterDate(long startTime, long endTime) {
        // Zero or a negative value removes that bound, so the next request is unbounded on that
        // side.
        if (startTime <= 0) {
            filterParams.remove("startTime");
        } else {
            filterParams.put("startTime", startTime);
        }
        if (endTime <= 0) {
            filterParams.remove("endTime");
        } else {
            filterParams.put("endTime", endTime);
        }
    }

    /**
     * 设置筛选参数，通过构建解析过得json字符串进行筛选
     */
    public void setFilterParams(String[]msgSrcIds,long startTime,long endTime,String[]msgCodes){
        // Replaces any earlier filter, so dates, ids and codes set before this call are discarded.
        // Null arrays and non-positive times leave their keys out.
        filterParams = new JSONObject();
        filterParams.put("isSupportUserDefinedActionUrl", true);
        if (msgSrcIds!=null)filterParams.put("msgSrcIds", msgSrcIds);
        if (startTime>0)filterParams.put("startTime", startTime);
        if (endTime>0)filterParams.put("endTime", endTime);
        // Page size is 15 messages per request.
        filterParams.put("limit", 15);
        filterParams.put("keepOrig", true);
        filterParams.put("bigMsgType", 1);
        if (msgCodes!=null)filterParams.put("msgCodes", msgCodes);
    }

    /**
     * A null or empty list removes the key, so the request no longer filters on message codes.
     * setMsgSrcIds below works the same way for source ids.
     */
    public void setMsgCodes(List<String> msgCodes){
        if (msgCodes!=null && msgCodes.size()>0){
            filterParams.put("msgCodes", msgCodes);
        }else {
            filterParams.remove("msgCodes");
        }
    }

    public void setMsgSrcIds(List<String> msgSrcIds){
        if (msgSrcIds!=null && msgSrcIds.size()>0){
            filterParams.put("msgSrcIds", msgSrcIds);
        }else {
            filterParams.remove("msgSrcIds");
        }
    }

    @Override
    public void refresh(int status, String filterType) {
        // Does nothing until setFilterParams has run.
        if (securityMessageBusiness!=null && filterParams!=null){
            //保证重试请求的offset是0
            filterParams.put("offset", 0);
            // Because the offset is reset to 0, a retry after loadMore fetches the first page
            // again. The result goes to mBeanResult, not the load-more holder.
            requestByJson(filterParams.toJSONString(), mBeanResult);
        }

    }
}
