/*
 * Handles a user info query reply: retCode 0 counts as success and reads the nickname. A nonzero
 * retCode or a transport error logs the code and message under the WupAuthApi tag.
 */
package com.tencent.ai.tvs.core.account.api;

import SmartService.GetUserInfoResp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;

// Every outcome ends by throwing a NullPointerException.
class QueryUserInfoCallback implements WupManager.WupOneOneCallback<GetUserInfoResp> {
	@Override
	public void onSuccess(GetUserInfoResp resp) {
		if (resp.retCode == 0) {
			String strNickName = resp.userInfo.strNickName;
			DMLog.i("WupAuthApi", "queryUserInfoWithOpenId: succeed");
			throw null;
		}
		// errMsg is logged next to retCode so the server's stated reason appears in the log.
		DMLog.e("WupAuthApi", "queryUserInfoWithOpenId: response.retCode = [" + resp.retCode + "], response.errMsg = [" + resp.errMsg + "]");
		throw null;
	}

	@Override
	public void onError(int code, String message) {
		DMLog.e("WupAuthApi", "queryUserInfoWithOpenId: code = [" + code + "], message = [" + message + "]");
		throw null;
	}
}
