/*
 * Mutable event entry with an integer id, a string value and a description, filled through
 * setters; eventId is 0 and both strings are null until set.
 */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class PlayBackSupportEventBean {

  private  int eventId;

  private  String value;

  private  String desc;

  public int getEventId() {
    return eventId;
  }

  public String getDesc() {
    return desc;
  }

  public String getValue() {
    return value;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

   public void setEventId(int eventId) {
    this.eventId = eventId;
  }

   public void setValue(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return "PlayBackSupportEventBean{" +
            "eventId=" + eventId +
            ", value='" + value + '\'' +
            ", desc='" + desc + '\'' +
            '}';
  }
}
