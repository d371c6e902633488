/*
 * Result of a playback recording query: whether recording is on, whether the call succeeded, the
 * PlayStatus, and either a message or an error code, chosen by the constructor used.
 */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class PlayBackRecordStatus {

  private  boolean isRecord;

  private  boolean success;

  private VideoPlayStatus.PlayStatus status;

  private  String msg;

  /**
   * Stays 0 when the message constructor is used; msg in turn stays null with the error code
   * constructor.
   */
  private  int  errCode=0;




  public PlayBackRecordStatus(boolean isRecord, boolean success, VideoPlayStatus.PlayStatus status, String msg){
    this.isRecord=isRecord;
    this.success=success;
    this.status=status;
    this.msg=msg;
  }

  /**
   * Sets the error code instead of a message; toString prints msg but not errCode.
   */
  public PlayBackRecordStatus(boolean isRecord, boolean success, VideoPlayStatus.PlayStatus status, int errCode){
    this.isRecord=isRecord;
    this.success=success;
    this.status=status;
    this.errCode=errCode;
  }

  public int getErrCode() {
    return errCode;
  }

  public String getMsg() {
    return msg;
  }

  public VideoPlayStatus.PlayStatus getStatus() {
    return status;
  }

  public boolean isRecord() {
    return isRecord;
  }

  public boolean isSuccess() {
    return success;
  }

  @Override
  public String toString() {
    return "PlayBackRecordStatus{" +
            "isRecord=" + isRecord +
            ", success=" + success +
            ", status=" + status +
            ", msg='" + msg + '\'' +
            '}';
  }
}
