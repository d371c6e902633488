/*
 * Holds one unlock entry as public fields, and its two @JSONField annotations map fields to other
 * JSON keys.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * @Desc 开锁信息
 */
@Keep
public class UnlockMode {
  public int phase;
  public String opmode;
  public String unlockType;
  public int lockUserId;
  public int unlockAttr;

  /**
   * Bound to the JSON key opmodeId, which is not the same as the separate opmode field.
   */
  @JSONField(name = "opmodeId")
  public String unlockModeId;

  public int userType;
  public int sourceAttribute;
  public String unlockName;
  public String userName;
  public String userId;

  /**
   * Bound to the JSON key opmodeValue, while toString still labels it unlockId.
   */
  @JSONField(name = "opmodeValue")
  public String unlockId;

  /**
   * Prints the Java field names rather than the JSON keys, and puts quotes only around the String
   * fields.
   */
  @Override
  public String toString() {
    return "UnlockMode{"
        + "phase="
        + phase
        + ", opmode='"
        + opmode
        + '\''
        + ", unlockType='"
        + unlockType
        + '\''
        + ", lockUserId="
        + lockUserId
        + ", unlockAttr="
        + unlockAttr
        + ", unlockModeId='"
        + unlockModeId
        + '\''
        + ", userType="
        + userType
        + ", sourceAttribute="
        + sourceAttribute
        + ", unlockName='"
        + unlockName
        + '\''
        + ", userName='"
        + userName
        + '\''
        + ", userId='"
        + userId
        + '\''
        + ", unlockId='"
        + unlockId
        + '\''
        + '}';
  }
}
