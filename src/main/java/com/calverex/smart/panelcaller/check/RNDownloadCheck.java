/*
 * Checks whether the device's panel UI can be opened, as one step of the click-handling chain. It
 * takes the UI info from the product or, for an extra panel UI, from the supplied panel bean.
 * onDeal returns 4 when the UI info is missing, when an RN panel is not yet found locally, or when
 * the type is "NA". Every other case returns 2. The missing-RN path also starts an update check,
 * schedules a panel cancel event and reports a statistics event.
 */
package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.event.EventSender;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.upgrade.ThingRCTUpdateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Determine whether the panel is downloaded
 */
public class RNDownloadCheck extends BaseClickDeal<DeviceBean> {
    private static final String TAG = "RNDownloadCheck";
    private Activity mActivity;
    private static final String UI_TYPE_NATIVE = "NA";
    private PanelBean mPanelBean;

    private long mGroupId = -1;

    public RNDownloadCheck(Activity activity, PanelBean panelBean, IPanelCallerCallback callback) {
        this.mActivity = activity;
        this.mPanelBean = panelBean;
        this.panelCallerCallback = callback;
    }

    public RNDownloadCheck(Activity activity, long groupId, PanelBean panelBean, IPanelCallerCallback callback) {
        this(activity, panelBean, callback);
        mGroupId = groupId;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public int onDeal(DeviceBean deviceBean) {
        RNLog.i(TAG, "i18nTime = " + deviceBean.getI18nTime());
        UiInfo uiInfo = null;

        ProductBean productBean = deviceBean.getProductBean();

        if (productBean != null) {
            uiInfo = productBean.getUiInfo();
        }
        // The panel bean's UI info replaces the product's even when it is null, which then ends in
        // the 1008 interruption below.
        if (isExtraPanelUi()) {
            uiInfo = mPanelBean.getUiInfo();
        }

        // if can't find uiInfo exist
        if (uiInfo == null) {
            RNLog.e("error:", "uiInfo==null");
            onWaitingForNextInterrupted("1008", null, null, true);
            return 4;
        }

        if("RN".equals(uiInfo.getType())) {
            //has RN panel
            if (!uiInfo.getRnFind()) {
                // push rnFind == false, need download
                ThingRCTUpdateUtil.getInstance(mActivity).check();
                // The cancel event is posted on the UI thread 100 ms later rather than sent at
                // once, and this path returns 4 without calling onWaitingForNextInterrupted.
                ThreadEnv.ui().executeDelay(new Runnable() {
                    @Override
                    public void run() {
                        EventSender.sendPanelCancelEvent();
                    }
                },100);
                statRNNotFind(deviceBean.getProductId(), uiInfo);
                RNLog.e("error:","rn not found");
                return 4;
            }
        }else {
            // native panel,version not support
            if (TextUtils.equals(UI_TYPE_NATIVE, uiInfo.getType())) {
                RNLog.e("error:","native panel,version not support.");
                onWaitingForNextInterrupted("1111",null,"native panel,version not support.",true);
                return 4;
            }
        }

        return 2;
    }

    /**
     * False when no panel bean was given, so the product's UI info is used.
     */
    private boolean isExtraPanelUi() {
        return mPanelBean != null && mPanelBean.isExtraPanelUi();
    }

    /**
     * Sends the UI version, the product id and the whole UI info serialized as JSON. Nothing is
     * sent when uiInfo is null or when no StatService is registered with MicroServiceManager.
     */
    private void statRNNotFind(String pid, UiInfo uiInfo) {
        if (uiInfo != null) {
            Map<String, String> requestMap = new HashMap<>();
            requestMap.put("uiVersion", uiInfo.getUi());
            requestMap.put("pId", pid);
            requestMap.put("result", JSON.toJSONString(uiInfo));
            StatService service = (StatService) MicroServiceManager.getInstance().findServiceByInterface(StatService.class.getName());
            if (service != null) {
                service.event("7fef56f9dfca91309ac0c114a84c1dc6", requestMap);
            }

        }
    }
}
