/*
 * Callback that ignores both success and error results.
 */
package com.tencent.ai.tvs.web;

import com.tencent.ai.tvs.core.common.TVSCallback;

class NoopCallback implements TVSCallback {
   public void onSuccess() {
   }

   public void onError(int errCode) {
   }
}
