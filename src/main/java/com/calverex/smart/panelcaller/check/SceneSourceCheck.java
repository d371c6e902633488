/*
 * Fetches scene-specific panel UI info before the panel opens, when the launch bundle carries a
 * non-zero "scene" value. onDeal first rejects a missing device or an empty device id with 1004,
 * then starts getPanelInfo and returns 0 while the request runs. On success the result is cached
 * per product and scene, copied into a fresh DeviceBean and passed to deal. On failure the chain
 * is interrupted with 1002. mIsReady is set in both callbacks and keeps the fetch from starting
 * again.
 */
package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.panelcaller.R;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.bean.PanelInfoReqBean;
import com.calverex.smart.panelcaller.business.PanelBusiness;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.utils.NumberUtils;

public class SceneSourceCheck extends BaseClickDeal<DeviceBean> {
    private static final String TAG = "SceneSourceCheck";

    /**
     * Bundle key
     */
    static final String SCENE_KEY = "scene";

    /**
     * Set only from the request callbacks, on failure as well as success; once true, onDeal no
     * longer starts a fetch and returns 2.
     */
    boolean mIsReady;

    private PanelBusiness mPanelBusiness;

    Activity mActivity;

    Bundle mLaunchBundle;

    Business mBusinessReq;

    public SceneSourceCheck(Activity activity, Bundle bundle, IPanelCallerCallback callback) {
        this.mLaunchBundle = bundle;
        this.mActivity = activity;
        mPanelBusiness = new PanelBusiness();
        this.panelCallerCallback = callback;
    }


    /**
     * The scene string is converted with NumberUtils.toLong, and the bundle's "extension" value is
     * added only when non-empty. mLaunchBundle must be non-null here, and onDeal checks that
     * before calling.
     */
    private void updateData(final DeviceBean deviceBean, final String scene, boolean hasCache) {
        RNLog.i(RNLog.TAG_PRE, "SceneSourceCheck updateData---0");
        PanelInfoReqBean panelInfoReqBean = new PanelInfoReqBean();
        panelInfoReqBean.setPid(deviceBean.getProductId());
        panelInfoReqBean.setScene(NumberUtils.toLong(scene));

        String extension = mLaunchBundle.getString("extension");
        if (!TextUtils.isEmpty(extension)) {
            panelInfoReqBean.setExtension(extension);
        }

        RNLog.i(RNLog.TAG_PRE, "SceneSourceCheck updateData---1");

        mPanelBusiness.getPanelInfo(panelInfoReqBean, new Business.ResultListener<UiInfo>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, UiInfo uiInfo, String errorCode) {
                RNLog.e(RNLog.TAG_PRE, "SceneSourceCheck getPanelInfo onFailure");
                mIsReady = true;
                // The user-facing message is looked up from the response error code, while the
                // third argument carries both the code and the message as detail text.
                String msg = NetworkErrorHandler.getErrorMessageByCode(mActivity, bizResponse.getErrorCode());
                onWaitingForNextInterrupted("1002", msg
                        , "SceneSourceCheck getPanelInfo:errorCode=" + bizResponse.getErrorCode() + ",errorMessage=" + bizResponse.getErrorMsg(), true);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, UiInfo uiInfo, String errorCode) {
                RNLog.i(RNLog.TAG_PRE, "SceneSourceCheck getPanelInfo success");
                mIsReady = true;
                //Cache the result locally
                String retObj = JSON.toJSONString(uiInfo);
                // Cache keys are "<productId>_<scene>". For example, product "p1" with scene "12"
                // gives "p1_12" for the JSON and "p1_12_appRnVersion" for the app RN version.
                ThingSecurityPreferenceGlobalUtil.set(deviceBean.getProductId() + "_" + scene, retObj);
                ThingSecurityPreferenceGlobalUtil.set(deviceBean.getProductId() + "_" + scene + "_appRnVersion", uiInfo.getAppRnVersion());

                if (!hasCache) {
                    updateUIInfoToNext(deviceBean, uiInfo);
                    return;
                }
                onWaitingForNextInterrupted("1002", null, "SceneSourceCheck getPanelInfo: hasCache == true", true);
            }

        });

    }

    /**
     * Calls onDestroy on each request object that exists; mPanelBusiness is the one that runs
     * getPanelInfo here.
     */
    @Override
    public void onCancel() {
        RNLog.w(TAG, "onCancel");
        if (mBusinessReq != null) {
            mBusinessReq.onDestroy();
        }
        if (mPanelBusiness != null) {
            mPanelBusiness.onDestroy();
        }
    }

    /**
     * Copies the device data with the given uiInfo and passes it on to deal
     */
    public void updateUIInfoToNext(DeviceBean deviceBean, UiInfo uiInfo) {
        String appRnVersion = uiInfo.getAppRnVersion();
        // A JSON round trip builds a separate DeviceBean, so the bean passed in is left unchanged.
        // The app RN version is overwritten only when the new UI info has one.
        DeviceBean newDeviceBean = JSON.parseObject(JSON.toJSON(deviceBean).toString(), DeviceBean.class);
        if (!TextUtils.isEmpty(appRnVersion)) {
            newDeviceBean.setAppRnVersion(appRnVersion);
        }
        newDeviceBean.getProductBean().setUiInfo(uiInfo);
        RNLog.i(RNLog.TAG_PRE, "SceneSourceCheck updateUIInfoToNext  deal");
        // mIsReady is already true at this point, so if this bean reaches onDeal again the scene
        // fetch is skipped and 2 is returned.
        deal(newDeviceBean);
    }

    @Override
    public int onDeal(DeviceBean deviceBean) {
        if (deviceBean == null || TextUtils.isEmpty(deviceBean.getDevId())) {
            String msg = mActivity.getString(R.string.no_device_found);
            RNLog.e("error:", msg);
            onWaitingForNextInterrupted("1004", msg, null, true);
            return 4;
        }
        RNLog.i(TAG, "i18nTime = " + deviceBean.getI18nTime());
        // The fetch runs only once, only with a bundle, and only for a scene that is non-empty and
        // not "0". For example, scene "0" or no scene goes straight to return 2.
        if (!mIsReady && mLaunchBundle != null && !TextUtils.isEmpty(mLaunchBundle.getString(SCENE_KEY)) && !"0".equals(mLaunchBundle.getString(SCENE_KEY))) {
            updateData(deviceBean, mLaunchBundle.getString(SCENE_KEY), false);
            return 0;
        }
        return 2;
    }

}
