/*
 * Defines three offline password statuses, each with an int code, and maps a code from the
 * interface back to its constant by scanning values().
 */
package com.calverex.thinglock.videolock.enums;

/**
 * 离线密码状态
 */
public enum OfflinePasswordStatusEnum {
  /** 待使用 */
  TO_BE_USED(1),
  /**  已使用 */
  USED(2),
  /**  已过期 */
  EXPIRED(3);

  public int status;

  private OfflinePasswordStatusEnum(int status) {
    this.status = status;
  }

  /**
   * 根据接口返回的status转为枚举
   */
  public static OfflinePasswordStatusEnum to(int status) {
    for (OfflinePasswordStatusEnum e : OfflinePasswordStatusEnum.values()) {
      if (e.getStatus() == status) {
        return e;
      }
    }
    // Any unmatched code, such as 0 or 4, yields null, so callers must check the result.
    return null;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }
}
