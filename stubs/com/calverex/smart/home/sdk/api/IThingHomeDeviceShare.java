// Stand-in for the maker's SDK device sharing: gives back a device another account shared with this
// one, and shares devices and groups with an account (kept by the share cloud stand-in, whose lists
// the app reads).
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.sdk.api.IResultCallback;

public interface IThingHomeDeviceShare {
    void removeReceivedDevShare(String devId, IResultCallback callback);

    default void addShareWithHomeId(long homeId, String countryCode, String userAccount, java.util.List<String> devIds,
                                    com.calverex.smart.home.sdk.callback.IThingResultCallback<com.calverex.smart.home.sdk.bean.SharedUserInfoBean> callback) {
        com.calverex.smart.device.sharedevice.sdk.ShareCloud.get()
                .addShareWithHomeId(homeId, countryCode, userAccount, devIds, callback);
    }

    default void addShareUserForGroup(long homeId, String countryCode, String userAccount, long groupId, IResultCallback callback) {
        com.calverex.smart.device.sharedevice.sdk.ShareCloud.get().shareToUser(String.valueOf(groupId), 2, homeId, userAccount,
                new com.calverex.smart.home.sdk.callback.IThingResultCallback<com.calverex.smart.home.sdk.bean.SharedUserInfoBean>() {
                    @Override
                    public void onSuccess(com.calverex.smart.home.sdk.bean.SharedUserInfoBean result) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        callback.onError(errorCode, errorMessage);
                    }
                });
    }

    default void queryGroupSharedUserList(long groupId,
                                          com.calverex.smart.home.sdk.callback.IThingResultCallback<java.util.List<com.calverex.smart.home.sdk.bean.SharedUserInfoBean>> callback) {
        callback.onSuccess(com.calverex.smart.device.sharedevice.sdk.ShareCloud.get().groupMembers(groupId));
    }

    /** Ends a share this account made, by its share id. */
    default void removeUserShare(Long uid, IResultCallback callback) {
        com.calverex.smart.device.sharedevice.sdk.ShareCloud.get().removeShare(uid, callback);
    }

    default void removeGroupShare(long groupId, Long uid, IResultCallback callback) {
        com.calverex.smart.device.sharedevice.sdk.ShareCloud.get().removeReceiver(uid, String.valueOf(groupId), 2, callback);
    }

    default void queryShareReceivedUserList(
            com.calverex.smart.home.sdk.callback.IThingResultCallback<java.util.List<com.calverex.smart.home.sdk.bean.SharedUserInfoBean>> callback) {
        callback.onSuccess(new java.util.ArrayList<>());
    }

    default void getReceivedShareInfo(Long uid,
                                      com.calverex.smart.home.sdk.callback.IThingResultCallback<com.calverex.smart.home.sdk.bean.ShareReceivedUserDetailBean> callback) {
        callback.onError("NOT_FOUND", "no such share");
    }

    default void removeReceivedUserShare(Long uid, IResultCallback callback) {
        callback.onError("NOT_FOUND", "no such share");
    }

    default void renameReceivedShareNickname(Long uid, String nickName, IResultCallback callback) {
        callback.onError("NOT_FOUND", "no such share");
    }
}
