package com.calverex.smart.activator.search.result.ui.inter;

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean;
import com.calverex.smart.sdk.bean.WiFiScanResult;

import java.util.List;

import kotlin.Pair;

/**
 * What SearchDeviceListPresenter asks of the search result list: the rows it holds, the Wi-Fi
 * the user gave, and the redraw of rows as their pairing moves on.
 */
public interface ISearchDeviceListView {

    void openWifiChoose(List<WiFiScanResult> wifiList, boolean isPlugPlay);

    void requestWifiInfo(boolean isPnp, boolean is5G, boolean isBlueWiredDevice);

    /** Wi-Fi asked for a device that isn't a wired Bluetooth one. */
    default void requestWifiInfo(boolean isPnp, boolean is5G) {
        requestWifiInfo(isPnp, is5G, false);
    }

    void resetWifiInfo();

    String wifiName();

    String wifiPassword();

    ThingDeviceActiveModeEnum getCurrentBlueToothActiveModeType();

    void itemStartEffect(List<ThingDisplayActiveBean> beanList);

    void itemPauseEffect(List<ThingDisplayActiveBean> beanList);

    void itemProcessEffect(List<ThingDisplayActiveBean> beanList, int timeout);

    /** Rows pairing in the page's default time, two minutes. */
    default void itemProcessEffect(List<ThingDisplayActiveBean> beanList) {
        itemProcessEffect(beanList, 120);
    }

    void itemSuccessEffect(ThingDisplayActiveBean bean);

    void itemStepChangedEffect(Pair<Integer, String> step);

    void itemInfoEdit(ThingDisplayActiveBean bean);

    void itemRetryEffect(List<ThingDisplayActiveBean> beanList);

    void itemRetryWifiEffect(List<ThingDisplayActiveBean> beanList);

    void retryWiFiInput(ThingDisplayActiveBean dev, List<ThingActiveWifiInfoBean> list, Boolean isRetryPwd);

    void itemFailureEffect(List<ThingDisplayActiveBean> beanList);

    void itemWarningEffect(ThingDisplayActiveBean bean);

    void itemCancelEffect(List<ThingDisplayActiveBean> beanList);

    void chooseBleWiredConnectType();

    void itemLoadingEffect(List<ThingDisplayActiveBean> beanList);

    void findDevice(ThingDisplayActiveBean bean);

    List<ThingDisplayActiveBean> getAllData();

    List<ThingDisplayActiveBean> getSuccessData();

    List<ThingDisplayActiveBean> getAllAvailableData();

    String getToken();

    void updateData(ThingDisplayActiveBean bean);

    boolean isClickSkip();
}
