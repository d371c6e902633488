/*
 * Unbind-push-device response handler: errors are logged with code and message under the
 * WupBindingApi tag, and both outcomes end in a thrown NullPointerException.
 */
package com.tencent.ai.tvs.core.binding.api;

import SmartService.AIPushMapInfoResp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;

class UnbindPushDeviceCallback implements WupManager.WupOneOneCallback<AIPushMapInfoResp> {

  @Override
  public void onError(int code, String message) {
    DMLog.error("WupBindingApi", "unbindPushDevice: code = [" + code + "], message = [" + message + "]");
    throw null;
  }

  @Override
  public void onSuccess(AIPushMapInfoResp response) {
    // Throws a NullPointerException; no result is delivered.
    throw null;
  }
}
