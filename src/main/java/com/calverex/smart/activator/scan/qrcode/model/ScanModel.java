/*
 * Turns scanned QR text into an action. parseScanResult sends the text through ScanBusiness, and
 * the reply listener chooses what to do from the action name. Enhanced-code, third-party and
 * usable open_url replies are routed from this class directly, after which the host activity is
 * finished; device-connection replies are posted as a ScanBean, and other replies are posted with
 * the raw text through BaseModel's result methods. Routing and finishing cast mContext to
 * Activity, so the model must be built with an Activity. The mini-code config is read from assets
 * on first use and then cached.
 */
package com.calverex.smart.activator.scan.qrcode.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.activator.scan.qrcode.bean.EnhanceQrcodeBean;
import com.calverex.smart.activator.scan.qrcode.bean.MiniCodeBean;
import com.calverex.smart.activator.scan.qrcode.bean.RouteBean;
import com.calverex.smart.activator.scan.qrcode.bean.ScanBean;
import com.calverex.smart.activator.scan.qrcode.bean.ThirdPartyBean;
import com.calverex.smart.activator.scan.qrcode.business.ScanBusiness;
import com.calverex.smart.activator.scan.qrcode.constants.ScanConstant;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.scan.R;
import com.calverex.smart.uispecs.component.toast.ThingToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;

public class ScanModel extends BaseModel {
    /**
     * Codes 5 carries the ScanBean, 6 and 7 carry the raw scan text, and 4 goes through
     * resultError with the server's error code and message.
     */
    public static final int WHAT_SCAN_ACTION_NAME_UPDATE = 7;
    public static final int WHAT_SCAN_PARSE_ERROR = 6;
    public static final int WHAT_SCAN_PARSE_FAILURE = 4;
    public static final int WHAT_SCAN_PARSE_SUCCESS = 5;
    /**
     * Null until the asset is read and parsed; it stays null after a failed load, so the next call
     * tries again.
     */
    private MiniCodeBean miniCodeBean;
    private final ScanBusiness mScanBusiness = new ScanBusiness();

    public ScanModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
    }

    /**
     * Priority "0" picks the ap code, linkMode 19 and "&ap=" plus the hotspot name. Priority "1"
     * picks the blewifi code, linkMode 20 and "&shortLink=" plus the URL-encoded scan text.
     * Example for "1" with pid P, uuid U, pin N:
     * "...miniApp?uniqueCode=<blewifi>&bizValue=P&bizType=1&linkMode=20&uuid=U&pin=N&shortLink=<encoded
     * text>".
     */
    private void enhanceScanLogic(String scanText, ScanBean scanBean) {
        String uniqueCode;
        String extraParams;
        int linkMode;
        try {
            // Serialising and parsing again turns whatever object the reply held into the typed
            // bean.
            EnhanceQrcodeBean enhanceQrcodeBean = JSON.parseObject(JSON.toJSONString(scanBean.getActionData()), EnhanceQrcodeBean.class);
            L.i("scanModel", "enhance data = " + enhanceQrcodeBean);
            MiniCodeBean miniCodeBean = getMiniCodeBean();
            // Both are required; null action data or a config that could not be loaded ends at the
            // error toast below.
            if (enhanceQrcodeBean != null && miniCodeBean != null) {
                String priority = enhanceQrcodeBean.getPriority();
                if (TextUtils.equals(priority, "0")) {
                    uniqueCode = miniCodeBean.getAp();
                    extraParams = "&ap=" + enhanceQrcodeBean.getHotspotName();
                    linkMode = 19;
                } else if (TextUtils.equals(priority, "1")) {
                    uniqueCode = miniCodeBean.getBlewifi();
                    // Encoding keeps '&' and '=' in the scanned text from splitting the query,
                    // e.g. "a&b" becomes "a%26b".
                    extraParams = "&shortLink=" + URLEncoder.encode(scanText, "UTF-8");
                    linkMode = 20;
                } else {
                    ThingToast.show(this.mContext, this.mContext.getString(R.string.thing_activator_get_params_error));
                    return;
                }
                StringBuilder sb = new StringBuilder();
                // A literal reversed at run time forms the start of the path; the query parameters
                // are appended after it.
                sb.append(new StringBuffer("//:tramSayut").reverse().toString());
                sb.append("miniApp?uniqueCode=");
                sb.append(uniqueCode);
                sb.append("&bizValue=");
                sb.append(enhanceQrcodeBean.getPid());
                sb.append("&bizType=1");
                sb.append("&linkMode=");
                sb.append(linkMode);
                sb.append("&uuid=");
                sb.append(enhanceQrcodeBean.getUuid());
                sb.append("&pin=");
                sb.append(enhanceQrcodeBean.getPin());
                sb.append(extraParams);
                String miniProgramPath = sb.toString();
                L.i("scanModel", "miniProgramPath = " + miniProgramPath);
                // After routing, the scanner activity is finished; this cast needs mContext to be
                // an Activity.
                UrlRouter.execute(this.mContext, miniProgramPath);
                ((Activity) this.mContext).finish();
                return;
            }
            ThingToast.show(this.mContext, this.mContext.getString(R.string.thing_activator_get_params_error));
        } catch (Exception e) {
            ThingToast.show(this.mContext, this.mContext.getString(R.string.thing_activator_get_params_error));
        }
    }

    /**
     * Reads the whole asset line by line and joins the lines without newlines. try-with-resources
     * closes the reader, and a missing asset throws IOException to the caller.
     */
    private String getJson() throws IOException {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(this.mContext.getAssets().open("qrminiapp_code_config.json")))) {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    sb.append(readLine);
                } else {
                    return sb.toString();
                }
            }
        }
    }

    /**
     * On the first call the asset is loaded and parsed; on any exception the failure is logged and
     * the still-null cache is returned, so callers must handle null.
     */
    private MiniCodeBean getMiniCodeBean() {
        if (this.miniCodeBean == null) {
            try {
                String json = getJson();
                L.i("scanModel", "getJson = " + json);
                this.miniCodeBean = JSON.parseObject(json, MiniCodeBean.class);
                L.i("scanModel", "miniCodeBean = " + this.miniCodeBean);
                return this.miniCodeBean;
            } catch (Exception e) {
                LogUtils.logException("getMiniCodeBean exception = ", "scanModel", e);
                return this.miniCodeBean;
            }
        }
        return this.miniCodeBean;
    }

    private void startThirdPartyDeviceConfig(ScanBean scanBean) {
        try {
            // A null bean or URL, or a parse error, throws here or in routing, and the catch shows
            // the error toast.
            ThirdPartyBean thirdPartyBean = JSON.parseObject(JSON.toJSONString(scanBean.getActionData()), ThirdPartyBean.class);
            L.i("scanModel", "thirdParty data = " + thirdPartyBean);
            String miniprogramUrl = thirdPartyBean.getMiniprogramUrl();
            L.i("scanModel", "miniprogram url = " + miniprogramUrl);
            UrlRouter.execute(this.mContext, miniprogramUrl);
            ((Activity) this.mContext).finish();
        } catch (Exception e) {
            ThingToast.show(this.mContext, this.mContext.getString(R.string.thing_activator_get_params_error));
        }
    }

    @Override // com.calverex.smart.android.mvp.model.BaseModel
    public void onDestroy() {
        // Forwards teardown to ScanBusiness, the model's only network object.
        this.mScanBusiness.onDestroy();
    }

    @SuppressLint({"JavaChineseString"})
    public void parseScanResult(final String scanText) {
        this.mScanBusiness.parseScanResult(scanText, new Business.ResultListener<ScanBean>() {
            @Override // com.calverex.smart.android.network.Business.ResultListener
            public void onFailure(BusinessResponse businessResponse, ScanBean scanBean, String apiName) {
                // An unrecognized protocol is reported as WHAT_SCAN_PARSE_ERROR carrying the raw
                // text, not as a failure.
                if (businessResponse.getErrorCode().equals("QR_PROTOCOL_NOT_RECOGNIZED")) {
                    ScanModel.this.resultSuccess(WHAT_SCAN_PARSE_ERROR, scanText);
                    return;
                }
                // Every other server error is posted as code 4 with the server's code and message.
                ScanModel.this.resultError(WHAT_SCAN_PARSE_FAILURE, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override // com.calverex.smart.android.network.Business.ResultListener
            public void onSuccess(BusinessResponse businessResponse, ScanBean scanBean, String apiName) {
                // A reply with no bean or no action name is handled like an unrecognised protocol:
                // code 6 with the raw text.
                if (scanBean == null || scanBean.getActionName() == null) {
                    ScanModel.this.resultSuccess(WHAT_SCAN_PARSE_ERROR, scanText);
                    return;
                }
                String actionName = scanBean.getActionName();
                L.i("scanModel", "scanbean = " + scanBean);
                // The enhanced and third-party paths route from here and post no message when they
                // succeed.
                if (actionName.equals("device_net_conn_enhance_qrcode")) {
                    ScanModel.this.enhanceScanLogic(scanText, scanBean);
                    return;
                }
                if (actionName.equals("device_net_conn_third_party")) {
                    ScanModel.this.startThirdPartyDeviceConfig(scanBean);
                    return;
                }
                // These eight device-connection action names are posted as code 5 with the bean
                // itself.
                if (actionName.equals("device_net_conn") || actionName.equals("device_net_conn_multi_ver") || actionName.equals("device_net_conn_bind_nb") || actionName.equals("device_net_conn_virtual") || actionName.equals("device_net_conn_bind_blue") || actionName.equals(ScanConstant.DEVICE_NET_CONN_BIND_LINK) || actionName.equals("device_net_conn_bind_local") || actionName.equals("device_net_conn_bind_third_blue")) {
                    // This action name is rewritten before it is passed on, so receivers of
                    // WHAT_SCAN_PARSE_SUCCESS see "device_net_conn_bind_thinglink" instead.
                    if (actionName.equals(ScanConstant.DEVICE_NET_CONN_BIND_LINK)) {
                        scanBean.setActionName("device_net_conn_bind_thinglink");
                    }
                    ScanModel.this.resultSuccess(WHAT_SCAN_PARSE_SUCCESS, scanBean);
                } else if (!"open_url".equals(actionName) || scanBean.getActionData() == null) {
                    ScanModel.this.resultSuccess(WHAT_SCAN_ACTION_NAME_UPDATE, scanText);
                } else {
                    try {
                        String linkURL = JSON.parseObject(JSON.toJSONString(scanBean.getActionData()), RouteBean.class).getLinkURL();
                        if (TextUtils.isEmpty(linkURL)) {
                            ScanModel.this.resultSuccess(WHAT_SCAN_ACTION_NAME_UPDATE, scanText);
                            return;
                        }
                        // The token is everything after the first '=': "qrLogin?token=abc" gives
                        // "abc", and "qrLogin?token=a=b" gives "a=b". It is passed in a bundle to
                        // the app scheme's login_qrlogin route.
                        if (linkURL.startsWith("qrLogin?token")) {
                            String substring = linkURL.substring(linkURL.indexOf("=") + 1);
                            Bundle bundle = new Bundle();
                            bundle.putString("token", substring);
                            UrlRouter.execute(ScanModel.this.mContext, UrlRouter.getScheme() + "://login_qrlogin", bundle);
                        } else {
                            // Any other non-empty link is routed as it stands.
                            UrlRouter.execute(ScanModel.this.mContext, linkURL);
                        }
                        ((Activity) ScanModel.this.mContext).finish();
                    } catch (Exception e) {
                        // A parse or routing exception is logged and a toast is shown instead of
                        // finishing.
                        LogUtils.logException("parse panelBean exception = ", "scanModel", e);
                        ThingToast.show(ScanModel.this.mContext, "");
                    }
                }
            }
        });
    }
}
