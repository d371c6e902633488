/*
 * Groups a count, a dpId and a list of UnlockInfoBean entries.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 开锁模式详情
 */
@Keep
public class UnlockDetail {
  /**
   * Kept exactly as set, and not derived from the size of unlockList.
   */
  private int count;

  private List<UnlockInfoBean> unlockList;

  private int dpId;

  public int getCount() {
    return count;
  }

  public int getDpId() {
    return dpId;
  }

  /**
   * Never returns null: a missing list is replaced by a new empty ArrayList that is kept on this
   * object.
   */
  public List<UnlockInfoBean> getUnlockList() {
    if (null == unlockList) {
      unlockList = new ArrayList<>();
    }

    return unlockList;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setDpId(int dpId) {
    this.dpId = dpId;
  }

  public void setUnlockList(List<UnlockInfoBean> unlockList) {
    this.unlockList = unlockList;
  }
}
