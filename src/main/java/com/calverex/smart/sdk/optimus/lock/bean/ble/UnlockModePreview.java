/*
 * Holds a dpId, a status, a count and a desc string, all public.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

public class UnlockModePreview {
  public int dpId;
  public int status;
  public int count;
  public String desc;
}
