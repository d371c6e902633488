/*
 * Drives a camera pairing QR code screen: it obtains the code string, renders it as a bitmap for
 * the view, and routes to the search-result flow when activation starts. On construction, a code
 * for the gateway id is fetched from the camera config service, if one is registered. When that
 * code is non-empty, it takes precedence both for display and for binding as a sub-device.
 * Otherwise CameraQRCodeModel produces the code from ssid, password and token, and activation uses
 * QC or QC_NO_WIFI mode depending on whether the ssid is empty.
 */
package com.calverex.smart.activator.device.guide.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.WriterException;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.calverex.smart.activator.device.guide.ui.activity.CameraConfigHelpActivity;
import com.calverex.smart.activator.device.guide.ui.contract.ICameraView;
import com.calverex.smart.activator.device.guide.ui.model.CameraQRCodeModel;
import com.calverex.smart.activator.device.guide.ui.model.ICameraQRCodeModel;
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.smart.activator.ui.kit.utils.QrCodeUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.ipc.panel.api.AbsCameraConfigService;
import com.calverex.smart.utils.DensityUtil;
import com.calverex.smart.utils.ToastUtil;

public class CameraQRCodeFragmentPresenter extends BaseQRCodePresenter {

    private ICameraView mView;

    private ICameraQRCodeModel mModel;

    private Activity context;

    private AbsCameraConfigService mCameraConfigService;
    /**
     * Preset code from the camera config service; it stays null when the service is absent, which
     * leads to the model-generated path.
     */
    private String mQRCode;

    private String mGwId;
    private String mSsid;
    private String mPass;
    private String mToken;

    public CameraQRCodeFragmentPresenter(Context context, ICameraView cameraView, String gwId, String ssid, String pass, String token) {
        this.mView = cameraView;
        // The passed Context must actually be an Activity, otherwise this cast throws; the
        // Activity is later needed for runOnUiThread and routing.
        this.context = (Activity) context;
        mModel = new CameraQRCodeModel();
        mCameraConfigService = (AbsCameraConfigService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraConfigService.class.getName());
        if (mCameraConfigService != null) {
            mQRCode = mCameraConfigService.getConfigQRCode(gwId);
        }
        mGwId = gwId;
        mSsid = ssid;
        mPass = pass;
        mToken = token;
    }

    private int getCurrentLinkmode() {
        int currentMode = ConfigModeEnum.QC.getType();
        // An empty or null ssid means pairing without Wi-Fi credentials, so QC_NO_WIFI replaces
        // QC; startActivator applies the same rule.
        if (TextUtils.isEmpty(mSsid)) {
            currentMode = ConfigModeEnum.QC_NO_WIFI.getType();
        }
        return currentMode;
    }

    @Override
    public void createQRCode() {
        if (!TextUtils.isEmpty(mQRCode)) {
            createQRCode(mQRCode);
        } else {
            // On success the model delivers a String, which is cast and rendered; on error, only a
            // toast with the message is shown and no bitmap reaches the view.
            mModel.createQRCodeUrl(mSsid, mPass, mToken, new IResultResponse() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    ToastUtil.showToast(context, errorMsg);
                }

                @Override
                public void onSuccess(Object data) {
                    createQRCode((String) data);
                }
            });
        }
    }

    @Override
    public void gotoHelpActivity(Context activity) {
        // The help click is recorded with the current link mode before the help screen opens.
        ThingActivatorEventPointsUploadKit.getInstance().clickQrcodePageHelp(getCurrentLinkmode());
        Intent intent = new Intent(activity, CameraConfigHelpActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the supplied Context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void startActivator() {
        // Both the preset code and the gateway id must be non-empty; if either is missing, normal
        // Wi-Fi QR activation is used instead.
        if (!TextUtils.isEmpty(mQRCode) && !TextUtils.isEmpty(mGwId)) {
            // 只绑定子设备
            RouterOperator.INSTANCE.goToSearchResult(context, ConfigModeEnum.ZIGSUB.getType(), null, null, null, mGwId);
            return;
        }
        ConfigModeEnum mode = TextUtils.isEmpty(mSsid) ? ConfigModeEnum.QC_NO_WIFI : ConfigModeEnum.QC;
        // The gateway id argument is null on this path, while ssid, password and token are passed
        // through.
        RouterOperator.INSTANCE.goToSearchResult(context, mode.getType(), mSsid, mPass, mToken, null);
    }


    public void createQRCode(final String addressUrl) {
        // The QR width is the screen width minus a 50 dip margin converted by DensityUtil, so the
        // code spans nearly the full screen.
        int width = DensityUtil.getScreenDispalyWidth(context) - DensityUtil.dip2px(context, 50.0F);
        Bitmap bitmap = null;
        try {
            bitmap = QrCodeUtils.createQRCode(addressUrl, width);
        } catch (WriterException e) {
            L.d("CameraQRCodeFragmentPresenter", e.getLocalizedMessage());
        }
        final Bitmap finalBitmap = bitmap;

        // The bitmap is built on the calling thread, which may be an SDK callback thread, but the
        // view update is always posted to the UI thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    mView.showQRCode(finalBitmap);
                }
            }
        });
    }
}
