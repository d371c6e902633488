/*
 * Receives the reply to a phone-binding request and treats it as bound only when the header
 * retCode is 0 and iBindOK is 1.
 */
package com.tencent.ai.tvs.core.account.api;

import SmartService.BindPhoneNumberRsp;

import com.tencent.ai.tvs.base.wup.WupManager;

// Every outcome ends by throwing a NullPointerException.
class BindPhoneCallback implements WupManager.WupOneOneCallback<BindPhoneNumberRsp> {
	@Override
	public void onSuccess(BindPhoneNumberRsp resp) {
		if (resp.stRspHeader.retCode == 0 && resp.iBindOK == 1) {
			throw null;
		}
		throw null;
	}

	@Override
	public void onError(int code, String message) {
		throw null;
	}
}
