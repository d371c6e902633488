package com.calverex.smart.sharedevice.model;

import com.calverex.smart.device.share.bean.AcceptShareRequestBean;
import com.calverex.smart.personal.change.service.area.api.ISwitchServiceResultListener;

/** The device invitation's requests: the short link, the invitation, its acceptance, the region check. */
public interface IDeviceInvitationModel {
    void resolveShortLinkInfo(String code);

    void fetchDeviceInvitationInfo(String code);

    void acceptDeviceInvitation(AcceptShareRequestBean bean, String devId);

    void checkIsShowCrossRegionDialog(String currentService, String deploy, ISwitchServiceResultListener<Boolean> listener);
}
