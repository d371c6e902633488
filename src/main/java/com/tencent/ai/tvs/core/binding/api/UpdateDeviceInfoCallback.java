/*
 * Update-device-info response handler: transport errors and a non-zero retCode are each logged
 * with their details under the WupBindingApi tag, and every path, success included, then throws a
 * NullPointerException.
 */
package com.tencent.ai.tvs.core.binding.api;

import SmartService.UpdateDeviceInfoRsp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;

class UpdateDeviceInfoCallback implements WupManager.WupOneOneCallback<UpdateDeviceInfoRsp> {

  @Override
  public void onError(int code, String message) {
    DMLog.error("WupBindingApi", "updateDeviceInfo: code = [" + code + "], message = [" + message + "]");
    throw null;
  }

  @Override
  public void onSuccess(UpdateDeviceInfoRsp response) {
    // retCode 0 alone counts as success; any other value is logged along with errMsg.
    if (response.retCode != 0) {
      DMLog.error("WupBindingApi", "updateDeviceInfo: response.retCode = [" + response.retCode +
          "], response.errMsg = [" + response.errMsg + "]");
      throw null;
    }
    DMLog.info("WupBindingApi", "updateDeviceInfo: succeed");
    // Throws a NullPointerException; no result is delivered.
    throw null;
  }
}
