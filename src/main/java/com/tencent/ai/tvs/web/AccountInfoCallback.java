/*
 * Callback for an account-info request: on success it reads the open ID without storing it, and
 * errors are ignored.
 */
package com.tencent.ai.tvs.web;

import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSCallback1;

class AccountInfoCallback implements TVSCallback1<TVSAccountInfo> {
   public void onSuccess(TVSAccountInfo tvsAccountInfo) {
      tvsAccountInfo.getOpenID();
   }

   public void onError(int errCode) {
   }
}
