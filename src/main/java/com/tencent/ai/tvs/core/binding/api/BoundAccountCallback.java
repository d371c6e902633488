/*
 * Response handler for the bound-account lookup: an error is logged with its code and message
 * under the WupBindingApi tag, and both handlers end by throwing a NullPointerException.
 */
package com.tencent.ai.tvs.core.binding.api;

import SmartService.GetBoundAcctByPushInfoResp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;

class BoundAccountCallback implements WupManager.WupOneOneCallback<GetBoundAcctByPushInfoResp> {

  @Override
  public void onError(int code, String message) {
    DMLog.error("WupBindingApi", "getBoundAccount: code = [" + code + "], message = [" + message + "]");
    throw null;
  }

  @Override
  public void onSuccess(GetBoundAcctByPushInfoResp response) {
    // Throws a NullPointerException; no result is delivered.
    throw null;
  }
}
