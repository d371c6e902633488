/*
 * Turns a device-list response into a list of TVSDevice objects. A transport error or a non-zero
 * retCode is logged and ends in a thrown NullPointerException. Otherwise each DeviceInfo is
 * converted by copying its device extra and bind info, largely the reverse of the mapping
 * WupBindingApi.bindPushDevice uses to build its request.
 */
package com.tencent.ai.tvs.core.binding.api;

import SmartService.AIDeviceInfo;
import SmartService.BoundItem;
import SmartService.DeviceInfo;
import SmartService.DeviceInfoRsp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.core.common.TVSDeviceBindType;
import com.tencent.ai.tvs.env.ELoginPlatform;

import java.util.ArrayList;

class DeviceInfoListCallback implements WupManager.WupOneOneCallback<DeviceInfoRsp> {

  @Override
  public void onError(int code, String message) {
    DMLog.error("WupBindingApi", "getDeviceInfoList: code = [" + code + "], message = [" + message + "]");
    throw null;
  }

  @Override
  public void onSuccess(DeviceInfoRsp response) {
    if (response.retCode != 0) {
      DMLog.error("WupBindingApi", "getDeviceInfoList: response.retCode = [" + response.retCode +
          "], response.errMsg = [" + response.errMsg + "]");
      throw null;
    }
    ArrayList<TVSDevice> deviceList = new ArrayList<>();
    // A null deviceInfoList would throw here; an empty one gives an empty list.
    for (DeviceInfo deviceInfo : response.deviceInfoList) {
      TVSDevice device = new TVSDevice();
      AIDeviceInfo aiDeviceInfo = deviceInfo.deviceExtra;
      // When deviceExtra is null, these device fields keep the values a new TVSDevice starts with.
      if (aiDeviceInfo != null) {
        device.qua = aiDeviceInfo.strQua;
        device.imei = aiDeviceInfo.strIMEI;
        device.qimei = aiDeviceInfo.strQIMEI;
        device.mac = aiDeviceInfo.strMAC;
        device.lc = aiDeviceInfo.strLC;
        device.enrollTime = aiDeviceInfo.enrollTime;
        device.bindTime = aiDeviceInfo.bindTime;
        device.deviceID = aiDeviceInfo.strDeviceId;
        device.deviceName = aiDeviceInfo.strDeviceName;
        device.deviceType = aiDeviceInfo.strDeviceType;
        device.deviceSerial = aiDeviceInfo.strDeviceSerial;
        device.deviceRemark = aiDeviceInfo.strDeviceMark;
        device.deviceOEM = aiDeviceInfo.strDeviceOEM;
        device.deviceOEMToken = aiDeviceInfo.strDeviceOEMToken;
        device.deviceOEMURL = aiDeviceInfo.strDeviceOEMUrl;
        device.extra = aiDeviceInfo.strDeviceExtra;
        device.businessExtra = aiDeviceInfo.strDeviceBusinessExtra;
        device.deviceConfig = aiDeviceInfo.strDeviceConfigInfo;
      }
      BoundItem bindInfo = deviceInfo.bindInfo;
      // productID and dsn come from the bound item here, although bindPushDevice sends them in the
      // device info. Without bindInfo, accountInfo is not set on the device.
      if (bindInfo != null) {
        device.productID = bindInfo.strProductID;
        device.dsn = bindInfo.strDSN;
        device.guid = bindInfo.strGuid;
        device.pushID = bindInfo.strId;
        device.pushIDExtra = bindInfo.strIdExtra;
        device.bindType = TVSDeviceBindType.fromInternalEnum(bindInfo.eIdType);
        // The account info carries only app id, open id and platform; tokens and tvs id are left
        // unset.
        TVSAccountInfo accountInfo = new TVSAccountInfo();
        device.accountInfo = accountInfo;
        accountInfo.setAppId(deviceInfo.bindInfo.strAcctAppId);
        accountInfo.setOpenID(deviceInfo.bindInfo.strAcctId);
        accountInfo.setPlatform(ELoginPlatform.fromInternalEnum(deviceInfo.bindInfo.eAcctType));
      }
      deviceList.add(device);
    }
    DMLog.info("WupBindingApi", "getDeviceInfoList: succeed");
    // Throws a NullPointerException; the list is not delivered.
    throw null;
  }
}
