/*
 * Handles the reply to a captcha request. Success requires the response header to show both
 * retCode 0 and iCode 200, yet success and failure end the same way.
 */
package com.tencent.ai.tvs.core.account.api;

import SmartService.CaptchaRsp;
import SmartService.IDCenterResponseHeader;

import com.tencent.ai.tvs.base.wup.WupManager;

// Every outcome ends by throwing a NullPointerException.
class CaptchaCallback implements WupManager.WupOneOneCallback<CaptchaRsp> {
	@Override
	public void onSuccess(CaptchaRsp resp) {
		IDCenterResponseHeader header = resp.stRspHeader;
		if (header.retCode == 0 && header.iCode == 200) {
			throw null;
		}
		throw null;
	}

	@Override
	public void onError(int code, String message) {
		throw null;
	}
}
