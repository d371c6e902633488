/*
 * Answers device share requests in three ways: some pass straight to the kit's share manager with
 * its callback mapped back, some answer locally with fixed results, and the rest fail at once with
 * a local error code. The only state is two member maps. getDevSharedUserList records, for each
 * member it lists, the device id and resource type that member was listed under. removeUserShare
 * reads these to call removeReceiver. A removal therefore needs a listing of that member's device
 * on the same instance first, or it reports NOT_FOUND.
 */
package com.calverex.smart.sharedevice;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.share.bean.AcceptShareRequestBean;
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.device.share.bean.SharedUserInfoListBean;
import com.calverex.smart.device.share.bean.ShortLinkScanBean;
import com.calverex.smart.device.sharedevice.sdk.IThingDeviceShareManager;
import com.calverex.smart.device.sharedevice.sdk.ThingShareBizKit;
import com.calverex.smart.device.sharedevice.sdk.bean.ShareMember;
import com.calverex.smart.device.sharedevice.sdk.bean.ShareReceiversResponse;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;

import java.util.ArrayList;
import java.util.List;

/**
 * The device share requests of the share pages, answered by the share kit's device share manager.
 * Requests the kit has no member for fail with NOT_SUPPORT.
 */
public class DeviceShareUseCase implements IDeviceShareUseCase {
    /**
     * Error code for requests this class answers as unsupported.
     */
    private static final String NOT_SUPPORT = "NOT_SUPPORT";
    /**
     * Fetched once when the use case is built; every forwarded call goes through this one manager.
     */
    private final IThingDeviceShareManager mManager = ThingShareBizKit.getThingDeviceShareManager();
    /** The share members last listed, by member id, so that a removal finds its device or group. */
    private final java.util.Map<Long, String> mMemberRes = new java.util.HashMap<>();
    /**
     * Resource type each listed member was found under; removeUserShare reads it and falls back to
     * 1 when none was recorded.
     */
    private final java.util.Map<Long, Integer> mMemberResType = new java.util.HashMap<>();

    @Override
    public void checkDeviceSupportShare(String devId, int resType, IThingResultCallback<Boolean> callback) {
        // Forwarded unchanged, so the kit's callback reaches the caller directly.
        mManager.isSupportDeviceShare(devId, resType, callback);
    }

    /** The kit sets no limit on shares: -1, the pages' "no limit known". */
    @Override
    public void getDeviceLeftShareCount(String devId, int resType, IThingResultCallback<Long> callback) {
        callback.onSuccess(-1L);
    }

    @Override
    public void getSharerListInHome(long relationId, IThingResultCallback<List<SharedUserInfoBean>> callback) {
        callback.onError(NOT_SUPPORT, "sent shares by home are not kept");
    }

    @Override
    public void getShareReceivedUserList(IThingResultCallback<List<SharedUserInfoBean>> callback) {
        callback.onError(NOT_SUPPORT, "received shares are not kept");
    }

    /** The kit keeps no contacts: an empty list. */
    @Override
    public void getRecentSharedContactList(int page, int pageSize, IThingResultCallback<ShareDevicesContactListResultBean> callback) {
        // A fresh result with an empty list rather than null; page and pageSize are not used.
        ShareDevicesContactListResultBean result = new ShareDevicesContactListResultBean();
        result.setList(new ArrayList<>());
        callback.onSuccess(result);
    }

    @Override
    public void addGroupShare(long homeId, String appRoomKey, String userToAccount, long groupId, IResultCallback callback) {
        // Shares the group id as a string with resource type 2, against 1 for single devices in
        // shareNext. appRoomKey is not passed on, and the returned user info is dropped because
        // IResultCallback carries no value.
        mManager.shareToUser(String.valueOf(groupId), 2, homeId, userToAccount, new IThingResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean result) {
                callback.onSuccess();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    /** Each device is shared with the account in turn; the first failure ends it. */
    @Override
    public void addDeviceShare(long homeId, String appRoomKey, String userToAccount, List<String> devIds, String deviceName,
                               IThingResultCallback<SharedUserInfoBean> callback) {
        // A null or empty list fails here, so shareNext's devIds.get(0) is always in range.
        if (devIds == null || devIds.isEmpty()) {
            callback.onError("PARAM_ERROR", "no device to share");
            return;
        }
        // Starts at index 0, and each success moves on by one device. For [a, b, c] where b fails:
        // a is shared, b's error reaches the callback and c is never tried; nothing here undoes
        // the share of a.
        shareNext(homeId, userToAccount, devIds, 0, callback);
    }

    private void shareNext(long homeId, String account, List<String> devIds, int index, IThingResultCallback<SharedUserInfoBean> callback) {
        // appRoomKey and deviceName from addDeviceShare are not passed on; each device goes to the
        // kit with resource type 1.
        mManager.shareToUser(devIds.get(index), 1, homeId, account, new IThingResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean result) {
                // Moves on while a next device exists; after the last one, the caller gets only
                // that last device's result.
                if (index + 1 < devIds.size()) {
                    shareNext(homeId, account, devIds, index + 1, callback);
                } else {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    /** Removes the member from the device it was last listed for. */
    @Override
    public void removeUserShare(long memberId, IResultCallback callback) {
        // Only a member recorded by getDevSharedUserList is found here.
        String resId = mMemberRes.get(memberId);
        if (resId == null) {
            callback.onError("NOT_FOUND", "no such share");
            return;
        }
        // Uses type 1 when no type was recorded for the member.
        mManager.removeReceiver(memberId, resId, mMemberResType.getOrDefault(memberId, 1), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                // Dropping the member's device means a repeated removal reports NOT_FOUND until
                // the member is listed again.
                mMemberRes.remove(memberId);
                callback.onSuccess();
            }
        });
    }

    @Override
    public void removeDevicesFromUser(long memberId, IResultCallback callback) {
        callback.onError(NOT_SUPPORT, "received shares are not kept");
    }

    @Override
    public void getDeviceShareMessage(String devId, int resType, long relationId, int channel, int shareCount,
                                      IThingResultCallback<ShareDeviceLinkResultBean> callback) {
        // channel is not passed on; relationId, devId, resType and shareCount are. The Business
        // listener is mapped onto the Thing callback.
        mManager.getShareDeviceLink(relationId, null, devId, resType, shareCount, new Business.ResultListener<ShareDeviceLinkResultBean>() {
            @Override
            public void onFailure(BusinessResponse response, ShareDeviceLinkResultBean bean, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ShareDeviceLinkResultBean bean, String apiName) {
                callback.onSuccess(bean);
            }
        });
    }

    @Override
    public void deleteSharedContact(String id, IThingResultCallback<Boolean> callback) {
        callback.onError(NOT_SUPPORT, "recent contacts are not kept");
    }

    /** A page of the device's members, as the share pages list them. */
    @Override
    public void getDevSharedUserList(String devId, int resType, int page, int pageSize, IThingResultCallback<SharedUserInfoListBean> callback) {
        mManager.getReceivers(devId, resType, page, pageSize, new IThingResultCallback<ShareReceiversResponse>() {
            @Override
            public void onSuccess(ShareReceiversResponse response) {
                List<SharedUserInfoExtBean> list = new ArrayList<>();
                // Each member is recorded against this devId and resType, overwriting any earlier
                // entry, so a member listed under several devices is removed from the device
                // listed last.
                for (ShareMember member : response.getShareMembers()) {
                    SharedUserInfoExtBean bean = new SharedUserInfoExtBean();
                    bean.setShareId(member.getMemberId());
                    bean.setShareUserId(member.getUid());
                    bean.setUsername(member.getUserName());
                    // A missing nickname becomes an empty string and a missing end time becomes 0,
                    // so the bean never gets null for these two fields.
                    bean.setMemberName(member.getNickName() == null ? "" : member.getNickName());
                    bean.setHeadPic(member.getIconUrl());
                    bean.setShareMode(member.getShareMode());
                    bean.setEndTime(member.getEndTime() == null ? 0L : member.getEndTime());
                    mMemberRes.put(member.getMemberId(), devId);
                    mMemberResType.put(member.getMemberId(), resType);
                    list.add(bean);
                }
                SharedUserInfoListBean result = new SharedUserInfoListBean();
                result.setList(list);
                // total comes from the kit's response, not from the size of this page's list.
                result.total = response.getTotal();
                callback.onSuccess(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void getScanResult(String code, IThingResultCallback<ShortLinkScanBean> callback) {
        callback.onError(NOT_SUPPORT, "no share link service");
    }

    @Override
    public void resolveShortLinkResult(String code, IThingResultCallback<ShareShortLinkResult> callback) {
        callback.onError(NOT_SUPPORT, "no share link service");
    }

    @Override
    public void acceptDeviceInvitation(AcceptShareRequestBean bean, IResultCallback callback) {
        callback.onError(NOT_SUPPORT, "no share link service");
    }

    /**
     * Releases nothing; the member maps are kept as they are.
     */
    @Override
    public void onDestroy() {
    }
}
