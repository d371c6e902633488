/*
 * Immutable snapshot of whether video is being recorded, whether quick playback is supported and
 * the current PlayStatus.
 */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class VideoStatusBean {

  private  boolean isRecording; //是否在录像中

  private VideoPlayStatus.PlayStatus  status;

  private  boolean supportQuick;


  /**
   * Argument order is isRecording, supportQuick, status, which differs from the field order, so
   * callers must match the order given here.
   */
  public VideoStatusBean(boolean isRecording, boolean supportQuick, VideoPlayStatus.PlayStatus status){
    this.isRecording=isRecording;
    this.supportQuick=supportQuick;
    this.status=status;
  }

  public VideoPlayStatus.PlayStatus getStatus() {
    return status;
  }

  public boolean isRecording() {
    return isRecording;
  }

  public boolean isSupportQuick() {
    return supportQuick;
  }

  @Override
  public String toString() {
    return "VideoStatusBean{" +
            "isRecording=" + isRecording +
            ", status=" + status +
            ", supportQuick=" + supportQuick +
            '}';
  }
}
