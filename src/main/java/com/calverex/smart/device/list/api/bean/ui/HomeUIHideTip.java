/*
 * A home-list item for the hidden-devices tip of one room bean. It carries two flags: allHide and
 * open. For list diffing, isSameObject matches items through the bean's own isSameObject.
 * hasSameContent also requires equal bean content and equal flags. diff then reports only which
 * flags changed, as a Bundle payload. Both identity checks dereference bean, so bean must be
 * non-null.
 */
package com.calverex.smart.device.list.api.bean.ui;

import android.os.Bundle;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.device.list.api.bean.Diff;
import com.calverex.smart.device.list.api.bean.IRoomUIBean;

/**
 * Home list item showing the tip for hidden devices.
 **/
public class HomeUIHideTip implements IHomeUIItem, Diff {

    private boolean allHide;

    private boolean open;

    private IRoomUIBean bean;

    public HomeUIHideTip(boolean allHide, boolean open, IRoomUIBean bean) {
        this.allHide = allHide;
        this.open = open;
        this.bean = bean;
    }

    @Override
    public Object diff(Object another) {
        if (another instanceof HomeUIHideTip) {
            HomeUIHideTip tip = (HomeUIHideTip) another;
            Bundle bundle = new Bundle();
            // The boxed comparison amounts to comparing the two primitives; tip.allHide is
            // autoboxed for equals.
            if (!Boolean.valueOf(allHide).equals(tip.allHide)) {
                bundle.putString("allHide", "allHide changed. " + tip.allHide);
                BleManagerCallbackHelper.appendAndLog(new StringBuilder("HomeUIHideTip  allHide ").append(allHide)
                        .append("change to "), tip.allHide, "HomeDeviceCardData");
            }
            if (!Boolean.valueOf(open).equals(tip.open)) {
                // The key is "openHide", not "open". For example, if this item has open=false and
                // the other has open=true, the Bundle holds "openHide" mapped to "open changed.
                // true".
                bundle.putString("openHide", "open changed. " + tip.open);
                BleManagerCallbackHelper.appendAndLog(new StringBuilder("HomeUIHideTip  open ").append(open)
                        .append("change to "), tip.open, "HomeDeviceCardData");
            }
            // Returns null when neither flag changed. Bean changes are never put in the payload,
            // even when hasSameContent reports a difference.
            if (bundle.size() > 0) {
                return bundle;
            }
        }
        return null;
    }

    public IRoomUIBean getBean() {
        return bean;
    }

    @Override
    public boolean hasSameContent(Object another) {
        if (another instanceof HomeUIHideTip) {
            HomeUIHideTip hideTip = (HomeUIHideTip) another;
            return this.bean.hasSameContent(hideTip.bean)&&
                    this.open==hideTip.open&&this.allHide==hideTip.allHide;
        }
        return false;
    }

    public boolean isAllHide() {
        return allHide;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public boolean isSameObject(Object another) {
        if (another instanceof HomeUIHideTip) {
            HomeUIHideTip hideTip = (HomeUIHideTip) another;
            return this.bean.isSameObject(hideTip.bean);
        }
        return false;
    }

    public void setAllHide(boolean allHide) {
        this.allHide = allHide;
    }

    public void setBean(IRoomUIBean bean) {
        this.bean = bean;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("HomeUIHideTip{");
        sb.append("allHide=").append(allHide);
        sb.append(", open=").append(open);
        sb.append(", bean=").append(bean);
        sb.append('}');
        return sb.toString();
    }
}
