/*
 * Every request answers through its callback, never by return value, so callers must handle both
 * onSuccess and onError later. Presenters get an instance through AbsDeviceShareUseCaseService,
 * whose DeviceShareUseCaseService makes a new DeviceShareUseCase on each call, so each presenter
 * holds its own.
 */
package com.calverex.smart.sharedevice.api;

import com.calverex.smart.device.share.bean.AcceptShareRequestBean;
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.device.share.bean.SharedUserInfoListBean;
import com.calverex.smart.device.share.bean.ShortLinkScanBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * The device share requests the share pages and models make: checks, counts, members, links,
 * contacts and invitations. resType 1 is a device.
 */
public interface IDeviceShareUseCase {
    void checkDeviceSupportShare(String devId, int resType, IThingResultCallback<Boolean> callback);

    void getDeviceLeftShareCount(String devId, int resType, IThingResultCallback<Long> callback);

    void getSharerListInHome(long relationId, IThingResultCallback<List<SharedUserInfoBean>> callback);

    void getShareReceivedUserList(IThingResultCallback<List<SharedUserInfoBean>> callback);

    void getRecentSharedContactList(int page, int pageSize, IThingResultCallback<ShareDevicesContactListResultBean> callback);

    void addGroupShare(long homeId, String appRoomKey, String userToAccount, long groupId, IResultCallback callback);

    void addDeviceShare(long homeId, String appRoomKey, String userToAccount, List<String> devIds, String deviceName,
                        IThingResultCallback<SharedUserInfoBean> callback);

    /**
     * The shown presenters pass a member's share id (getShareId) as memberId, and on success
     * reload or drop that row themselves.
     */
    void removeUserShare(long memberId, IResultCallback callback);

    void removeDevicesFromUser(long memberId, IResultCallback callback);

    void getDeviceShareMessage(String devId, int resType, long relationId, int channel, int shareCount,
                               IThingResultCallback<ShareDeviceLinkResultBean> callback);

    void deleteSharedContact(String id, IThingResultCallback<Boolean> callback);

    /**
     * Paged from 1: MemberSharedManagerPresenter asks 20 at a time, while GroupShareEditPresenter
     * passes a group's id as devId with resType 2 and asks page 1 of 100.
     */
    void getDevSharedUserList(String devId, int resType, int page, int pageSize, IThingResultCallback<SharedUserInfoListBean> callback);

    void getScanResult(String code, IThingResultCallback<ShortLinkScanBean> callback);

    void resolveShortLinkResult(String code, IThingResultCallback<ShareShortLinkResult> callback);

    void acceptDeviceInvitation(AcceptShareRequestBean bean, IResultCallback callback);

    /**
     * MemberSharedManagerPresenter calls this from its own onDestroy for the instance it obtained.
     */
    void onDestroy();
}
