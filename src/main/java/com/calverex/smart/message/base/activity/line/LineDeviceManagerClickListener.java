/*
 * Forwards a view click to one of LineDeviceManagerActivity's static handlers. The handler is
 * chosen by actionType: 0 for the first, 1 for the second, and any other value for the third.
 */
package com.calverex.smart.message.base.activity.line;

import android.view.View;

public final class LineDeviceManagerClickListener implements View.OnClickListener {
   public final int actionType;
   public final LineDeviceManagerActivity activity;

   /**
    * activity is passed unchanged to the chosen handler along with the clicked view.
    */
   public LineDeviceManagerClickListener(LineDeviceManagerActivity activity, int actionType) {
      this.actionType = actionType;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch(this.actionType) {
      case 0:
         LineDeviceManagerActivity.handleFirstActionClick(this.activity, view);
         return;
      case 1:
         LineDeviceManagerActivity.handleSecondActionClick(this.activity, view);
         return;
      default:
         LineDeviceManagerActivity.handleOtherActionClick(this.activity, view);
         return;
      }
   }
}
