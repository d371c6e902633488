/*
 * Abstract contract exposing the current account's login platform, access and refresh tokens, open
 * id, tvs id and per-platform token.
 */
package com.tencent.ai.tvs.core.account;

import com.tencent.ai.tvs.env.ELoginPlatform;

public abstract class AccountInfoManager {
  
  public abstract ELoginPlatform getPlatform();
  
  public abstract String getAccessToken();
  
  public abstract String getRefreshToken();
  
  public abstract String getOpenId();
  
  public abstract String getTokenForPlatform(ELoginPlatform p0);
  
  public abstract String getTvsId();
}
