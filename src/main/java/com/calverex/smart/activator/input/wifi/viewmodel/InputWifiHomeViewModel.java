/*
 * Holds what the Wi-Fi input pages read about their caller. init copies each value out of
 * InputWifiParams, and the pages then read them through the getters. The pairing mode and the
 * offered network list are each chosen between two sources: the first source wins when it is
 * non-null. Apart from init, only the Matter network list has a setter, so every other value stays
 * as init left it.
 */
package com.calverex.smart.activator.input.wifi.viewmodel;

import androidx.lifecycle.ViewModel;

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams;
import com.calverex.smart.sdk.bean.ConnectResult;
import com.calverex.smart.sdk.bean.WiFiScanResult;

import java.util.Collections;
import java.util.List;

/**
 * The state the Wi-Fi input pages share: what the page's caller asked for, set once by the host
 * activity from the caller's {@link InputWifiParams}.
 */
public class InputWifiHomeViewModel extends ViewModel {
    private boolean pauseState;
    private String retryWifiSsid;
    private boolean plugPlay;
    /**
     * Defaults to true, so the skip choice shows if init has not run yet; init overwrites it with
     * the caller's showSkip.
     */
    private boolean needSkip = true;
    private boolean matter;
    /**
     * Until init it is an immutable empty list, so adding to it before then throws; init and
     * setMatterWifiList may replace it.
     */
    private List<WiFiScanResult> matterWifiList = Collections.emptyList();
    private boolean support5G;
    private String devId;
    private boolean fullScreenStyle;
    private ConfigModeEnum configModeEnum;
    private boolean forceSelectWifi;
    private List<ThingActiveWifiInfoBean> wifiList = Collections.emptyList();
    private ConnectResult connectResult;

    public void init(InputWifiParams params) {
        // A retry comes back to the network whose password failed.
        pauseState = params.isRetry();
        retryWifiSsid = params.getDefaultWiFiName();
        plugPlay = params.getPlugPlay();
        needSkip = params.getShowSkip();
        matter = params.getMatter();
        // Replaces the empty default with the caller's list as given; the setter below can replace
        // it again after init.
        matterWifiList = params.getMatterWifiList();
        // The guide pages hand the device's 5 GHz support under either name.
        support5G = params.getSupport5G() || params.is5GSupport();
        // The explicit config mode wins; only when it is null does the link mode decide, so a null
        // config mode with link mode X gives X.
        configModeEnum = params.getConfigModeEnum() != null ? params.getConfigModeEnum() : params.getLinkMode();
        forceSelectWifi = params.getForceSelect();
        // A retry offers the networks the device saw.
        wifiList = params.getDefaultWiFiList() != null ? params.getDefaultWiFiList() : params.getWifiList();
    }

    public boolean isPauseState() {
        return pauseState;
    }

    public String getRetryWifiSsid() {
        return retryWifiSsid;
    }

    public boolean isPlugPlay() {
        return plugPlay;
    }

    public boolean isNeedSkip() {
        return needSkip;
    }

    public boolean isMatter() {
        return matter;
    }

    public List<WiFiScanResult> getMatterWifiList() {
        return matterWifiList;
    }

    public boolean getSupport5G() {
        return support5G;
    }

    public String getDevId() {
        return devId;
    }

    public boolean getFullScreenStyle() {
        return fullScreenStyle;
    }

    public void setMatterWifiList(List<WiFiScanResult> matterWifiList) {
        this.matterWifiList = matterWifiList;
    }

    public ConfigModeEnum getConfigModeEnum() {
        return configModeEnum;
    }

    public boolean getForceSelectWifi() {
        return forceSelectWifi;
    }

    public List<ThingActiveWifiInfoBean> getWifiList() {
        return wifiList;
    }

    public ConnectResult getConnectResult() {
        return connectResult;
    }
}
