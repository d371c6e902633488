/*
 * Receives the reply to a member status query made through WupManager. A nonzero code is logged as
 * an error, and for VIP members the start and expiry times are checked against a fixed pattern.
 */
package com.tencent.ai.tvs.member.api;

import SmartService.QueryMemberStatusRsp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Callback of querying member status.
 */
class MemberStatusCallback implements WupManager.WupOneOneCallback<QueryMemberStatusRsp> {
    @Override
    public void onSuccess(QueryMemberStatusRsp response) {
        if (response.iCode != 0) {
            DMLog.e("WupMemberApi", "getMemberStatus: response.iCode = [" + response.iCode + "], response.sErrMsg = [" + response.sErrMsg + "]");
            throw null;
        } else {
            // Dates are only checked when iVIP is 1; any other value skips validation.
            if (response.iVIP == 1) {
                // A fresh formatter per call avoids sharing a SimpleDateFormat, which is not
                // thread-safe; it is lenient by default, so an out-of-range field such as month 13
                // rolls over instead of failing.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                try {
                    // Dry run: just check data validity.
                    df.parse(response.sStartTime);
                    df.parse(response.sExpireTime);
                    DMLog.i("WupMemberApi", "getMemberStatus: succeed");
                } catch (ParseException e) {
                    DMLog.e("WupMemberApi", "getMemberStatus: code = [-233005], message = [Fail to parse date: " + response.sStartTime + "," + response.sExpireTime + "]");
                    throw null;
                }
            }
            throw null;
        }
    }

    @Override
    public void onError(int errCode, String retMsg) {
        DMLog.e("WupMemberApi", "getMemberStatus: code = [" + errCode + "], message = [" + retMsg + "]");
        throw null;
    }
}
