/*
 * Wraps one string, pwdId, with no other fields or methods.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

import androidx.annotation.Keep;

/**
 * @Desc responseBean
 */
@Keep
public class TempPasswordResponse {
  public String pwdId;
}
