package com.calverex.smart.panelcaller.bean;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;

/**
 * The device whose panel is asked for, with the panel UI the caller gave in place of the
 * product's own (null when none was given).
 */
public class PanelBean {
    private final DeviceBean deviceBean;
    private final PanelUiBean panelUiBean;

    public PanelBean(DeviceBean deviceBean, PanelUiBean panelUiBean) {
        this.deviceBean = deviceBean;
        this.panelUiBean = panelUiBean;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    /** True when the caller gave a panel UI of its own. */
    public boolean isExtraPanelUi() {
        return panelUiBean != null;
    }

    public UiInfo getUiInfo() {
        return panelUiBean == null ? null : panelUiBean.uiInfo;
    }

    /**
     * True when the given panel UI is malformed (it names no UI to load), so the panel cannot be
     * opened from it and only the panels' update check runs.
     */
    public boolean deformPanelUiParams() {
        return panelUiBean != null && panelUiBean.uiInfo == null;
    }
}
