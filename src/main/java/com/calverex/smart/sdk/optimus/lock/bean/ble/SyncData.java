/*
 * Holds a dpId, a distributed flag and an ins string, with a toString that quotes ins.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

public class SyncData {
  public int dpId;
  public boolean distributed;
  public String ins;

  @Override
  public String toString() {
    return "SyncData{"
        + "dpId="
        + dpId
        + ", distributed="
        + distributed
        + ", ins='"
        + ins
        + '\''
        + '}';
  }
}
