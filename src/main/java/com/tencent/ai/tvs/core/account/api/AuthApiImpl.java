/*
 * Sends account requests for WX and QQOpen logins through WupManager and turns the replies into
 * callback results. tvsRefresh and refreshQQAccount both lead into manageAccount. manageAccount
 * builds an AcctRequest (account base info, an optional JSON blob, empty device info and a LOGIN
 * or REFRESH type), sends it to AppLogicServer manageAcct, and checks retCode, the blob's Code
 * and, for a QQOpen refresh, TokenOk before filling a ManageAcctResult. setUserInfo sends a
 * nickname and head image URL to DobbyAcctMap setUserInfo. manageAccount also reports every
 * non-transport failure through NewReportManager.
 */
package com.tencent.ai.tvs.core.account.api;

import SmartService.AIAccountBaseInfo;
import SmartService.AIDeviceBaseInfo;
import SmartService.AcctRequest;
import SmartService.AcctResponse;
import SmartService.SetUserInfoReq;
import SmartService.SetUserInfoResp;
import SmartService.UserInfo;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.ExceptionReport;
import com.tencent.ai.tvs.base.report.NewReportManager;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.AccountInfoManager;
import com.tencent.ai.tvs.core.account.TVSUserInfo;
import com.tencent.ai.tvs.core.common.ManageAcctResult;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.env.ELoginPlatform;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthApiImpl implements AuthApi {

    /**
     * Supplies the platform, openId, tokens and app ids read while requests are built; it is given
     * by the caller and never replaced.
     */
    public final AccountInfoManager accountManager;
    
    /**
     * Created in the constructor with the argument true and shared by every request this instance
     * sends.
     */
    public final WupManager wupManager;

    public AuthApiImpl(AccountInfoManager accountManager) {
        this.wupManager = new WupManager(true);
        this.accountManager = accountManager;
    }

    /**
     * Refreshes the stored login by passing the platform, openId and access and refresh tokens
     * from accountManager to manageAccount as a non-dual request with no code. With no platform
     * stored, it fails at once with -233004 and sends nothing.
     */
    public void tvsRefresh(final TVSCallback1<ManageAcctResult> cb) {
        AccountInfoManager accountManager = this.accountManager;
        ELoginPlatform platform = accountManager.getPlatform();
        if (platform == null) {
            int code = -233004;
            DMLog.e("WupAuthApi", "tvsRefresh: code = [" + code + "]");
            cb.onError(code);
            return;
        }
        // dualLogin false makes the request type REFRESH; for WX the refresh token travels in the
        // JSON blob.
        this.manageAccount(platform, false, accountManager.getOpenId(), accountManager.getAccessToken(), accountManager.getRefreshToken(), null, cb);
    }
    
    /**
     * Refreshes a QQOpen login with the given openId and access token and no refresh token or
     * code. The ManageAcctResult is dropped and only a bare success is reported; error codes pass
     * through unchanged.
     */
    public void refreshQQAccount(String openId, String accessToken, final TVSCallback cb) {
    	this.manageAccount(ELoginPlatform.QQOpen, false, openId, accessToken, null, null, new TVSCallback1<ManageAcctResult>() {
            @Override
            public void onSuccess(ManageAcctResult result) {
            	cb.onSuccess();
            }

            @Override
            public void onError(int errorCode) {
            	cb.onError(errorCode);
            }
        });
    }

    /**
     * Sends the nickname and head image URL for the account named by platform, appId and acctId.
     * Only retCode 0 counts as success; a nonzero retCode becomes the onError code, and a
     * transport failure passes its own code. userInfo must be non-null because its fields are read
     * directly.
     */
    public void setUserInfo(ELoginPlatform platform, String appId, String acctId, TVSUserInfo userInfo, final TVSCallback callback) {
        SetUserInfoReq req = new SetUserInfoReq();
        UserInfo info = new UserInfo();
        req.eAcctType = ELoginPlatform.toInternalEnum(platform);
        info.strNickName = userInfo.nickName;
        info.strHeadImageURL = userInfo.headImgUrl;
        req.strAcctAppId = appId;
        req.strAcctId = acctId;
        req.userInfo = info;

        SetUserInfoResp resp = new SetUserInfoResp();
        this.wupManager.sendRequest("DobbyAcctMap", "setUserInfo", "request", req, "response", resp, new WupManager.WupOneOneCallback<SetUserInfoResp>() {
            @Override
            public void onSuccess(SetUserInfoResp resp) {
                if (resp.retCode == 0) {
                    DMLog.i("WupAuthApi", "setUserInfo: succeed");
                    callback.onSuccess();
                    return;
                }
                DMLog.e("WupAuthApi", "setUserInfo: response.retCode = [" + resp.retCode + "], response.errMsg = [" + resp.errMsg + "]");
                callback.onError(resp.retCode);
                return;
            }

            @Override
            public void onError(int code, String message) {
                DMLog.e("WupAuthApi", "setUserInfo: code = [" + code + "], message = [" + message + "]");
                callback.onError(code);
            }
        });
    }
    
    /**
     * Picks the code attached to failure reports: WX gives 20004 for a dual login and 20005 for a
     * refresh, and any other platform gives 20006 or 20007. Example: QQOpen with dual false yields
     * 20007.
     */
    private static int errorCode(ELoginPlatform platform, boolean dual) {
    	if (platform == ELoginPlatform.WX) {
    		return dual ? 20004 : 20005;
    	}
    	
    	return dual ? 20006 : 20007;
    }
    
    /**
     * Runs one login (dualLogin true, type LOGIN) or one refresh (false, type REFRESH) against
     * manageAcct. For WX the reply blob supplies tokens, expiry, profile fields and TvsId; for
     * QQOpen it supplies only TvsId. PhoneNumber is read for every platform.
     */
    public void manageAccount(final ELoginPlatform platform, final boolean dualLogin, String openId, String accessToken, String refreshToken, String code, final TVSCallback1<ManageAcctResult> callback) {
        AcctRequest req = new AcctRequest();

        /* build AIAccountBaseInfo */
        AIAccountBaseInfo acctBaseInfo;
        // In the dual branch only QQOpen fills the account id and access token, while WX sends
        // neither and depends on the code in the JSON blob. The app id comes from
        // getTokenForPlatform instead of getAppId.
        if (dualLogin) {
        	acctBaseInfo = new AIAccountBaseInfo();
            if (platform == ELoginPlatform.WX) {
            	acctBaseInfo.eAcctType = 3;
                acctBaseInfo.iTokenType = 2;
            } else if (platform == ELoginPlatform.QQOpen) {
            	acctBaseInfo.eAcctType = 2;
                acctBaseInfo.iTokenType = 7;
                acctBaseInfo.strAcctId = openId;
                acctBaseInfo.strAccessToken = accessToken;
            } else {
            	// An unknown platform is only logged; the request is still built and sent, with
            	// the type fields left unset here.
            	DMLog.w("WupAuthApi", "buildAccountBaseInfoForLogin: Invalid platform [" + platform + "]");
            }
            
            acctBaseInfo.strAppId = this.accountManager.getTokenForPlatform(platform);
        } else {
        	acctBaseInfo = new AIAccountBaseInfo();
            if (platform == ELoginPlatform.WX) {
            	acctBaseInfo.eAcctType = 3;
                acctBaseInfo.iTokenType = 2;
            } else if (platform == ELoginPlatform.QQOpen) {
            	acctBaseInfo.eAcctType = 2;
                acctBaseInfo.iTokenType = 7;
            } else {
            	DMLog.w("WupAuthApi", "buildAccountBaseInfoForLogin: Invalid platform [" + platform + "]");
            }
            // The refresh branch sets id, access token and getAppId for every platform, WX
            // included.
            acctBaseInfo.strAcctId = openId;
            acctBaseInfo.strAccessToken = accessToken;
            acctBaseInfo.strAppId = this.accountManager.getAppId();
        }
        req.sAccountBaseInfo = acctBaseInfo;

        /* build strJsonBlobInfo */
        if (platform == ELoginPlatform.WX) {
        	JSONObject jsonObject = new JSONObject();
        	try {
            	if (dualLogin) {
                	jsonObject.put("code", code);
                } else {
                	jsonObject.put("refreshToken", refreshToken);
                }
            } catch (JSONException e) {
            }
            req.strJsonBlobInfo = jsonObject.toString();
        }

        // No field of the device info is set before it is sent.
        AIDeviceBaseInfo deviceBaseInfo = new AIDeviceBaseInfo();
        req.sDeviceBaseInfo = deviceBaseInfo;
        
        req.strLoginType = dualLogin ? "LOGIN" : "REFRESH";

        AcctResponse resp = new AcctResponse();
        this.wupManager.sendRequest("AppLogicServer", "manageAcct", "request", req, "response", resp, new WupManager.WupOneOneCallback<AcctResponse>() {
            @Override
            public void onSuccess(AcctResponse resp) {
                // A nonzero retCode skips JSON parsing and ends in the report and -233002 at the
                // bottom of this method.
                if (resp.retCode == 0) {
                    JSONObject json;
                    try {
                        // A blob that cannot be parsed as a JSON object ends in -233005 plus a
                        // report.
                        json = new JSONObject(resp.strJsonBlobInfo);
                    } catch (JSONException e) {
                        int code = -233005;
                        DMLog.e("WupAuthApi", "manageAccount: code = [" + code + "], message = [Failed to parse JSON], platform = [" + platform + "]");
                        NewReportManager.getInstance().report(new ExceptionReport(errorCode(platform, dualLogin), "fail to parse strJsonBlobInfo"));
                        callback.onError(code);
                        return;
                    }

                    // optInt yields 0 when Code is absent, so a blob without Code fails with
                    // -233002.
                    int iCode = json.optInt("Code");
                    if (iCode != 200) {
                    	int code = -233002;
                        DMLog.e("WupAuthApi", "manageAccount: response.strJsonBlobInfo.Code = [" + iCode + "], response.errMsg = [" + resp.errMsg + "], platform = [" + platform + "]");
                        NewReportManager.getInstance().report(new ExceptionReport(errorCode(platform, dualLogin), "icode = " + iCode));
                        callback.onError(code);
                        return;
                    }

                    // Only a QQOpen refresh must also carry TokenOk equal to 1. A missing TokenOk
                    // reads as 0 and fails with -233002.
                    if (platform == ELoginPlatform.QQOpen && !dualLogin) {
                    	int tokenOk = json.optInt("TokenOk");
                        if (tokenOk != 1) {
                        	int code = -233002;
                            DMLog.e("WupAuthApi", "manageAccount: response.strJsonBlobInfo.TokenOk = [" + tokenOk + "], response.errMsg = [" + resp.errMsg + "], platform = [" + platform + "]");
                            NewReportManager.getInstance().report(new ExceptionReport(errorCode(platform, false), "tokenOk = " + tokenOk));
                            callback.onError(code);
                            return;
                        }
                    }
                    
                    /* 解析TVS的返回 */
                    ManageAcctResult result = new ManageAcctResult();
                    // operType echoes the server's strLoginType, and both platforms put TvsId into
                    // operSubType.
                    result.operType = resp.strLoginType;
                    if (platform == ELoginPlatform.WX) {
                    	result.operSubType = json.optString("TvsId");
                        result.openID = json.optString("OpenId");
                        result.accessToken = json.optString("AccessToken");
                        result.refreshToken = json.optString("RefreshToken");
                        result.expireTime = json.optLong("ExpireTime");
                        result.unionID = json.optString("UnionId");
                        result.headImgUrl = json.optString("HeadImgUrl");
                        result.nickname = json.optString("NickName");
                        result.sex = json.optInt("Sex");
                    } else if (platform == ELoginPlatform.QQOpen) {
                    	result.operSubType = json.optString("TvsId");
                    }
                    result.phoneNumber = json.optString("PhoneNumber");
                    
                    DMLog.i("WupAuthApi", "manageAccount: succeed");
                    callback.onSuccess(result);
                    return;
                }
                DMLog.e("WupAuthApi", "manageAccount: response.retCode = [" + resp.retCode + "], response.errMsg = [" + resp.errMsg + "], platform = [" + platform + "]");
                NewReportManager.getInstance().report(new ExceptionReport(errorCode(platform, dualLogin), "retCode = " + resp.retCode));
                // All three server-side rejections give the caller the same -233002, while the
                // report carries the platform and mode code from errorCode.
                callback.onError(-233002);
                return;
            }

            @Override
            public void onError(int code, String message) {
                // Transport failures pass their code straight to the caller and are logged but not
                // reported.
                DMLog.e("WupAuthApi", "manageAccount: code = [" + code + "], message = [" + message + "]");
                callback.onError(code);
            }
        });
    }

}
