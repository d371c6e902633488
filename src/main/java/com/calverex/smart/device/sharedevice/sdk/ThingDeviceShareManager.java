/*
 * Implements device and group sharing on top of three collaborators: a business-layer share
 * manager, an optional plugin share instance, and a detail manager. Public methods branch on the
 * resource type code, adapt each backend's listener to the caller's callback, and convert beans
 * into ShareMember lists or masked sharer names. For a Matter device, accepting a share, adding a
 * receiver or removing a receiver also writes the device ACL, always after the server call
 * succeeds. Accepting by code takes two calls in order: the code is parsed first, and the accept
 * request is built from that result.
 */
package com.calverex.smart.device.sharedevice.sdk;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.detail.bean.ShareInfoBean;
import com.calverex.smart.device.group.IDeviceDetailManager;
import com.calverex.smart.device.share.IDeviceShareManager;
import com.calverex.smart.device.share.bean.AcceptShareRequestBean;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.device.share.bean.SharedUserInfoListBean;
import com.calverex.smart.device.share.bean.ShortLinkScanBean;
import com.calverex.smart.device.sharedevice.sdk.bean.ShareMember;
import com.calverex.smart.device.sharedevice.sdk.bean.ShareReceiversResponse;
import com.calverex.smart.device.sharedevice.sdk.utils.BeanConversionUtil;
import com.calverex.smart.device.sharedevice.sdk.utils.MaskNumberUtil;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingDeviceSharePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stateless apart from the three collaborators fetched once in the constructor; none of them is
 * replaced later, so every call uses the same instances.
 */
public class ThingDeviceShareManager extends IThingDeviceShareManager {
    private static final String TAG = "ThingDeviceShareManager";
    /**
     * Resource type code for a single device; getReceivers, removeReceiver, removeReceivedShare,
     * shareToUser and the other methods compare resType against this value and GROUP_TYPE.
     */
    private static final int DEVICE_TYPE = 1;
    /**
     * Resource type code for a group; the group branches parse resId with Long.parseLong, so a
     * non-numeric resId throws NumberFormatException there.
     */
    private static final int GROUP_TYPE = 2;
    private IDeviceShareManager mShareManager;
    /**
     * May stay null when no IThingDeviceSharePlugin service is registered; every method that needs
     * it checks for null first and then returns without calling the callback.
     */
    private IThingHomeDeviceShare mThingHomeDeviceShare;
    private IDeviceDetailManager deviceDetailManager;

    public ThingDeviceShareManager() {
        mShareManager = DeviceBusinessDataManager.getInstance().getDeviceShareManager();
        IThingDeviceSharePlugin iThingDeviceSharePlugin = PluginManager.service(IThingDeviceSharePlugin.class);
        if (iThingDeviceSharePlugin != null) {
            // Only assigned when the plugin lookup succeeds, so the field keeps its default null
            // otherwise.
            mThingHomeDeviceShare = iThingDeviceSharePlugin.getShareInstance();
        }
        deviceDetailManager = DeviceBusinessDataManager.getInstance().getDeviceDetailManager();
    }

    /**
     * 接受共享，
     *
     * @param bean     接受请求的参数实体bean
     * @param callback 回调
     */
    private void acceptSharedDevice(AcceptShareRequestBean bean, ShareShortLinkResult info, IResultCallback callback) {
        // The Boolean result from the server is not inspected; reaching onSuccess is enough to
        // report success.
        mShareManager.acceptSharedDevice(bean, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean o, String error) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean o, String error) {
                // The ACL write sits inside this null check, so with a null callback the share is
                // accepted on the server but no ACL is written.
                if (callback != null) {
                    // Only device shares can need an ACL write; group shares go straight to
                    // onSuccess.
                    if (info.getResType() == DEVICE_TYPE) {
                        if (!info.resId.isEmpty()) {
                            //matter设备共享，接受共享，写入acl
                            DeviceBean deviceBean = DeviceShareDataHelper.getDeviceBean(info.resId);
                            if (deviceBean != null && deviceBean.isMatter()) {
                                DeviceShareDataHelper.writeAcl(info.resId);
                            }
                        }
                    }
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * 检测设备是否支持共享
     */
    private void checkDeviceSupportShare(String resId, int resType, IThingResultCallback<Boolean> callback) {
        // Thin adapter: the server's Boolean answer is passed through unchanged, and failures
        // carry the response's error code and message.
        mShareManager.checkDeviceIsSupportShare(resId, resType, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean resultObj, String error) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean resultObj, String error) {
                if (callback != null) {
                    callback.onSuccess(resultObj);
                }
            }
        });
    }

    /**
     * matter设备写入acl
     */
    private void matterDevWriteAcl(String devId) {
        // Shared by shareToUser and removeReceiver so that every change to a Matter device's
        // receivers rewrites the ACL; a devId with no local bean is ignored.
        DeviceBean deviceBean = DeviceShareDataHelper.getDeviceBean(devId);
        if (deviceBean != null && deviceBean.isMatter()) {
            DeviceShareDataHelper.writeAcl(devId);
        }
    }

    @Override
    public void acceptShare(String code, IResultCallback callback) {
        // The code is first resolved to a ShareShortLinkResult to learn the groupId and the
        // resource. The accept request then carries the original code plus that groupId. If
        // parsing fails, the error is logged and passed to the callback.
        mShareManager.parseSharedDeviceLinkResult(code, new Business.ResultListener<ShareShortLinkResult>() {
            @Override
            public void onFailure(BusinessResponse response, ShareShortLinkResult o, String error) {
                // Parsing failure ends the flow here; acceptSharedDevice is never reached, so no
                // accept request is sent.
                L.e(TAG, "matterDevWriteAclByCode,parseSharedDeviceLinkResult onFailure");
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, ShareShortLinkResult o, String error) {
                AcceptShareRequestBean bean = new AcceptShareRequestBean();
                bean.code = code;
                bean.gId = o.groupId;
                // The parse result is passed along as well, because acceptSharedDevice needs its
                // resType and resId to decide on the Matter ACL write.
                acceptSharedDevice(bean, o, callback);
            }
        });
    }

    @Override
    public void getReceivers(String resId, int resType, int pageNo, int pageSize, IThingResultCallback<ShareReceiversResponse> callback) {
        // Get device receiver list
        if (resType == DEVICE_TYPE) {
            // Device path uses the server's paged query, so pageNo and pageSize are honoured and
            // the total comes from the response.
            mShareManager.queryDeviceSharedUserList(resId, resType, pageNo, pageSize, new Business.ResultListener<SharedUserInfoListBean>() {
                @Override
                public void onFailure(BusinessResponse response, SharedUserInfoListBean resultObj, String error) {
                    if (callback != null) {
                        callback.onError(response.getErrorCode(), response.getErrorMsg());
                    }
                }

                @Override
                public void onSuccess(BusinessResponse response, SharedUserInfoListBean resultObj, String error) {
                    if (callback != null) {
                        // Conversion happens only when a callback exists; resultObj.list is handed
                        // to the converter as returned.
                        List<ShareMember> shareMembers = BeanConversionUtil.InfoExtBeanListToShareMemberList(resultObj.list);
                        ShareReceiversResponse shareReceiversResponse = new ShareReceiversResponse();
                        shareReceiversResponse.setShareMembers(shareMembers);
                        shareReceiversResponse.setTotal(resultObj.total);
                        callback.onSuccess(shareReceiversResponse);
                    }
                }
            });
        } else {
            // Get group receiver list
            if (mThingHomeDeviceShare == null) {
                return;
            }
            // The group query takes no paging arguments, so pageNo and pageSize are ignored for
            // groups and the whole list comes back at once.
            mThingHomeDeviceShare.queryGroupSharedUserList(Long.parseLong(resId), new IThingResultCallback<List<SharedUserInfoBean>>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);
                    }
                }

                @Override
                public void onSuccess(List<SharedUserInfoBean> sharedUserInfoBeans) {
                    if (callback != null) {
                        List<ShareMember> shareMembers = BeanConversionUtil.SharedUserInfoBeanListToShareMemberList(sharedUserInfoBeans);
                        ShareReceiversResponse shareReceiversResponse = new ShareReceiversResponse();
                        shareReceiversResponse.setShareMembers(shareMembers);
                        // Total is the size of the returned list; for example, a group shared with
                        // 3 users yields 3 members and total 3.
                        shareReceiversResponse.setTotal(sharedUserInfoBeans.size());
                        callback.onSuccess(shareReceiversResponse);
                    }
                }
            });
        }

    }

    @Override
    public void getRelationMembers(IThingResultCallback<List<ShareMember>> callback) {
        // Requests page 1 with a page size of 60, and no later page is requested, so the result
        // holds at most what that single page returns.
        mShareManager.queryShareDeviceContactListByPage(1, 60, new Business.ResultListener<ShareDevicesContactListResultBean>() {
            @Override
            public void onFailure(BusinessResponse response, ShareDevicesContactListResultBean resultObj, String error) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, ShareDevicesContactListResultBean resultObj, String error) {
                if (callback != null) {
                    // Only the list is passed on; any paging data in the result bean is dropped.
                    List<ShareMember> shareMembers = BeanConversionUtil.ContactBeanListToShareMemberList(resultObj.list);
                    callback.onSuccess(shareMembers);
                }
            }
        });
    }

    @Override
    public void getShareReceivedUserList(IThingResultCallback<List<SharedUserInfoBean>> callback) {
        if (mThingHomeDeviceShare == null) {
            return;
        }
        // The caller's callback is handed straight to the plugin, so its results and errors arrive
        // unchanged.
        mThingHomeDeviceShare.queryShareReceivedUserList(callback);
    }

    @Override
    public void getSharerInfoDetail(Long uid, IThingResultCallback<ShareReceivedUserDetailBean> callback) {
        if (mThingHomeDeviceShare == null) {
            return;
        }
        // Unlike most wrappers here, the callback is invoked without a null check, so a null
        // callback throws once the result arrives.
        mThingHomeDeviceShare.getReceivedShareInfo(uid, new IThingResultCallback<ShareReceivedUserDetailBean>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(ShareReceivedUserDetailBean shareReceivedUserDetailBean) {
                callback.onSuccess(shareReceivedUserDetailBean);
            }
        });
    }

    @Override
    public void getSharerName(String resId, int resType, IThingResultCallback<String> callback) {
        // Device and group branches differ only in the lookup call; both pick the display name the
        // same way. A resType that is neither code gets no callback.
        if (resType == DEVICE_TYPE) {
            deviceDetailManager.getShareDevSourceInfo(resId, new Business.ResultListener<ShareInfoBean>() {
                @Override
                public void onFailure(BusinessResponse response, ShareInfoBean infoBean, String error) {
                    callback.onError(response.errorCode, response.errorMsg);
                }

                @Override
                public void onSuccess(BusinessResponse response, ShareInfoBean infoBean, String error) {
                    // Preference order is name, then masked mobile, then masked email; for
                    // example, an empty name with a non-empty mobile returns the masked mobile and
                    // the email is never read.
                    if (!infoBean.name.isEmpty()) {
                        callback.onSuccess(infoBean.name);
                    } else if (!infoBean.mobile.isEmpty()) {
                        callback.onSuccess(MaskNumberUtil.maskPhoneNumber(infoBean.mobile));
                    } else {
                        callback.onSuccess(MaskNumberUtil.maskPhoneNumber(infoBean.email));
                    }
                }
            });
        } else if (resType == GROUP_TYPE) {
            // Group ids are numeric, so resId is parsed to long before the lookup.
            deviceDetailManager.getShareGroupSourceInfo(Long.parseLong(resId), new Business.ResultListener<ShareInfoBean>() {
                @Override
                public void onFailure(BusinessResponse response, ShareInfoBean infoBean, String error) {
                    callback.onError(response.errorCode, response.errorMsg);
                }

                @Override
                public void onSuccess(BusinessResponse response, ShareInfoBean infoBean, String error) {
                    if (!infoBean.name.isEmpty()) {
                        callback.onSuccess(infoBean.name);
                    } else if (!infoBean.mobile.isEmpty()) {
                        callback.onSuccess(MaskNumberUtil.maskPhoneNumber(infoBean.mobile));
                    } else {
                        callback.onSuccess(MaskNumberUtil.maskPhoneNumber(infoBean.email));
                    }
                }
            });
        }
    }

    @Override
    public void isSupportDeviceShare(String resId, int resType, IThingResultCallback<Boolean> callback) {
        if (resType == DEVICE_TYPE) {
            DeviceBean deviceBean = DeviceShareDataHelper.getDeviceBean(resId);
            // A device whose bean has isShare set is answered false locally, without asking the
            // server.
            if (deviceBean != null && deviceBean.isShare) {
                callback.onSuccess(false);
                return;
            }
            checkDeviceSupportShare(resId, resType, callback);
        } else if (resType == GROUP_TYPE) {
            GroupBean groupBean = DeviceShareDataHelper.getGroupBean(Long.parseLong(resId));
            // Group checks run in order: a group flagged as shared answers false first, then a
            // missing bean or a group type other than 0 answers false, and only a local, unshared
            // group of type 0 reaches the server check.
            if (groupBean != null && groupBean.isShare()) {
                callback.onSuccess(false);
                return;
            }
            if (groupBean == null || groupBean.getGroupType() != 0) {
                callback.onSuccess(false);
                return;
            }
            // Shares checkDeviceSupportShare with the device path, passing the original string
            // resId and GROUP_TYPE.
            checkDeviceSupportShare(resId, resType, callback);
        }
    }

    @Override
    public void parseShortLinkAvailability(String shortLink, IThingResultCallback<Boolean> callback) {
        mShareManager.parseShortLinkScanResult(shortLink, new Business.ResultListener<ShortLinkScanBean>() {
            @Override
            public void onFailure(BusinessResponse response, ShortLinkScanBean shortLinkScanBean, String error) {
                if (callback != null) {
                    callback.onError(response.errorCode, response.errorMsg);
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, ShortLinkScanBean shortLinkScanBean, String error) {
                if (callback != null) {
                    // Availability needs both conditions: the link's deploy value must equal the
                    // current user's region code, and its action name must be APP_DEVICE_SHARE.
                    // TextUtils.equals also counts two nulls as equal.
                    if (TextUtils.equals(DeviceShareDataHelper.getCurrentUser().getDomain().getRegionCode(), shortLinkScanBean.getDeploy()) && "APP_DEVICE_SHARE".equals(shortLinkScanBean.getActionName())) {
                        callback.onSuccess(true);
                    } else {
                        // A link in another region or for another action resolves as success with
                        // false, not as an error.
                        callback.onSuccess(false);
                    }
                }
            }
        });
    }

    @Override
    public void removeReceivedShare(String resId, int resType, IResultCallback callback) {
        // Device removal goes through the plugin, group removal through the detail manager; any
        // other resType does nothing and never calls the callback.
        if (resType == DEVICE_TYPE) {
            if (mThingHomeDeviceShare == null) {
                return;
            }
            // The plugin receives the caller's callback directly, so its outcome is reported as
            // is.
            mThingHomeDeviceShare.removeReceivedDevShare(resId, callback);
        } else if (resType == GROUP_TYPE) {
            deviceDetailManager.removeShareGroup(Long.parseLong(resId), new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse response, Boolean removeGroupResultBean, String error) {
                    // No null check here, so a null callback throws when the group removal
                    // finishes.
                    callback.onError(response.errorCode, response.errorMsg);
                }

                @Override
                public void onSuccess(BusinessResponse response, Boolean removeGroupResultBean, String error) {
                    callback.onSuccess();
                }
            });
        }
    }

    @Override
    public void removeReceivedUserShare(Long uid, IResultCallback callback) {
        if (mThingHomeDeviceShare == null) {
            return;
        }
        // Removes every share received from the given user in one plugin call, with the callback
        // passed straight through.
        mThingHomeDeviceShare.removeReceivedUserShare(uid, callback);
    }

    @Override
    public void removeReceiver(Long uid, String resId, int resType, IResultCallback callback) {
        // Both branches need the plugin; device receivers are removed by user id alone, group
        // receivers by group id and user id.
        if (resType == DEVICE_TYPE) {
            if (mThingHomeDeviceShare == null) {
                return;
            }
            mThingHomeDeviceShare.removeUserShare(uid, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);
                    }
                }

                @Override
                public void onSuccess() {
                    // As in acceptSharedDevice, the ACL is rewritten only when a callback is
                    // present and only after the server confirms removal.
                    if (callback != null) {
                        //matter设备装配后,去除关系成员，写入acl
                        matterDevWriteAcl(resId);
                        callback.onSuccess();
                    }
                }
            });
        } else {
            if (mThingHomeDeviceShare == null) {
                return;
            }
            // Group removal writes no ACL; the result is forwarded unchanged.
            mThingHomeDeviceShare.removeGroupShare(Long.parseLong(resId), uid, (new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }

                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }));
        }
    }

    @Override
    public void renameReceivedShareNickname(Long uid, String nickName, IResultCallback callback) {
        if (mThingHomeDeviceShare == null) {
            return;
        }
        // Nickname change is delegated whole to the plugin; without the plugin nothing happens and
        // the callback is not called.
        mThingHomeDeviceShare.renameReceivedShareNickname(uid, nickName, callback);
    }

    @Override
    public void shareToUser(String resId, int resType, Long homeId, String account, IThingResultCallback<SharedUserInfoBean> callback) {
        // The whole method is skipped when the plugin is absent, and a resType that is neither
        // code also does nothing.
        if (mThingHomeDeviceShare != null) {
            if (resType == DEVICE_TYPE) {
                // The plugin takes a list of device ids, so the single resId is wrapped into a
                // one-element mutable list.
                ArrayList devices = new ArrayList<>(Arrays.asList(resId));
                mThingHomeDeviceShare.addShareWithHomeId(homeId,
                        "",
                        account,
                        devices,
                        new IThingResultCallback<SharedUserInfoBean>() {
                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                if (callback != null) {
                                    callback.onError(errorCode, errorMessage);
                                }
                            }

                            @Override
                            public void onSuccess(SharedUserInfoBean result) {
                                //matter设备写入acl
                                matterDevWriteAcl(resId);
                                if (callback != null) {
                                    callback.onSuccess(result);
                                }
                            }
                        });
            } else if (resType == GROUP_TYPE) {
                // Group sharing uses the same homeId and account but passes the group id parsed
                // from resId.
                mThingHomeDeviceShare.addShareUserForGroup(homeId,
                        "",
                        account,
                        Long.parseLong(resId),
                        new IResultCallback() {
                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                if (callback != null) {
                                    callback.onError(errorCode, errorMessage);
                                }
                            }

                            @Override
                            public void onSuccess() {
                                if (callback != null) {
                                    // The group call reports no bean, so success is passed on as
                                    // null; callers must handle a null SharedUserInfoBean for
                                    // groups.
                                    callback.onSuccess(null);
                                }
                            }
                        });
            }
        }
    }
}
