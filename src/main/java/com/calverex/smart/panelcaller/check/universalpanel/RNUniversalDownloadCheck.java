/*
 * Checks a UiInfo directly as one step of the universal panel chain. A null value returns 4
 * without notifying anyone, type "NA" shows a toast and returns 4, and every other type returns 2.
 */
package com.calverex.smart.panelcaller.check.universalpanel;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.check.BaseClickDeal;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.utils.ToastUtil;

public class RNUniversalDownloadCheck extends BaseClickDeal<UiInfo> {

    private static final String TAG = "RNUniversalDownloadCheck";

    private static final String UI_TYPE_NATIVE = "NA";

    /**
     * Used only to show the unsupported-native toast.
     */
    private Context context;

    public RNUniversalDownloadCheck(Context context, IPanelCallerCallback callback) {
        this.context = context;
        this.panelCallerCallback = callback;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public int onDeal(UiInfo uiInfo) {
        // Unlike the native case, no toast or interrupt callback is issued here.
        if (uiInfo == null) {
            RNLog.e(TAG, "error: uiInfo == null");
            return 4;
        }
        if (TextUtils.equals("RN", uiInfo.getType())) {

            //has RN panel

        }else {
            // native panel,version not support
            if (TextUtils.equals(UI_TYPE_NATIVE, uiInfo.getType())) {
                ToastUtil.shortToast(context, "native panel,version not support.");
                RNLog.e(TAG, "error: native panel,version not support.");
                return 4;
            }
        }

        return 2;
    }
}
