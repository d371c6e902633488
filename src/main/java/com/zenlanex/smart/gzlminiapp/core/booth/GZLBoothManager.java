/*
 * Shows a booth view inside a container for mini apps whose appType is 3, and only when
 * GZLPanelUtils confirms the panel is a device panel. It looks up the product id and UI string
 * through GZLWrapper, takes the category from the UI string, and passes the app's isPendingPause
 * flag to showBoothView. After a show that passed false, it sets the flag to true so that later
 * calls pass true.
 */
package com.zenlanex.smart.gzlminiapp.core.booth;

import android.content.Context;
import android.view.ViewGroup;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

/**
 * 展台管理类，该类为GZL内部使用
 */
public class GZLBoothManager {

    /**
     * 展台显示
     * @param context 上下文
     * @param containerView 容器View
     * @param miniApp 小程序
     */
    public static void showBooth(Context context, ViewGroup containerView, MiniApp miniApp) {
        // Either argument being null logs both values and returns without showing anything; the
        // context is not checked here.
        if (miniApp == null || containerView == null) {
            GZLLog.logError("GZLBoothManager", "--miniApp: " + miniApp
                    + ", containerView: " + containerView, null);
            return;
        }
        if (miniApp.appType == 3) {
            String panelId = miniApp.panelId;
            long panelSeq = miniApp.panelSeq;
            int appType = miniApp.appType;
            boolean isPanelDevice = GZLPanelUtils.isPanelDevice(panelId, panelSeq, appType);
            if (isPanelDevice) {
                // This turns the primitive sequence into a boxed Long of the same value for the
                // product-id lookup, while the UI-string lookup takes the primitive directly.
                Long uPanelSeq = Long.parseLong(String.valueOf(panelSeq));
                String productId = GZLWrapper.INSTANCE.getPanelProductId(
                        panelId, uPanelSeq);
                String uiStr =  GZLWrapper.INSTANCE.getPanelUIString(
                        panelId, panelSeq);
                String categoryType = "";
                // The category is the text before the first underscore. For example, "a_b" gives
                // "a", a string with no underscore gives the whole string, and a null UI string
                // leaves the category empty.
                String[] split = uiStr == null? null: uiStr.split("_");
                if(split!= null) {
                    categoryType = split[0];
                }

                boolean isPendingPause = miniApp.isPendingPause;
                GZLWrapper.INSTANCE.showBoothView( context, containerView, panelId, panelSeq,
                        productId, categoryType, isPendingPause);
                // The flag is read before showBoothView, so this call still passes the old value
                // and only later calls see true.
                if (!isPendingPause) {
                    // 状态一致，避免多次展示
                    miniApp.isPendingPause = true;
                }
            }
        }
    }

}
