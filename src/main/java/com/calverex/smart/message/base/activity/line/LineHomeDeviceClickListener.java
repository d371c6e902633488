/*
 * Forwards a view click to a static handler on LineHomeDevice. actionType 0 selects the first
 * handler, and every other value selects the other one.
 */
package com.calverex.smart.message.base.activity.line;

import android.view.View;

public final class LineHomeDeviceClickListener implements View.OnClickListener {
   public final int actionType;
   public final LineHomeDevice device;

   public LineHomeDeviceClickListener(LineHomeDevice device, int actionType) {
      this.actionType = actionType;
      this.device = device;
   }

   @Override
   public final void onClick(View view) {
      switch(this.actionType) {
      case 0:
         LineHomeDevice.handleFirstActionClick(this.device, view);
         return;
      default:
         LineHomeDevice.handleOtherActionClick(this.device, view);
      }
   }
}
