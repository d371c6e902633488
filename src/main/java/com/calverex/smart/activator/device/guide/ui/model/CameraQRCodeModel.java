/*
 * Produces the string to be encoded in a camera pairing QR code from Wi-Fi credentials and a
 * token, and returns it through an IResultResponse. When isCube reports true, the string is built
 * locally as JSON and returned synchronously. Otherwise the SDK's camera activator builds it, and
 * the result or error arrives through its listener.
 */
package com.calverex.smart.activator.device.guide.ui.model;

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder;
import com.calverex.smart.privatecloud.plug.api.AbsPlugPrivateCloudService;
import com.calverex.smart.privatecloud.plug.api.IPlugPrivateCloud;
import com.calverex.smart.sdk.api.IThingSmartCameraActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;

public class CameraQRCodeModel implements ICameraQRCodeModel {

    /**
     * Backslashes must be escaped before quotes: if quotes went first, the backslash added before
     * each quote would then be doubled too. Example: password a"b becomes a\"b, and a\b becomes
     * a\\b. The token is inserted unescaped.
     */
    private String createQRCode(String ssid, String password, String token) {
        if (ssid.contains("\\")) {
            ssid = ssid.replaceAll("\\\\", "\\\\\\\\");
        }
        if (password.contains("\\")) {
            password = password.replaceAll("\\\\", "\\\\\\\\");
        }

        if (ssid.contains("\"")) {
            ssid = ssid.replaceAll("\"", "\\\\\"");
        }

        if (password.contains("\"")) {
            password = password.replaceAll("\"", "\\\\\"");
        }

        return "{\"p\":\"" + password + "\",\"s\":\"" + ssid + "\",\"t\":\"" + token + "\",\"v\":1}";
    }

    private boolean isCube() {
        // Looks up the private cloud plugin service by interface name; if no service is
        // registered, the method returns false.
        IPlugPrivateCloud plugPrivateCloud = (IPlugPrivateCloud) MicroContext.getServiceManager().findServiceByInterface(AbsPlugPrivateCloudService.class.getName());
        if (plugPrivateCloud != null) {
            int env = plugPrivateCloud.getCloudEnv();
            // Only cloud environments 1 and 2 select the local JSON path.
            if (env == 1 || env == 2) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void createQRCodeUrl(String ssid, String password, String token, final IResultResponse callBack) {
        if (isCube()) {
            String qrCode = createQRCode(ssid, password, token);
            // A null callback is tolerated here, but not on the SDK path below, where callBack is
            // invoked directly.
            if (callBack != null) {
                callBack.onSuccess(qrCode);
            }
        } else {
            ThingCameraActivatorBuilder builder = new ThingCameraActivatorBuilder().setSsid(ssid).setPassword(password)
                    .setToken(token).setListener(new IThingSmartCameraActivatorListener() {
                        @Override
                        public void onQRCodeSuccess(String qrcodeUrl) {
                            callBack.onSuccess(qrcodeUrl);
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            callBack.onError(errorCode, errorMsg);
                        }

                        @Override
                        public void onActiveSuccess(DeviceBean devResp) {

                        }
                    });
            // Completion is asynchronous; onQRCodeSuccess or onError later forwards the result to
            // callBack.
            ThingActivatorDeviceCoreKit.INSTANCE.getActivatorInstance().newCameraDevActivator(builder).createQRCode();
        }

    }
}
