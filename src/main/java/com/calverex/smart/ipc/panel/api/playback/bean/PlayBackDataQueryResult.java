/*
 * Immutable outcome of a playback data query: success and empty flags, whether cached data
 * existed, whether it came from the current data, a typed payload and an error code. Values are
 * only set through the two constructors and read through getters.
 */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class PlayBackDataQueryResult<T> {
   private  boolean success;
   private  boolean isEmpty;

   private  boolean hasCacheData; //是否有缓存的数据

   private  boolean fromCurrentData;

   private T data;

   private int errorCode; //错误码


  public PlayBackDataQueryResult(boolean success, boolean isEmpty ,boolean hasCacheData, boolean fromCurrentData,T data, int errorCode) {
    this.success = success;
    this.isEmpty=isEmpty;
    this.hasCacheData=hasCacheData;
    this.fromCurrentData = fromCurrentData;
    this.data = data;
    this.errorCode=errorCode;
  }

  /**
   * Leaves errorCode at its default 0, so a caller cannot tell this from an explicit code of 0.
   */
  public PlayBackDataQueryResult(boolean success, boolean isEmpty ,boolean hasCacheData, boolean fromCurrentData,T data) {
    this.success = success;
    this.isEmpty=isEmpty;
    this.hasCacheData=hasCacheData;
    this.fromCurrentData = fromCurrentData;
    this.data = data;
  }

  public T getData() {
    return data;
  }



  public int getErrorCode() {
    return errorCode;
  }

  public boolean isEmpty() {
    return isEmpty;
  }

  public boolean isFromCurrentData() {
    return fromCurrentData;
  }

  public boolean isHasCacheData() {
    return hasCacheData;
  }

  public boolean isSuccess() {
    return success;
  }

  @Override
  public String toString() {
    return "PlayBackDataQueryResult{" +
            "success=" + success +
            ", isEmpty=" + isEmpty +
            ", hasCacheData=" + hasCacheData +
            ", fromCurrentData=" + fromCurrentData +
            ", data=" + data +
            '}';
  }
}
