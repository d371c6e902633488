/*
 * Declares the login calls a plugin channel can make: checking for and showing the mobile-binding
 * view, logging out, and passing on a captcha ticket, each answered through either the success or
 * the failure callback.
 */
package com.calverex.smart.plugin.tuniloginmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniloginmanager.bean.CanShowMobileBindViewResult;
import com.calverex.smart.plugin.tuniloginmanager.bean.TicketModel;

public interface ITUNILoginManagerSpec {

  void canShowMobileBindView(final ITUNIChannelCallback<ThingPluginResult<CanShowMobileBindViewResult>> success, final ITUNIChannelCallback<ThingPluginResult> failure);

  void logout(final ITUNIChannelCallback<ThingPluginResult> success, final ITUNIChannelCallback<ThingPluginResult> failure);

  /**
   * The success callback is typed with TicketModel, so an implementation replies with a ticket;
   * the shown implementation echoes back the params it received.
   */
  void onTicketSuccess(@NonNull TicketModel params, final ITUNIChannelCallback<ThingPluginResult<TicketModel>> success, final ITUNIChannelCallback<ThingPluginResult> failure);

  void showMobileBindView(final ITUNIChannelCallback<ThingPluginResult> success, final ITUNIChannelCallback<ThingPluginResult> failure);

}
