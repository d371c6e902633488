package com.calverex.smart.sharedevice.view;

import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;

/** The page that shares devices to an account, as its presenter drives it. */
public interface IAddNewPersonShareView {
    void setMobile(String countryCode);

    void setCountry(String countryCode, String code);

    String getMobile();

    String getFirstDeviceId();

    void deleteSharedContractSuccess(int pos);

    void queryDevUserListFailed(String e);

    void queryDevUserListSuccess(ShareDevicesContactListResultBean shareWrapper);
}
