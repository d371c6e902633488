/*
 * Defines three offline password types with int codes 0, 1 and 9, and maps a returned code back to
 * its constant by a linear scan.
 */
package com.calverex.thinglock.videolock.enums;

/**
 * 离线密码类型
 */
public enum OfflineTypeEnum {
  /**
   * 多次使用
   */
  MULTIPLE(0),
  /**
   * 单次使用
   */
  SINGLE(1),

  /**
   * 清除所有离线密码
   */
  CLEAR_ALL(9);

  public int type;

  private OfflineTypeEnum(int type) {
    this.type = type;
  }

  /**
   * 通过接口返回值映射为枚举
   */
  public static OfflineTypeEnum to(int type) {
    for (OfflineTypeEnum e : OfflineTypeEnum.values()) {
      if (e.getType() == type) {
        return e;
      }
    }
    // Codes outside 0, 1 and 9, such as 2, return null.
    return null;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
