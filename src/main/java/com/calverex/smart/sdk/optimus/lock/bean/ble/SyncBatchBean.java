/*
 * Holds one batch of sync data: three nested parts, a lockRecord string and a list of removed user
 * strings, each a public field filled directly. ActiveTime and LockRandom share distributed, dpId
 * and ins fields, and LockRandom adds devUnlockId, while LockFitting carries only distributed.
 * Each toString prints its own fields, and the outer one calls the nested ones, printing null for
 * any part left unset.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SyncBatchBean {
  public ActiveTime activeTime;
  public LockFitting lockFitting;
  public LockRandom lockRandom;
  public String lockRecord;
  public List<String> removedUser;

  @Override
  public String toString() {
    return "SyncBatchBean{"
        + "activeTime="
        + activeTime
        + ", lockFitting="
        + lockFitting
        + ", lockRandom="
        + lockRandom
        + ", lockRecord='"
        + lockRecord
        + '\''
        + ", removedUser="
        + removedUser
        + '}';
  }

  /**
   * Has the same three fields as SyncData but is a separate type, so one cannot be assigned to the
   * other.
   */
  public static class ActiveTime {
    public boolean distributed;
    public int dpId;
    public String ins;

    @Override
    public String toString() {
      return "ActiveTime{"
          + "distributed="
          + distributed
          + ", dpId="
          + dpId
          + ", ins="
          + ins
          + '}';
    }
  }

  public static class LockFitting {
    public boolean distributed;

    @Override
    public String toString() {
      return "LockFitting{" + "distributed=" + distributed + '}';
    }
  }

  public static class LockRandom {
    public String devUnlockId;
    public boolean distributed;
    public String ins;
    public int dpId;

    @Override
    public String toString() {
      return "LockRandom{"
          + "devUnlockId='"
          + devUnlockId
          + '\''
          + ", distributed="
          + distributed
          + ", ins='"
          + ins
          + '\''
          + ", dpId="
          + dpId
          + '}';
    }
  }
}
