/*
 * Holds the signed-in account for one of two login platforms, WeChat or QQ Open, in public fields
 * and mirrors it into a SharedPreferences store. writeWxInfo and writeQQOpenInfo each check their
 * input, replace the in-memory state, persist that platform's keys and blank the other platform's
 * access token and open id. clear resets the platform and blanks both platforms' token, open id
 * and tvs id keys. Readers use the getters or toAccountInfo, which copies the current fields into
 * a TVSAccountInfo. The preferences field has to be assigned before any write or clear call, since
 * each of them edits it.
 */
package com.tencent.ai.tvs.core.account.impl;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.account.AccountInfoManager;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.env.ELoginPlatform;

public final class AccountInfoManagerImpl extends AccountInfoManager {

  private static final String TAG = "AccountInfoManagerImpl";
  /**
   * Stores the ordinal of the platform enum, or -1 after clear, so reordering the enum constants
   * would change which platform a stored value maps back to.
   */
  private static final String KEY_DM_LOGIN_PLATFORM = "dm_core_login_platform";

  private static final String KEY_WX_APP_ID = "wx_appid";
  private static final String KEY_WX_OPEN_ID = "wx_openid";
  private static final String KEY_WX_ACCESS_TOKEN = "wx_accesstoken";
  private static final String KEY_WX_REFRESH_TOKEN = "wx_refreshtoken";
  private static final String KEY_WX_QBID = "wx_qbid";

  private static final String KEY_QQ_OPEN_APP_ID = "qqopen_appid";
  private static final String KEY_QQ_OPEN_OPEN_ID = "qqopen_openid";
  private static final String KEY_QQ_OPEN_ACCESS_TOKEN = "qqopen_accesstoken";
  private static final String KEY_QQ_OPEN_EXPIRE_TIME = "qqopen_expiretime";
  private static final String KEY_QQ_OPEN_REFRESH_TOKEN = "qqopen_refreshtoken";
  private static final String KEY_QQ_OPEN_QBID = "qqopen_qbid";

  public SharedPreferences preferences;

  public ELoginPlatform platform;
  public String accessToken;
  public String wxAppId;
  public String qqOpenAppId;
  public String refreshToken;
  public String openId;
  public String tvsId;
  public String unionId;
  public long expireTime;

  @Override
  public String getAccessToken() {
    return this.accessToken;
  }

  @Override
  public String getRefreshToken() {
    return getTokenForPlatform(this.platform);
  }

  /**
   * Picks the app id field for the given platform: WX yields wxAppId, QQOpen yields qqOpenAppId,
   * and any other value, null included, yields an empty string. Both write methods and
   * toAccountInfo use it to fill the app id.
   */
  @Override
  public String getTokenForPlatform(ELoginPlatform tvsPlatform) {
    if (tvsPlatform == ELoginPlatform.WX) {
      return this.wxAppId;
    } else if (tvsPlatform == ELoginPlatform.QQOpen) {
      return this.qqOpenAppId;
    }
    return "";
  }

  @Override
  public String getOpenId() {
    return this.openId;
  }

  @Override
  public ELoginPlatform getPlatform() {
    return this.platform;
  }

  // Returns the stored tvs id.
  @Override
  public String getTvsId() {
    return this.tvsId;
  }

  public void writeQQOpenInfo(String tvsId, String openId, String accessToken, String refreshToken, long expireTime) {
    // Only the four strings are checked; expireTime is taken as given. On any empty or null
    // argument the method logs and returns with memory and storage unchanged.
    if (TextUtils.isEmpty(tvsId) || TextUtils.isEmpty(openId) || TextUtils.isEmpty(accessToken)
        || TextUtils.isEmpty(refreshToken)) {
      DMLog.info("AccountInfoManager", "writeQQOpenInfo: invalid arguments");
      return;
    }

    this.platform = ELoginPlatform.QQOpen;
    this.tvsId = tvsId;
    this.openId = openId;
    this.accessToken = accessToken;
    this.refreshToken = refreshToken;
    this.expireTime = expireTime;

    // apply updates the in-memory preferences at once and writes to disk in the background. The
    // WeChat access token, refresh token and open id are blanked in the same edit, and the QQ Open
    // app id key is filled from qqOpenAppId through getTokenForPlatform.
    preferences
        .edit()
        .putInt(KEY_DM_LOGIN_PLATFORM, this.platform.ordinal())
        .putString(KEY_QQ_OPEN_ACCESS_TOKEN, this.accessToken)
        .putString(KEY_QQ_OPEN_REFRESH_TOKEN, this.refreshToken)
        .putString(KEY_QQ_OPEN_OPEN_ID, this.openId)
        .putString(KEY_QQ_OPEN_APP_ID, getTokenForPlatform(this.platform))
        .putString(KEY_QQ_OPEN_QBID, this.tvsId)
        .putLong(KEY_QQ_OPEN_EXPIRE_TIME, this.expireTime)
        .putString(KEY_WX_ACCESS_TOKEN, "")
        .putString(KEY_WX_REFRESH_TOKEN, "")
        .putString(KEY_WX_OPEN_ID, "")
        .apply();

    DMLog.info(TAG, "writeQQOpenInfo: login with QQ: platform=[" + this.platform + "], " +
        "openID=[" + this.openId + "], expireTime=[" + this.expireTime + "]");
  }

  public void writeWxInfo(String tvsId, String openId, String accessToken, String refreshToken,
                          long expireTime, String unionId) {
    // Same check as writeQQOpenInfo: unionId and expireTime may hold any value, and a rejected
    // call changes nothing.
    if (TextUtils.isEmpty(tvsId) || TextUtils.isEmpty(openId) || TextUtils.isEmpty(accessToken)
        || TextUtils.isEmpty(refreshToken)) {
      DMLog.info("AccountInfoManager", "writeWxInfo: invalid arguments");
      return;
    }

    this.platform = ELoginPlatform.WX;
    this.tvsId = tvsId;
    this.openId = openId;
    this.accessToken = accessToken;
    this.refreshToken = refreshToken;
    this.expireTime = expireTime;
    this.unionId = unionId;

    // Unlike the QQ Open path, expireTime and unionId are kept only in memory here; only the QQ
    // Open access token and open id are blanked.
    preferences
        .edit()
        .putInt(KEY_DM_LOGIN_PLATFORM, this.platform.ordinal())
        .putString(KEY_WX_APP_ID, getTokenForPlatform(this.platform))
        .putString(KEY_WX_QBID, this.tvsId)
        .putString(KEY_WX_OPEN_ID, this.openId)
        .putString(KEY_WX_ACCESS_TOKEN, this.accessToken)
        .putString(KEY_WX_REFRESH_TOKEN, this.refreshToken)
        .putString(KEY_QQ_OPEN_ACCESS_TOKEN, "")
        .putString(KEY_QQ_OPEN_OPEN_ID, "")
        .apply();

    DMLog.info(TAG, "writeWxInfo: login with WeChat: platform=[" + this.platform + "], openID=[" +
        this.openId + "], expireTime=[" + this.expireTime + "], unionID=[" + this.unionId + "]");
  }

  public void clear() {
    this.platform = null;
    this.accessToken = "";
    this.refreshToken = "";
    this.openId = "";
    this.tvsId = "";
    this.expireTime = 0;

    // Writes -1, which matches no enum ordinal, as the platform, and overwrites both platforms'
    // token, open id and tvs id keys with the emptied fields, plus a zero QQ Open expire time.
    preferences
        .edit()
        .putInt(KEY_DM_LOGIN_PLATFORM, -1)
        .putString(KEY_WX_ACCESS_TOKEN, this.accessToken)
        .putString(KEY_WX_REFRESH_TOKEN, this.refreshToken)
        .putString(KEY_WX_OPEN_ID, this.openId)
        .putString(KEY_WX_QBID, this.tvsId)
        .putString(KEY_QQ_OPEN_ACCESS_TOKEN, this.accessToken)
        .putString(KEY_QQ_OPEN_REFRESH_TOKEN, this.refreshToken)
        .putString(KEY_QQ_OPEN_OPEN_ID, this.openId)
        .putString(KEY_QQ_OPEN_QBID, this.tvsId)
        .putLong(KEY_QQ_OPEN_EXPIRE_TIME, this.expireTime)
        .apply();

    DMLog.info(TAG, "clear: logout: platform=[" + this.platform + "], openID=[" + this.openId + "], " +
        "expireTime=[" + this.expireTime + "]");
  }

  /**
   * Builds a new TVSAccountInfo from the current fields on each call, with the app id from
   * getTokenForPlatform, a null qb guid and an empty scope; after clear the platform is null and
   * the app id empty.
   */
  public TVSAccountInfo toAccountInfo() {
    TVSAccountInfo accountInfo = new TVSAccountInfo();
    accountInfo.setPlatform(this.platform);
    accountInfo.setAccessToken(this.accessToken);
    accountInfo.setRefreshToken(this.refreshToken);
    accountInfo.setOpenID(this.openId);
    accountInfo.setExpireTime(this.expireTime);
    accountInfo.setTvsID(this.tvsId);
    accountInfo.setAppId(getTokenForPlatform(this.platform));
    accountInfo.setQbGuid(null);
    accountInfo.setUnionID(this.unionId);
    accountInfo.setScope("");

    return accountInfo;
  }

}
