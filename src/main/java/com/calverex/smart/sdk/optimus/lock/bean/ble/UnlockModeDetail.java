/*
 * Holds a user name, an avatar string, a list of DpSetBean dpId and status pairs, and one
 * TimesetBean with a type, a time zone and settings.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class UnlockModeDetail {
  public String userName;
  public String avatar;
  public List<DpSetBean> dpSet;
  public TimesetBean timeset;

  public static class DpSetBean {
    public int dpId;
    public int status;
  }

  public static class TimesetBean {
    public int type;
    public String timeZone;
    public String settings;
  }
}
