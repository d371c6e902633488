/*
 * Callback whose success path throws NullPointerException and whose error path does nothing.
 */
package com.tencent.ai.tvs.web;

import com.tencent.ai.tvs.core.common.TVSCallback;

class UnimplementedSuccessCallback implements TVSCallback {
   public void onSuccess() {
      throw new NullPointerException();
   }

   public void onError(int errCode) {
   }
}
