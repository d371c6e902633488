/*
 * Handles a QB id reply: success needs header retCode 0 and iCode 200 and then reads sQBId from
 * stQBId. Any other reply logs retCode, iCode and sErrMessage, and transport errors log the code
 * and message.
 */
package com.tencent.ai.tvs.core.account.api;

import SmartService.QBIdResponse;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;

// Every outcome ends by throwing a NullPointerException.
class TvsAuthCallback implements WupManager.WupOneOneCallback<QBIdResponse> {
	@Override
	public void onSuccess(QBIdResponse resp) {
		// Both header conditions must hold; for example, iCode 200 with a nonzero retCode still
		// takes the failure path.
		if (resp.stRspHeader.retCode == 0 && resp.stRspHeader.iCode == 200) {
			DMLog.i("WupAuthApi", "tvsAuth: succeed");
			String sQBId = resp.stQBId.sQBId;
			throw null;
		}

		DMLog.e("WupAuthApi", "tvsAuth: response.stRspHeader.retCode = [" + resp.stRspHeader.retCode + "], response.stRspHeader.iCode = [" + resp.stRspHeader.iCode + "], response.stRspHeader.sErrMessage = [" + resp.stRspHeader.sErrMessage + "]");
		throw null;
	}

	@Override
	public void onError(int code, String message) {
		DMLog.e("WupAuthApi", "tvsAuth: code = [" + code + "], message = [" + message + "]");
		throw null;
	}
}
