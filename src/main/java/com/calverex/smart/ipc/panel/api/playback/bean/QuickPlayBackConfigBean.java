/*
 * Immutable pair telling whether quick playback is supported and an integer length, set once by
 * the constructor.
 */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class QuickPlayBackConfigBean {

  private boolean support;

  private int length;

  public QuickPlayBackConfigBean(boolean support, int length){
    this.support=support;
    this.length=length;
  }

  public int getLength() {
    return length;
  }

  public boolean isSupport() {
    return support;
  }

  @Override
  public String toString() {
    return "QuickPlayBackConfigBean{" +
            "support=" + support +
            ", length=" + length +
            '}';
  }
}
