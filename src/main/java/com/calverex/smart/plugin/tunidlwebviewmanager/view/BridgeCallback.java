/*
 * Channel callback bound to one JavaScript callback id on a DFWebViewJsBridge, returning its JSON
 * to the page through the bridge.
 */
package com.calverex.smart.plugin.tunidlwebviewmanager.view;

import com.calverex.android.universal.base.ITUNIChannelCallback;

public final class BridgeCallback implements ITUNIChannelCallback {

   public final DFWebViewJsBridge bridge;

   public final int callbackId;

   // 0: success callback, otherwise: fail callback
   public final int type;

   public BridgeCallback(DFWebViewJsBridge bridge, int callbackId, int type) {
      this.type = type;
      this.bridge = bridge;
      this.callbackId = callbackId;
   }

   @Override
   public final void invoke(String json) {
      // Only type 0 reaches the success path; any other value, such as 1 or -1, goes to the fail
      // path.
      switch (this.type) {
         case 0:
            DFWebViewJsBridge.invokeSuccessCallback(this.bridge, this.callbackId, json);
            return;
         default:
            DFWebViewJsBridge.invokeFailCallback(this.bridge, this.callbackId, json);
            return;
      }
   }
}
