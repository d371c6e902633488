// Stand-in for the maker's device SDK: the manager of device sharing requests (links, shared users, contacts). Members the app implements or calls.
package com.calverex.smart.device.share;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.share.bean.AcceptShareRequestBean;
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.device.share.bean.SharedUserInfoListBean;
import com.calverex.smart.device.share.bean.ShortLinkScanBean;

public interface IDeviceShareManager {
    void acceptSharedDevice(AcceptShareRequestBean request, Business.ResultListener<Boolean> listener);

    void checkDeviceIsSupportShare(String resId, int resType, Business.ResultListener<Boolean> listener);

    void createShareLink(String resId, int resType, long groupId, int shareSource, int shareCount, Business.ResultListener<ShareDeviceLinkResultBean> listener);

    void deleteSharedContact(String hideUserId, Business.ResultListener<Boolean> listener);

    void parseSharedDeviceLinkResult(String shortCode, Business.ResultListener<ShareShortLinkResult> listener);

    void parseShortLinkScanResult(String code, Business.ResultListener<ShortLinkScanBean> listener);

    void queryDeviceSharedUserList(String resId, int resType, int page, int pageSize, Business.ResultListener<SharedUserInfoListBean> listener);

    void queryShareDeviceContactListByPage(int page, int pageSize, Business.ResultListener<ShareDevicesContactListResultBean> listener);

    void querySharedCount(String resId, int resType, Business.ResultListener<Long> listener);

    void updateSharedDeadline(long relationId, String resId, int resType, int shareMode, long endTime, Business.ResultListener<Boolean> listener);

    void onDestroy();

    // The calls below are the share kit's; they are answered by its one manager.
    default void addShare(int accountType, String userAccount, int[] homeIds, int[] devIds, long startTime, long endTime,
                          long homeId, com.calverex.smart.home.sdk.callback.IThingResultCallback<com.calverex.smart.home.sdk.bean.SharedUserInfoBean> callback) {
        com.calverex.smart.device.sharedevice.sdk.ShareCloud.get()
                .addShare(accountType, userAccount, homeIds, devIds, startTime, endTime, homeId, callback);
    }

    default void getShareDeviceLink(long homeId, String groupId, String devId, int resType, long shareCount,
                                    Business.ResultListener<ShareDeviceLinkResultBean> listener) {
        com.calverex.smart.device.sharedevice.sdk.ShareCloud.get()
                .getShareDeviceLink(homeId, groupId, devId, resType, shareCount, listener);
    }

    default void updateDeviceShareValidity(String devId, String shareUserId, boolean whole, long fromTime, long toTime,
                                           int reset, Business.ResultListener<Boolean> listener) {
        com.calverex.smart.device.sharedevice.sdk.ShareCloud.get()
                .updateDeviceShareValidity(devId, shareUserId, whole, fromTime, toTime, reset, listener);
    }

    default void removeDeviceShareByShareDevId(String devId, String shareUserId, long shareId, int resType,
                                               com.calverex.smart.sdk.api.IResultCallback callback) {
        com.calverex.smart.device.sharedevice.sdk.ShareCloud.get()
                .removeDeviceShareByShareDevId(devId, shareUserId, shareId, resType, callback);
    }
}
