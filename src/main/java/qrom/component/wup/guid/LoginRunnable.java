/*
 * Builds and sends one pickGuid request to WehomeBusinessServer, carrying the current guid and
 * device identifiers. run does nothing while the engine's isRequesting flag is set, or when the
 * base info has no QUA. Otherwise it collects the held guid as hex, the package name, the QUA, the
 * device IMEI and the Wi-Fi MAC address. These go into a PickGuidReq, which is sent through
 * RequestManager with the engine passed alongside. The flag is set only when the send returns a
 * positive value, so a failed send leaves later runs free to try again.
 */
package qrom.component.wup.guid;

import TRom.RomBaseInfo;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupBaseConfig;
import qrom.component.wup.QRomWupDataBuilder;
import qrom.component.wup.apiv2.RomBaseInfoBuilder;
import qrom.component.wup.base.ContextHolder;
import qrom.component.wup.base.WupConfig;
import qrom.component.wup.base.utils.StringUtil;
import qrom.component.wup.manager.EnvironmentInfo;
import qrom.component.wup.manager.RequestManager;
import qrom.component.wup.request.WupRequest;

import wehome.PickGuidReq;

class LoginRunnable implements Runnable {
    /**
     * Shared engine whose guid, request flag and request parameters run reads and updates.
     */
    public final ItemClickListener engine;

    public LoginRunnable(ItemClickListener engine) {
        this.engine = engine;
    }

    @Override
    public final void run() {
        ItemClickListener guidEngine = engine;
        // Guards against overlapping requests. Nothing in run clears the flag, only sets it after
        // a successful send.
        if (!guidEngine.isRequesting) {
            RomBaseInfo baseInfo = new RomBaseInfoBuilder().build();
            // Without a QUA the run ends before anything is sent and the request flag is left
            // untouched.
            if (StringUtil.isEmpty(baseInfo.getSQUA())) {
                QRomLog.e("GuidEngine", "doRequestLogin() cancelled, not qua is set!");
                return;
            }
            if (StringUtil.isEmpty(baseInfo.getSQIMEI())) {
                baseInfo.setSQIMEI("-20001");
            }
            if (baseInfo.getSQIMEI().startsWith("-")) {
                if (StringUtil.isEmpty(EnvironmentInfo.getInstance().fallbackId.getValue())) {
                    baseInfo.setSQIMEI(baseInfo.getSQIMEI() + "_null");
                } else {
                    baseInfo.setSQIMEI(baseInfo.getSQIMEI() + "_" + EnvironmentInfo.getInstance().fallbackId.getValue());
                }
            }
            // The currently held guid, hex-encoded, is sent as the first request field.
            String byteToHexString = StringUtil.byteToHexString(guidEngine.guidHolder.guid);
            String packageName = ContextHolder.getApplicationContext().getPackageName();
            String str = EnvironmentInfo.getInstance().getQua();
            // Device IMEI; stays null in stand-alone mode
            QRomWupBaseConfig config = WupConfig.get();
            String deviceManager = null;
            if (config != null && config.isStandAlone()) {
                QRomLog.i("GuidEngine", "doRequestLogin: imei set to null in StandAlone mode.");
            } else {
                // Outside stand-alone mode the IMEI becomes the upper-cased device id, or an empty
                // string when there is no context, no telephony service or no id.
                Context applicationContext = ContextHolder.getApplicationContext();
                if (applicationContext != null) {
                    if (TextUtils.isEmpty(null)) {
                        TelephonyManager telephonyManager = (TelephonyManager) applicationContext.getSystemService("phone");
                        if (telephonyManager != null) {
                            String imei = "";
                            // getDeviceId can throw, for example a SecurityException without
                            // phone-state permission. The exception is printed and imei keeps its
                            // empty default.
                            try {
                                imei = telephonyManager.getDeviceId();
                                QRomLog.trace("DeviceUtils", "telephonyManager.getDeviceId() imei = " + imei);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // TextUtils.isEmpty covers both a null return from getDeviceId and the
                            // empty default left after an exception.
                            if (TextUtils.isEmpty(imei)) {
                                QRomLog.trace("DeviceUtils", "SimManager is unavailable now!");
                            }
                            if (!TextUtils.isEmpty(imei)) {
                                deviceManager = imei.toUpperCase();
                            } else {
                                deviceManager = "";
                            }
                        } else if (TextUtils.isEmpty(null)) {
                            deviceManager = "";
                        }
                    }
                } else {
                    deviceManager = "";
                }
            }
            // The MAC address comes from the current Wi-Fi connection info and is sent as the last
            // request field.
            String macAddressNoPermission = ((WifiManager) ContextHolder.getApplicationContext().getSystemService("wifi"))
                    .getConnectionInfo().getMacAddress();
            PickGuidReq pickGuidReq = new PickGuidReq(byteToHexString, packageName, str, deviceManager, null, macAddressNoPermission);
            StringBuilder sb = new StringBuilder("PickGuidReq send guid:");
            sb.append(byteToHexString);
            sb.append(", businessName:");
            sb.append(packageName);
            sb.append(", qua:");
            sb.append(str);
            sb.append(", imei:");
            sb.append(deviceManager);
            sb.append(", macAddress:");
            sb.append(macAddressNoPermission);
            QRomLog.i("GuidEngine", sb.toString());
            // Packs the request as a V3 unipackage for server WehomeBusinessServer, function
            // pickGuid, under parameter name req, sent as a normal request.
            WupRequest request = new WupRequest(QRomWupDataBuilder.createReqUnipackageV3("WehomeBusinessServer", "pickGuid", "req", pickGuidReq), WupRequest.RequestType.NORMAL_REQUEST);
            // Carries the engine's request parameters over to this request's options.
            request.option.requestParam = guidEngine.requestParam;
            // Only a positive return marks the engine as requesting. Zero or a negative value
            // leaves the flag false, so a later run can send again.
            if (RequestManager.getInstance().sendRequest(request, guidEngine) > 0) {
                guidEngine.isRequesting = true;
            }
        }
    }
}
