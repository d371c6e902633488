/*
 * Describes one unlock entry through private fields with plain getters and setters: an id and a
 * name as strings, an admin flag, a device id, an int attribute, a long opModeId and a
 * photo-unlock flag. No setter checks or changes its value, and both booleans start false.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

public class UnlockInfoBean {

  private String unlockId;

  private String unlockName;

  private boolean admin;

  private String devId;

  private int unlockAttr;

  /**
   * Stored as a long, while UnlockMode.unlockModeId is a String.
   */
  private long opModeId;

  private boolean photoUnlock;

  public String getDevId() {
    return devId;
  }

  public long getOpModeId() {
    return opModeId;
  }

  public int getUnlockAttr() {
    return unlockAttr;
  }

  public String getUnlockId() {
    return unlockId;
  }

  public String getUnlockName() {
    return unlockName;
  }

  public boolean isAdmin() {
    return admin;
  }

  public boolean isPhotoUnlock() {
    return photoUnlock;
  }

  public void setAdmin(boolean admin) {
    this.admin = admin;
  }

  public void setDevId(String devId) {
    this.devId = devId;
  }

  public void setOpModeId(long opModeId) {
    this.opModeId = opModeId;
  }

  public void setPhotoUnlock(boolean photoUnlock) {
    this.photoUnlock = photoUnlock;
  }

  public void setUnlockAttr(int unlockAttr) {
    this.unlockAttr = unlockAttr;
  }

  public void setUnlockId(String unlockId) {
    this.unlockId = unlockId;
  }

  public void setUnlockName(String unlockName) {
    this.unlockName = unlockName;
  }
}
