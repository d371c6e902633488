/*
 * Wraps a device-sharing use case, looked up once in the constructor, and turns each asynchronous
 * reply into a message for the Android handler passed in, tagged with one of the WHAT_ codes. Each
 * request method checks that the use case exists, forwards its arguments, and reports the outcome
 * through resultSuccess or resultError with WHAT_ERROR. When sharing is refused because the
 * accounts are in different countries, a separate WHAT_USER_DIFFIENT_COUNTRY message is sent
 * instead. getSharedCount adds the server's count of shared users to the number of Matter fabrics
 * read from the device. onDestroy releases the use case.
 */
package com.calverex.smart.sharedevice.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.RequiresApi;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.device.share.bean.SharedUserInfoListBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.OperationalFabricInfo;
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Results are not returned to callers; they reach them only as messages on the handler given to
 * the constructor.
 */
public class SharedModel extends BaseModel implements ISharedModel {
    /**
     * The handler's receiver tells outcomes apart by these message codes, so each value must stay
     * unique. The two negative codes report failures.
     */
    public static final int WHAT_GET_SENT_LIST_SUCCESS = 50;
    public static final int WHAT_GET_RECEIVED_LIST_SUCCESS = 51;
    public static final int WHAT_REMOVE_SENT_SUCCESS = 49;
    public static final int WHAT_ADD_SENT_SUCCESS = 48;
    public static final int WHAT_ERROR = -30;
    /**
     * Sent instead of WHAT_ERROR when the error code equals ERROR_USER_DIFFIENT_COUNTRY. The
     * message's Result.obj holds the target account and an id joined by "&".
     */
    public static final int WHAT_USER_DIFFIENT_COUNTRY = -31;

    /**
     * Stays null if no share service is registered. Every request method then returns at once and
     * sends no message at all.
     */
    private IDeviceShareUseCase mDeviceShareUseCase;
    public static final int WHAT_UPDATE_NICKNAME_SUCCESS = 52;
    public static final int WHAT_SHARE_DEV_TO_USER_SUCCESS = 53;

    public static final int WHAT_SHARE_DEV_CREATE_LINK_SUCCESS = 54;
    //获取联系人列表
    public static final int WHAT_DEV_SHARE_USER_LIST_SUCCESS = 55;
    public static final int WHAT_DELETE_SHARED_CONTRACT_SUCCESS = 56;
    public static final int WHAT_GET_SHARED_COUNT_SUCCESS = 57;


    /**
     * Compared against the errorCode passed to the add-share error callbacks to choose the
     * country-mismatch message.
     */
    public static final String ERROR_USER_DIFFIENT_COUNTRY = "USER_DIFFIENT_COUNTRY_URL";

    /**
     * Set only by getSharedCount for Matter devices. It is kept so that the next call can call
     * onDestroy on the instance the earlier call created.
     */
    private IThingMatterMultipleFabricDevice matterMultipleFabricDevice;

    public SharedModel(Context context, SafeHandler handler) {
        super(context, handler);
        // The service is looked up by the interface's class name. If none is registered,
        // mDeviceShareUseCase stays null.
        AbsDeviceShareUseCaseService service = MicroContext.findServiceByInterface(AbsDeviceShareUseCaseService.class.getName());
        if (null != service) {
            mDeviceShareUseCase = service.obtainDeviceShareUseCase();
        }
    }

    /**
     * Splits source into consecutive groups of groupSize, rounding the group count up. Example: 7
     * items with groupSize 3 gives remainder 1 and number 2+1=3, so the groups are [0,3), [3,6)
     * and [6,7). An empty source gives an empty result. A groupSize of 0 throws
     * ArithmeticException at the modulo.
     */
    public static <T> List<List<T>> averageAssign(List<T> source, int groupSize) {
        int remaider = source.size() % groupSize;
        int number = source.size() / groupSize;
        if (remaider > 0) {
            number++;
        }
        List<List<T>> result = new ArrayList<List<T>>();
        for (int i = 0; i < number; i++) {
            List<T> value;
            // The last group runs to source.size(), so it takes whatever is left over. When the
            // size divides evenly, for example 6 items in groups of 3, the last group is simply
            // full.
            if (i == number - 1) {
                // subList returns views backed by source, so changing source's size afterwards
                // invalidates the groups.
                value = source.subList(i * groupSize, source.size());
            } else {
                value = source.subList(i * groupSize, (i + 1) * groupSize);
            }
            result.add(value);
        }
        return result;
    }

    @Override
    public void getSentList() {
        // The sharer list is fetched for the relation id currently stored in
        // DeviceShareDataHelper.
        long currentRelationId = DeviceShareDataHelper.getCurrentRelationId();
        if (null == mDeviceShareUseCase){
            return;
        }
        mDeviceShareUseCase.getSharerListInHome(currentRelationId, new IThingResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> result) {
                resultSuccess(WHAT_GET_SENT_LIST_SUCCESS, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_ERROR, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void getReceivedList() {
        if (null == mDeviceShareUseCase){
            return;
        }
        mDeviceShareUseCase.getShareReceivedUserList(new IThingResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> result) {
                resultSuccess(WHAT_GET_RECEIVED_LIST_SUCCESS, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * page and pageSize are passed through unchanged. The whole ShareDevicesContactListResultBean
     * is sent as the message payload.
     */
    public void queryContactByPage(int page, int pageSize) {
        if (null == mDeviceShareUseCase){
            return;
        }
        mDeviceShareUseCase.getRecentSharedContactList(page, pageSize, new IThingResultCallback<ShareDevicesContactListResultBean>() {
            @Override
            public void onSuccess(ShareDevicesContactListResultBean result) {
                resultSuccess(WHAT_DEV_SHARE_USER_LIST_SUCCESS, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_ERROR, errorCode, errorMessage);
            }
        });
    }

    public void addGroupToMember(long homeId, String appRoomKey, String userToAccount, long groupId) {
        if (null == mDeviceShareUseCase){
            return;
        }
        mDeviceShareUseCase.addGroupShare(homeId, appRoomKey, userToAccount, groupId, new IResultCallback() {
            @Override
            public void onSuccess() {
                resultSuccess(WHAT_SHARE_DEV_TO_USER_SUCCESS, null);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The payload is built from the account and the group id. Account "user1" with
                // group 12 gives "user1&12", so the receiver can retry or explain the refusal.
                if (ERROR_USER_DIFFIENT_COUNTRY.equals(errorCode)) {
                    Message message = mHandler.obtainMessage(WHAT_USER_DIFFIENT_COUNTRY);
                    Result result = new Result(errorCode, errorMessage);
                    result.obj = userToAccount + "&" + groupId;
                    message.obj = result;
                    mHandler.sendMessage(message);
                } else {
                    resultError(WHAT_ERROR, errorCode, errorMessage);
                }
            }
        });
    }

    public void addDevsToMember(long homeId, String appRoomKey, String userToAccount, List<String> devIds, String deviceName) {
        if (null == mDeviceShareUseCase){
            return;
        }
        mDeviceShareUseCase.addDeviceShare(homeId, appRoomKey, userToAccount, devIds, deviceName, new IThingResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean userBean) {
                resultSuccess(WHAT_SHARE_DEV_TO_USER_SUCCESS, userBean);
                // The success message is sent first. The Matter ACL is then written only for the
                // first device id, and only when the list is not empty.
                if(null != devIds && devIds.size() > 0){
                    DeviceShareDataHelper.writeMatterAcl(devIds.get(0));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                //账号所在国家不同时，将账号和设备id一并返回
                if (ERROR_USER_DIFFIENT_COUNTRY.equals(errorCode)) {
                    Message message = mHandler.obtainMessage(WHAT_USER_DIFFIENT_COUNTRY);
                    Result result = new Result(errorCode, errorMessage);
                    // The payload joins the account with the first device id, for example
                    // "user1&dev1".
                    result.obj = userToAccount + "&" + devIds.get(0);
                    message.obj = result;
                    mHandler.sendMessage(message);
                } else {
                    resultError(WHAT_ERROR, errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void removeMember(String memberId) {
        // An empty id returns without sending any message. Any other id is parsed as a decimal
        // long, and Long.parseLong throws NumberFormatException for non-numeric text before the
        // use case is checked.
        if (memberId.isEmpty()) {
            return;
        }
        long longId = Long.parseLong(memberId);
        if (null == mDeviceShareUseCase){
            return;
        }
        mDeviceShareUseCase.removeUserShare(longId, new IResultCallback() {
            @Override
            public void onSuccess() {
                // Uses the one-argument overload below, which sends a message with no payload.
                resultSuccess(WHAT_REMOVE_SENT_SUCCESS);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_ERROR, errorCode, errorMessage);
            }
        });
    }

    public void removeReceiveMember(String devId) {
        if (devId.isEmpty()) {
            return;
        }
        // Despite the parameter's name, this parsed long is the only argument passed to
        // removeDevicesFromUser. Success reuses WHAT_REMOVE_SENT_SUCCESS, so the receiver cannot
        // tell this removal apart from removeMember by its code.
        long longId = Long.parseLong(devId);
        if (null == mDeviceShareUseCase){
            return;
        }
        mDeviceShareUseCase.removeDevicesFromUser( longId, new IResultCallback() {
            @Override
            public void onSuccess() {
                resultSuccess(WHAT_REMOVE_SENT_SUCCESS);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_ERROR, errorCode, errorMessage);
            }
        });
    }

    public void getSharedLink(String appRoomKey,int groupId,long relationId,int authMonth,int meetingRoomCode){
        if (null == mDeviceShareUseCase) {
            return;
        }
        // All five arguments are forwarded in the same order. The resulting link bean becomes the
        // payload of WHAT_SHARE_DEV_CREATE_LINK_SUCCESS.
        mDeviceShareUseCase.getDeviceShareMessage(appRoomKey, groupId, relationId, authMonth, meetingRoomCode, new IThingResultCallback<ShareDeviceLinkResultBean>() {
            @Override
            public void onSuccess(ShareDeviceLinkResultBean result) {
                resultSuccess(WHAT_SHARE_DEV_CREATE_LINK_SUCCESS,result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_ERROR, errorCode, errorMessage);
            }
        });
    }

    public void deleteSharedContract(String id) {
        if (null == mDeviceShareUseCase) {
            return;
        }
        mDeviceShareUseCase.deleteSharedContact(id, new IThingResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The Boolean the service returns is ignored. Success is reported with a null
                // payload whatever its value.
                resultSuccess(WHAT_DELETE_SHARED_CONTRACT_SUCCESS, null);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * The count is the server's total of shared users, plus the fabric count when the device is a
     * Matter device. Example: total 3 and 2 fabrics gives 5. A null bean reports WHAT_ERROR with
     * an empty code. A null devId sends no message.
     */
    public void getSharedCount(DeviceBean deviceBean){
        if(null == deviceBean){
            resultError(WHAT_ERROR, "", "devicebean is null");
            return;
        }
        final String devId = deviceBean.getDevId();

        if(null != devId){
            // The AtomicInteger serves as a mutable holder that the nested anonymous callbacks can
            // update, since they can capture only effectively final locals.
            final AtomicInteger count = new AtomicInteger(0);
            if (null == mDeviceShareUseCase) {
                return;
            }
            mDeviceShareUseCase.getDevSharedUserList(devId, 1, 1, 20, new IThingResultCallback<SharedUserInfoListBean>() {

                @Override
                public void onSuccess(SharedUserInfoListBean bean) {
                    // Only bean.total is read; the users listed in the bean are not counted.
                    count.set(bean.total);

                    if(deviceBean != null && deviceBean.isMatter()){
                        // The fabric device is created for this device on each call and kept in
                        // the field; the one an earlier call made is released first.
                        if (matterMultipleFabricDevice != null) {
                            matterMultipleFabricDevice.onDestroy();
                        }
                        matterMultipleFabricDevice = getMatterSdkInstance(deviceBean.getDevId());

                        if (matterMultipleFabricDevice != null && matterMultipleFabricDevice.checkPipelineAvailable()) {
                            matterMultipleFabricDevice.readFabrics(new IThingDataCallback<List<OperationalFabricInfo>>() {
                                @Override
                                public void onSuccess(List<OperationalFabricInfo> result) {
                                    // When the fabric list is null, no count message is sent for
                                    // this call.
                                    if (result != null) {
                                        int size = count.get();
                                        count.set(size + result.size());

                                        resultSuccess(WHAT_GET_SHARED_COUNT_SUCCESS, count.get());
                                    }
                                }

                                @Override
                                public void onError(String code, String error) {
                                    // If reading the fabrics fails, the server total alone is
                                    // reported as a success.
                                    resultSuccess(WHAT_GET_SHARED_COUNT_SUCCESS, count.get());
                                }
                            });
                        }else{
                            // Reached when the plugin is missing or the pipeline is unavailable,
                            // and the server total alone is reported.
                            resultSuccess(WHAT_GET_SHARED_COUNT_SUCCESS, count.get());
                        }
                    }else{
                        resultSuccess(WHAT_GET_SHARED_COUNT_SUCCESS, count.get());
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(WHAT_ERROR, errorCode, errorMessage);
                }
            });
        }
    }

    @RequiresApi
    private IThingMatterMultipleFabricDevice getMatterSdkInstance(String devId) {
        IThingMatterMultipleFabricDevice matterSdkInstance = null;
        IThingMatterDevicePlugin matterDevicePlugin = PluginManager.service(IThingMatterDevicePlugin.class);
        if (matterDevicePlugin != null) {
            matterSdkInstance = matterDevicePlugin.newMatterMultipleFabricDeviceInstance(devId);
        }
        return matterSdkInstance;
    }

    @Override
    public void onDestroy() {
        if (null != mDeviceShareUseCase){
            mDeviceShareUseCase.onDestroy();
        }
    }

    /**
     * Sends a message with only the code and no payload. Does nothing when there is no handler.
     */
    public void resultSuccess(int what) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage(what);
            mHandler.sendMessage(message);
        }
    }
}
