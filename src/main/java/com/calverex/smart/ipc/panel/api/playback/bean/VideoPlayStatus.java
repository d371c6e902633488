/*
 * Pairs a success flag with a PlayStatus and an optional extra payload. The two-argument
 * constructor leaves the payload null. The enum covers storage card conditions, record loading and
 * emptiness, connection, stream loading, playback, pause, end and permission states.
 */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class VideoPlayStatus {
  public  enum   PlayStatus {
    NONE,
    NO_SDCARD,
    SDCARD_ERROR,
    SDCARD_FORMAT,
    RECORD_LOADING,
    RECORD_EMPTY,
    CONNECTING,
    P2P_CONNECTED,
    LOADING_STREAM,
    PREVIEW_PLAY,
    PLAY,
    PAUSE,
    OVER,
    FRAME_OVER,
    FRAME_INFO_CHANGE,
    NO_PERMISSION
  }

  private   boolean success;

  private PlayStatus   status;

  /**
   * Declared as Object, so a reader must check it for null and cast it to whatever type the sender
   * used.
   */
  private Object  object;

  public VideoPlayStatus(boolean success, PlayStatus status){
    this.success=success;
    this.status=status;
  }

  public VideoPlayStatus(boolean success, PlayStatus status, Object object) {
    this.success = success;
    this.status = status;
    this.object = object;
  }

  public Object getObject() {
    return object;
  }

  public PlayStatus getStatus() {
    return status;
  }

  public boolean isSuccess() {
    return success;
  }


  @Override
  public String toString() {
    return "VideoPlayStatus{" +
            "success=" + success +
            ", status=" + status +
            ", object=" + object +
            '}';
  }
}
