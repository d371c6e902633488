/*
 * Receives the result of a device VIP status query made through WupManager and logs the outcome
 * under the WupMemberApi tag.
 */
package com.tencent.ai.tvs.member.api;

import SmartService.QueryDeviceStatusRsp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;

/**
 * Callback of querying device VIP status.
 */
class DeviceStatusCallback implements WupManager.WupOneOneCallback<QueryDeviceStatusRsp> {
    @Override
    public void onSuccess(QueryDeviceStatusRsp response) {
        // A result code of zero counts as success; any other code is logged as an error along with
        // sErrMsg.
        if (response.iCode == 0) {
            DMLog.i("WupMemberApi", "getDeviceStatus: succeed");
            throw null;
        } else {
            DMLog.e("WupMemberApi", "getDeviceStatus: response.iCode = [" + response.iCode + "], response.sErrMsg = [" + response.sErrMsg + "]");
            throw null;
        }
    }


    @Override
    public void onError(int errCode, String retMsg) {
        DMLog.e("WupMemberApi", "getDeviceStatus: code = [" + errCode + "], message = [" + retMsg + "]");
        throw null;
    }
}
