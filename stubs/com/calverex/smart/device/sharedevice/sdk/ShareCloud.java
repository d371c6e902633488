// Stand-in for the share cloud behind the share kit and the SDK's sharing calls: it keeps in memory
// the members each device or group was shared with (registered accounts only, as the cloud looks a
// user up), and the link codes made for devices. The devices shared with the signed-in account are
// its own as shared devices: marked isShare in each home detail answered to it and in the device
// cache, as copies of the sharer's device (its data point values the sharer's device's), which stays
// the one a command reaches.
package com.calverex.smart.device.sharedevice.sdk;

public final class ShareCloud {
    private static final ShareCloud INSTANCE = new ShareCloud();

    public static ShareCloud get() {
        return INSTANCE;
    }

    // What the app hands this stand-in: the members each shared device (or home) was given to,
    // and the link codes made for devices. No cloud is behind it: all stays in this process.
    private final java.util.Map<String, java.util.List<com.calverex.smart.device.share.bean.SharedUserInfoExtBean>> members = new java.util.LinkedHashMap<>();
    private final java.util.Map<String, String> linkCodes = new java.util.LinkedHashMap<>();
    private long nextShareId = 1;

    /** A device can be shared once it has an id. */
    public void isSupportDeviceShare(String resId, int resType,
                                     com.calverex.smart.home.sdk.callback.IThingResultCallback<Boolean> callback) {
        callback.onSuccess(resId != null && !resId.isEmpty());
    }

    /** Shares the devices (or, with none, the home) with an account; the member is kept. */
    public synchronized void addShare(int accountType, String userAccount, int[] homeIds, int[] devIds, long startTime,
                                      long endTime, long homeId,
                                      com.calverex.smart.home.sdk.callback.IThingResultCallback<com.calverex.smart.home.sdk.bean.SharedUserInfoBean> callback) {
        if (userAccount == null || userAccount.trim().isEmpty()) {
            callback.onError("ACCOUNT_EMPTY", "account missing");
            return;
        }
        String account = registered(userAccount);
        if (account == null) {
            callback.onError(com.calverex.smart.sdk.user.ThingUserManager.NO_SUCH_USER, NOT_REGISTERED);
            return;
        }
        java.util.List<String> keys = new java.util.ArrayList<>();
        if (devIds != null) {
            for (int devId : devIds) keys.add(String.valueOf(devId));
        }
        if (keys.isEmpty()) keys.add("home:" + homeId);
        long shareId = nextShareId++;
        for (String key : keys) {
            com.calverex.smart.device.share.bean.SharedUserInfoExtBean member = new com.calverex.smart.device.share.bean.SharedUserInfoExtBean();
            member.setUsername(account);
            member.setShareUserId(account);
            member.setShareId(shareId);
            member.id = shareId;
            member.gid = shareId;
            member.setEndTime(endTime);
            members.computeIfAbsent(key, k -> new java.util.ArrayList<>()).add(member);
        }
        com.calverex.smart.home.sdk.bean.SharedUserInfoBean result = new com.calverex.smart.home.sdk.bean.SharedUserInfoBean();
        result.setUserName(account);
        callback.onSuccess(result);
    }

    /** Shares the home's devices with an account (its country code as given); the member is kept under each device. */
    public synchronized void addShareWithHomeId(long homeId, String countryCode, String userAccount, java.util.List<String> devIds,
                                                com.calverex.smart.home.sdk.callback.IThingResultCallback<com.calverex.smart.home.sdk.bean.SharedUserInfoBean> callback) {
        if (userAccount == null || userAccount.trim().isEmpty() || devIds == null || devIds.isEmpty()) {
            callback.onError("PARAM_ERROR", "account or device missing");
            return;
        }
        String account = registered(userAccount);
        if (account == null) {
            callback.onError(com.calverex.smart.sdk.user.ThingUserManager.NO_SUCH_USER, NOT_REGISTERED);
            return;
        }
        boolean added = false;
        long shareId = nextShareId++;
        for (String devId : devIds) {
            if (member(devId, account) != null) continue;
            added = true;
            com.calverex.smart.device.share.bean.SharedUserInfoExtBean member = new com.calverex.smart.device.share.bean.SharedUserInfoExtBean();
            member.setUsername(account);
            member.setMemberName("");
            member.setShareUserId(account);
            member.setShareId(shareId);
            member.id = shareId;
            member.gid = shareId;
            members.computeIfAbsent(devId, k -> new java.util.ArrayList<>()).add(member);
        }
        if (!added) {
            callback.onError("SHARE_EXISTED", "already shared with this account");
            return;
        }
        com.calverex.smart.home.sdk.bean.SharedUserInfoBean result = new com.calverex.smart.home.sdk.bean.SharedUserInfoBean();
        result.setUserName(account);
        callback.onSuccess(result);
    }

    /** A link code for the device, kept so that the same device gets the same code again. */
    public synchronized void getShareDeviceLink(long homeId, String groupId, String devId, int resType, long shareCount,
                                                com.calverex.smart.android.network.Business.ResultListener<com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean> listener) {
        if (devId == null || devId.isEmpty() || shareCount <= 0) {
            listener.onFailure(new com.calverex.smart.android.network.http.BusinessResponse("share.link", "PARAM_ERROR", "device or count missing"), null, "share.link");
            return;
        }
        com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean bean = new com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean();
        bean.setCode(linkCodes.computeIfAbsent(devId, k -> java.util.UUID.randomUUID().toString().replace("-", "")));
        listener.onSuccess(null, bean, "share.link");
    }

    private com.calverex.smart.device.share.bean.SharedUserInfoExtBean member(String devId, String shareUserId) {
        java.util.List<com.calverex.smart.device.share.bean.SharedUserInfoExtBean> list = members.get(devId);
        if (list == null) return null;
        for (com.calverex.smart.device.share.bean.SharedUserInfoExtBean m : list) {
            if (java.util.Objects.equals(m.getShareUserId(), shareUserId) || String.valueOf(m.id).equals(shareUserId)) return m;
        }
        return null;
    }

    /** Whole: valid for ever (end time 0); else valid until toTime (seconds). */
    public synchronized void updateDeviceShareValidity(String devId, String shareUserId, boolean whole, long fromTime, long toTime,
                                                       int reset, com.calverex.smart.android.network.Business.ResultListener<Boolean> listener) {
        com.calverex.smart.device.share.bean.SharedUserInfoExtBean m = member(devId, shareUserId);
        if (m == null) {
            listener.onFailure(new com.calverex.smart.android.network.http.BusinessResponse("share.validity", "NOT_FOUND", "no such share"), false, "share.validity");
            return;
        }
        m.setShareMode(whole ? 0 : 1);
        m.setEndTime(whole ? 0L : toTime * 1000L);
        listener.onSuccess(null, true, "share.validity");
    }

    public synchronized void removeDeviceShareByShareDevId(String devId, String shareUserId, long shareId, int resType,
                                                           com.calverex.smart.sdk.api.IResultCallback callback) {
        com.calverex.smart.device.share.bean.SharedUserInfoExtBean m = member(devId, shareUserId);
        if (m == null || m.getShareId() != shareId) {
            callback.onError("NOT_FOUND", "no such share");
            return;
        }
        members.get(devId).remove(m);
        callback.onSuccess();
    }

    /** Shares one device (resType 1) or group with an account; the member is kept under the resource id. */
    public synchronized void shareToUser(String resId, int resType, Long homeId, String account,
                                         com.calverex.smart.home.sdk.callback.IThingResultCallback<com.calverex.smart.home.sdk.bean.SharedUserInfoBean> callback) {
        if (account == null || account.trim().isEmpty() || resId == null || resId.isEmpty()) {
            callback.onError("PARAM_ERROR", "account or resource missing");
            return;
        }
        account = registered(account);
        if (account == null) {
            callback.onError(com.calverex.smart.sdk.user.ThingUserManager.NO_SUCH_USER, NOT_REGISTERED);
            return;
        }
        if (member(resId, account) != null) {
            callback.onError("SHARE_EXISTED", "already shared with this account");
            return;
        }
        com.calverex.smart.device.share.bean.SharedUserInfoExtBean member = new com.calverex.smart.device.share.bean.SharedUserInfoExtBean();
        member.setUsername(account);
        member.setMemberName("");
        member.setShareUserId(account);
        member.setShareId(nextShareId++);
        member.id = member.getShareId();
        member.gid = member.getShareId();
        members.computeIfAbsent(resId, k -> new java.util.ArrayList<>()).add(member);
        com.calverex.smart.home.sdk.bean.SharedUserInfoBean result = new com.calverex.smart.home.sdk.bean.SharedUserInfoBean();
        result.setUserName(account);
        callback.onSuccess(result);
    }

    /** The members a resource is shared with, a page (from 1) at a time, with the total. */
    public synchronized void getReceivers(String resId, int resType, int pageNo, int pageSize,
                                          com.calverex.smart.home.sdk.callback.IThingResultCallback<com.calverex.smart.device.sharedevice.sdk.bean.ShareReceiversResponse> callback) {
        java.util.List<com.calverex.smart.device.share.bean.SharedUserInfoExtBean> all = members.getOrDefault(resId, java.util.Collections.emptyList());
        java.util.List<com.calverex.smart.device.sharedevice.sdk.bean.ShareMember> page = new java.util.ArrayList<>();
        for (int i = Math.max(0, (pageNo - 1) * pageSize); i < all.size() && i < pageNo * pageSize; i++) {
            com.calverex.smart.device.share.bean.SharedUserInfoExtBean m = all.get(i);
            com.calverex.smart.device.sharedevice.sdk.bean.ShareMember member = new com.calverex.smart.device.sharedevice.sdk.bean.ShareMember();
            member.setMemberId(m.getShareId());
            member.setUid(m.getShareUserId());
            member.setUserName(m.getUsername());
            member.setNickName(m.getMemberName());
            member.setIconUrl(m.getHeadPic());
            member.setShareMode(m.getShareMode());
            member.setEndTime(m.getEndTime());
            page.add(member);
        }
        com.calverex.smart.device.sharedevice.sdk.bean.ShareReceiversResponse response = new com.calverex.smart.device.sharedevice.sdk.bean.ShareReceiversResponse();
        response.setShareMembers(page);
        response.setTotal(all.size());
        callback.onSuccess(response);
    }

    /** Stops sharing the resource with the member whose share id is uid. */
    public synchronized void removeReceiver(Long uid, String resId, int resType, com.calverex.smart.sdk.api.IResultCallback callback) {
        java.util.List<com.calverex.smart.device.share.bean.SharedUserInfoExtBean> list = members.get(resId);
        if (list == null || uid == null || !list.removeIf(m -> m.getShareId() == uid)) {
            callback.onError("NOT_FOUND", "no such share");
            return;
        }
        callback.onSuccess();
    }

    /** A page (from 1) of the members a resource is shared with, with the total, as the member page request answers. */
    public synchronized com.calverex.smart.device.share.bean.SharedUserInfoListBean memberPage(String resId, int pageNo, int pageSize) {
        java.util.List<com.calverex.smart.device.share.bean.SharedUserInfoExtBean> all = members.getOrDefault(resId, java.util.Collections.emptyList());
        com.calverex.smart.device.share.bean.SharedUserInfoListBean bean = new com.calverex.smart.device.share.bean.SharedUserInfoListBean();
        bean.setList(new java.util.ArrayList<>(all.subList(Math.min(all.size(), Math.max(0, (pageNo - 1) * pageSize)), Math.min(all.size(), Math.max(0, pageNo * pageSize)))));
        bean.total = all.size();
        return bean;
    }

    /** The members a group is shared with. */
    public synchronized java.util.List<com.calverex.smart.home.sdk.bean.SharedUserInfoBean> groupMembers(long groupId) {
        java.util.List<com.calverex.smart.home.sdk.bean.SharedUserInfoBean> list = new java.util.ArrayList<>();
        for (com.calverex.smart.device.share.bean.SharedUserInfoExtBean m : members.getOrDefault(String.valueOf(groupId), java.util.Collections.emptyList())) {
            com.calverex.smart.home.sdk.bean.SharedUserInfoBean bean = new com.calverex.smart.home.sdk.bean.SharedUserInfoBean();
            bean.setMemeberId(m.getShareId());
            bean.setUserName(m.getUsername());
            bean.setRemarkName(m.getMemberName());
            bean.setIconUrl(m.getHeadPic());
            list.add(bean);
        }
        return list;
    }

    /** Ends the share whose id is shareId, on whichever device or group it was made. */
    public synchronized void removeShare(Long shareId, com.calverex.smart.sdk.api.IResultCallback callback) {
        boolean removed = false;
        for (java.util.List<com.calverex.smart.device.share.bean.SharedUserInfoExtBean> list : members.values()) {
            removed |= shareId != null && list.removeIf(m -> m.getShareId() == shareId);
        }
        if (removed) {
            callback.onSuccess();
        } else {
            callback.onError("NOT_FOUND", "no such share");
        }
    }

    private static final String NOT_REGISTERED = "no user is registered under this account";

    /** The registered account a share names; null when there is none, and the share is refused. */
    private static String registered(String account) {
        return ((com.calverex.smart.sdk.user.ThingUserManager) com.calverex.smart.home.sdk.ThingHomeSdk.getUserInstance())
                .accountOf(account.trim());
    }

    /** The devices shared with the signed-in account, in the order they were shared: each a copy of the sharer's device as it is now, marked isShare. */
    public synchronized java.util.List<com.calverex.smart.sdk.bean.DeviceBean> receivedDevices() {
        com.calverex.smart.android.user.bean.User user = com.calverex.smart.home.sdk.ThingHomeSdk.getUserInstance().getUser();
        java.util.List<com.calverex.smart.sdk.bean.DeviceBean> devices = new java.util.ArrayList<>();
        if (user == null || user.getUsername() == null) return devices;
        for (String devId : members.keySet()) {
            if (member(devId, user.getUsername()) == null) continue;
            for (com.calverex.smart.home.sdk.bean.HomeBean home : com.calverex.smart.home.sdk.ThingHomeSdk.heldHomes()) {
                if (home.getDeviceList() == null) continue;
                for (com.calverex.smart.sdk.bean.DeviceBean device : home.getDeviceList()) {
                    if (!devId.equals(device.getDevId())) continue;
                    com.calverex.smart.sdk.bean.DeviceBean shared = copyOf(device, new ReceivedDevice(device), com.calverex.smart.sdk.bean.DeviceBean.class);
                    shared.setIsShare(true);
                    devices.add(shared);
                }
            }
        }
        return devices;
    }

    /** The device of that id shared with the signed-in account (see receivedDevices); null when none is. */
    public com.calverex.smart.sdk.bean.DeviceBean receivedDevice(String devId) {
        for (com.calverex.smart.sdk.bean.DeviceBean device : receivedDevices()) {
            if (device.getDevId().equals(devId)) return device;
        }
        return null;
    }

    /**
     * The home detail answered to the signed-in account: the home with the devices shared with the
     * account that it doesn't hold itself, in its device list and its shared device list; the home
     * itself when there are none.
     */
    public com.calverex.smart.home.sdk.bean.HomeBean homeWithReceivedShares(com.calverex.smart.home.sdk.bean.HomeBean home) {
        java.util.List<com.calverex.smart.sdk.bean.DeviceBean> own = home.getDeviceList() == null ? new java.util.ArrayList<>() : home.getDeviceList();
        java.util.List<com.calverex.smart.sdk.bean.DeviceBean> shared = receivedDevices();
        shared.removeIf(s -> own.stream().anyMatch(d -> s.getDevId().equals(d.getDevId())));
        if (shared.isEmpty()) return home;
        com.calverex.smart.home.sdk.bean.HomeBean answered = copyOf(home, new com.calverex.smart.home.sdk.bean.HomeBean(), com.calverex.smart.home.sdk.bean.HomeBean.class);
        answered.setDeviceList(new java.util.ArrayList<>(own));
        answered.getDeviceList().addAll(shared);
        answered.setSharedDeviceList(shared);
        return answered;
    }

    /** The signed-in account gives back a device shared with it; false when none was. */
    public synchronized boolean removeReceivedShare(String devId) {
        com.calverex.smart.android.user.bean.User user = com.calverex.smart.home.sdk.ThingHomeSdk.getUserInstance().getUser();
        com.calverex.smart.device.share.bean.SharedUserInfoExtBean m = user == null ? null : member(devId, user.getUsername());
        return m != null && members.get(devId).remove(m);
    }

    /** A device shared with the account: the sharer's device's fields, its data point values read and written through to the sharer's device. */
    private static final class ReceivedDevice extends com.calverex.smart.sdk.bean.DeviceBean {
        private final com.calverex.smart.sdk.bean.DeviceBean sharers;

        ReceivedDevice(com.calverex.smart.sdk.bean.DeviceBean sharers) {
            this.sharers = sharers;
        }

        @Override
        public java.util.Map<String, Object> getDps() {
            return sharers.getDps();
        }

        @Override
        public void setDps(java.util.Map<String, Object> dps) {
            sharers.setDps(dps);
        }
    }

    /** The bean's fields of [type] copied into [copy] (its lists and maps the same): each account is answered with its own, and a renamed device is a new bean. */
    public static <T> T copyOf(T source, T copy, Class<T> type) {
        try {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                field.set(copy, field.get(source));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
