/*
 * Turns a click on a device card into a call to one of the static handlers in
 * DataToDeviceCardConvertImpl or DataToDeviceCardConvertImpl2, passing on the controller, the
 * card's bean and the clicked view; each listener holds one fixed action code.
 */
package com.calverex.smart.device.list.impl;

import android.view.View;

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.device.list.api.ui.IDeviceListController;

/**
 * Click listener shared by the device card views; {@code action} selects the handler to forward to.
 */
public final class CardActionClickListener implements View.OnClickListener {
    /**
     * Action code from 0 to 8 picks a named handler; any other value, such as 9 or -1, falls
     * through to onSwitchViewClick.
     */
    public final int action;
    public final IDeviceListController controller;
    public final HomeItemUIBean bean;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Codes 0 to 3 go to DataToDeviceCardConvertImpl, while 4 to 8 and the default go to
        // DataToDeviceCardConvertImpl2; each case returns right after its single call.
        switch (this.action) {
            case 0:
                DataToDeviceCardConvertImpl.onSwitchOpenChange(this.controller, this.bean, view);
                return;
            case 1:
                DataToDeviceCardConvertImpl.onSwitchCloseChange(this.controller, this.bean, view);
                return;
            case 2:
                DataToDeviceCardConvertImpl.onBleActiveCardClick(this.controller, this.bean, view);
                return;
            case 3:
                DataToDeviceCardConvertImpl.onSceneClick(this.controller, this.bean, view);
                return;
            case 4:
                DataToDeviceCardConvertImpl2.onRecommendViewClick(this.controller, this.bean, view);
                return;
            case 5:
                DataToDeviceCardConvertImpl2.onSwitchOpenClick(this.controller, this.bean, view);
                return;
            case 6:
                DataToDeviceCardConvertImpl2.onSwitchCloseClick(this.controller, this.bean, view);
                return;
            case 7:
                DataToDeviceCardConvertImpl2.onDevFunctionTextViewClick(this.controller, this.bean, view);
                return;
            case 8:
                DataToDeviceCardConvertImpl2.onFunctionArrowClick(this.controller, this.bean, view);
                return;
            default:
                DataToDeviceCardConvertImpl2.onSwitchViewClick(this.controller, this.bean, view);
                return;
        }
    }

    /**
     * The action code is the last argument, so new CardActionClickListener(controller, bean, 5)
     * routes clicks to onSwitchOpenClick.
     */
    public CardActionClickListener(IDeviceListController iDeviceListController, HomeItemUIBean homeItemUIBean, int i) {
        this.action = i;
        this.controller = iDeviceListController;
        this.bean = homeItemUIBean;
    }
}
