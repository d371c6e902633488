// Stand-in for the share kit's device share manager API, which the app's ThingDeviceShareManager
// implements. The kit's own calls below are answered by the share cloud stand-in (ShareCloud).
package com.calverex.smart.device.sharedevice.sdk;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean;
import com.calverex.smart.device.sharedevice.sdk.bean.ShareMember;
import com.calverex.smart.device.sharedevice.sdk.bean.ShareReceiversResponse;
import com.calverex.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

public abstract class IThingDeviceShareManager {
    public abstract void acceptShare(String code, IResultCallback callback);

    public abstract void getReceivers(String resId, int resType, int pageNo, int pageSize, IThingResultCallback<ShareReceiversResponse> callback);

    public abstract void getRelationMembers(IThingResultCallback<List<ShareMember>> callback);

    public abstract void getShareReceivedUserList(IThingResultCallback<List<SharedUserInfoBean>> callback);

    public abstract void getSharerInfoDetail(Long uid, IThingResultCallback<ShareReceivedUserDetailBean> callback);

    public abstract void getSharerName(String resId, int resType, IThingResultCallback<String> callback);

    public abstract void isSupportDeviceShare(String resId, int resType, IThingResultCallback<Boolean> callback);

    public abstract void parseShortLinkAvailability(String shortLink, IThingResultCallback<Boolean> callback);

    public abstract void removeReceivedShare(String resId, int resType, IResultCallback callback);

    public abstract void removeReceivedUserShare(Long uid, IResultCallback callback);

    public abstract void removeReceiver(Long uid, String resId, int resType, IResultCallback callback);

    public abstract void renameReceivedShareNickname(Long uid, String nickName, IResultCallback callback);

    public abstract void shareToUser(String resId, int resType, Long homeId, String account, IThingResultCallback<SharedUserInfoBean> callback);

    public void addShare(int accountType, String userAccount, int[] homeIds, int[] devIds, long startTime, long endTime,
                         long homeId, IThingResultCallback<SharedUserInfoBean> callback) {
        ShareCloud.get().addShare(accountType, userAccount, homeIds, devIds, startTime, endTime, homeId, callback);
    }

    public void addShareWithHomeId(long homeId, String countryCode, String userAccount, List<String> devIds,
                                   IThingResultCallback<SharedUserInfoBean> callback) {
        ShareCloud.get().addShareWithHomeId(homeId, countryCode, userAccount, devIds, callback);
    }

    public void getShareDeviceLink(long homeId, String groupId, String devId, int resType, long shareCount,
                                   Business.ResultListener<ShareDeviceLinkResultBean> listener) {
        ShareCloud.get().getShareDeviceLink(homeId, groupId, devId, resType, shareCount, listener);
    }

    public void updateDeviceShareValidity(String devId, String shareUserId, boolean whole, long fromTime, long toTime,
                                          int reset, Business.ResultListener<Boolean> listener) {
        ShareCloud.get().updateDeviceShareValidity(devId, shareUserId, whole, fromTime, toTime, reset, listener);
    }

    public void removeDeviceShareByShareDevId(String devId, String shareUserId, long shareId, int resType, IResultCallback callback) {
        ShareCloud.get().removeDeviceShareByShareDevId(devId, shareUserId, shareId, resType, callback);
    }
}
