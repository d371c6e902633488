/*
 * Hands a device over to a companion app for cloud authorization. It checks that a user is logged
 * in and that the device carries a colon-separated product ID, a serial number and a guid. It then
 * packs the account and device details as JSON strings into a custom-scheme URI and launches the
 * app through an explicit VIEW intent. If that app is not installed, it opens a web download page
 * for it instead. Each failed precondition is logged and reported with code 20002, and the method
 * returns without launching anything.
 */
package com.tencent.ai.tvs.tskm.internal;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.ExceptionReport;
import com.tencent.ai.tvs.base.report.NewReportManager;
import com.tencent.ai.tvs.core.account.impl.AccountInfoManagerImpl;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.tskm.TVSThirdPartyAuth;
import com.tencent.ai.tvs.web.dmsdk.ITskm;

import java.util.EnumMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudDdAuth implements ITskm {
    @Override
    public final void sendToDevice(TVSDevice tvsDevice, String actFullName) {
        // The application context held by LoginProxy is used both for the package name placed in
        // the URI and for starting activities.
        Context context = LoginProxy.getInstance().context;
        EnumMap cpMap = TVSThirdPartyAuth.thirdPartyCpMap;
        DMLog.i("TVSThirdPartyAuth", "requestCloudDDAuth: context = [" + context + "], tvsDevice = [" + tvsDevice + "], actFullName = [" + actFullName + "], ddAuthRedirectUrl = [null]");
        String accountInfo = "";
        String deviceInfo = "";
        // A null platform on the account manager is treated as "not logged in".
        if (LoginProxy.getInstance().accountInfoManager.platform == null) {
            DMLog.i("TVSThirdPartyAuth", "requestCloudDDAuth: not login");
            NewReportManager.getInstance().sendExceptionReport(new ExceptionReport(20002, "not login"));
            return;
        }
        // All of these device fields end up in the URI, so the product ID must contain a colon and
        // the serial number and guid must be non-empty.
        if (tvsDevice == null || TextUtils.isEmpty(tvsDevice.productID) || !tvsDevice.productID.contains(":") || TextUtils.isEmpty(tvsDevice.dsn) || TextUtils.isEmpty(tvsDevice.guid)) {
            DMLog.i("TVSThirdPartyAuth", "requestCloudDDAuth: invalid device: " + tvsDevice);
            NewReportManager.getInstance().sendExceptionReport(new ExceptionReport(20002, "invalid device " + tvsDevice));
            return;
        }
        String id = tvsDevice.productID;
        String dsn = tvsDevice.dsn;
        String guid = tvsDevice.guid;
        //用户信息
        AccountInfoManagerImpl accountInfoManager = LoginProxy.getInstance().accountInfoManager;
        // If a JSONException is thrown, the affected string stays at its initial empty value and
        // the launch still goes ahead.
        try {
            JSONObject accJson = new JSONObject();
            ELoginPlatform loginPlatform = accountInfoManager.platform;
            // The account type is sent as the platform enum's ordinal, or -1 if the platform is
            // null, so reordering ELoginPlatform changes the values sent.
            accJson.put("accttype", loginPlatform != null ? loginPlatform.ordinal() : -1);
            // The appid field is filled from getTokenForPlatform for the current platform.
            accJson.put("acctappid", accountInfoManager.getTokenForPlatform(accountInfoManager.platform));
            accJson.put("acctopenid", accountInfoManager.openId);
            accJson.put("accttoken", accountInfoManager.accessToken);
            accountInfo = accJson.toString();

            //设备信息
            JSONObject deviceJson = new JSONObject();
            deviceJson.put("devproductid", id);
            deviceJson.put("devdsn", dsn);
            deviceJson.put("devguid", guid);
            deviceInfo = deviceJson.toString();

        } catch (JSONException e) {
        }
        //拼装
        Uri uriData = Uri.parse("dingdang://auth_clouddingdang")
                .buildUpon()
                .appendQueryParameter("acct", accountInfo == null ? "" : accountInfo)
                .appendQueryParameter("devinfo", deviceInfo == null ? "" : deviceInfo)
                .appendQueryParameter("thirdpackagename", context.getPackageName())
                .appendQueryParameter("thirdactfullname", actFullName)
                .appendQueryParameter("ddAuthRedirectUrl", null)
                .build();
        // the query carries the access token, so it is left out of the log
        DMLog.d("TVSThirdPartyAuth", "requestCloudDDAuth: uriData = [" + uriData.buildUpon().clearQuery().build() + "]");

        //发送
        try {
            // The intent names the target package, so only that app can handle it.
            // FLAG_ACTIVITY_NEW_TASK is required because the context used may not be an Activity.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uriData);
            intent.setPackage("com.tencent.ai.dobby");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // This fallback runs only when the target package has no activity for the URI, and it
            // sends the user to the download page for that package in a browser.
            DMLog.e("TVSThirdPartyAuth", "requestCloudDDAuth: Start download URL instead");
            e.printStackTrace();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.tencent.ai.dobby"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
