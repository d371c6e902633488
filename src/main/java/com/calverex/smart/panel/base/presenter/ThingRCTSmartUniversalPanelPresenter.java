/*
 * Fills devInfo from the opening arguments alone: the UI name, its id and phase from the UI info,
 * and the product id. With null arguments the bundle stays empty. It is never null, so
 * getLaunchOptions always uses it as built.
 */
package com.calverex.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.sdk.bean.UiInfo;

/** A panel bundle opened with no device: its launch options come from the bundle's own data. */
public class ThingRCTSmartUniversalPanelPresenter extends ThingRCTPanelPresenter {
    private final Bundle mArgs;

    public ThingRCTSmartUniversalPanelPresenter(Activity activity, Bundle args) {
        super(activity);
        mArgs = args;
    }

    @Override
    protected Bundle getDevInfo() {
        Bundle devInfo = new Bundle();
        UiInfo uiInfo = mArgs == null ? null : PanelActivityParameterUtil.getUiInfo(mArgs);
        if (uiInfo != null && uiInfo.getUi() != null) {
            devInfo.putString("ui", uiInfo.getUi());
            // The UI id is the text before the first underscore, so "abc_1.0" gives "abc". A name
            // with no underscore is kept whole.
            devInfo.putString("uiId", uiInfo.getUi().split("_")[0]);
            devInfo.putString("uiPhase", uiInfo.getPhase());
        }
        if (mArgs != null) {
            devInfo.putString("productId", PanelActivityParameterUtil.getProductId(mArgs));
        }
        return devInfo;
    }
}
