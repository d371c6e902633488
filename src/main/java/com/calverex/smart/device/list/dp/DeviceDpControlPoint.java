/*
 * Records a statistics event for a data point (dp) control on either a device or a group.
 * generateCommonParams builds a flat map of strings from the dp id, the bean, the app language,
 * the current time, the app version and the app id resource. run sends that map as a single event,
 * so an instance can be posted to any executor or handler.
 */
package com.calverex.smart.device.list.dp;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.list.R;
import com.calverex.smart.device.list.util.LanguageUtils;
import com.calverex.smart.device.list.util.StatUtil;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.HashMap;
import java.util.Map;

public class DeviceDpControlPoint implements CommonDevicePoint, Runnable {
    private static final String TAG = "DeviceDpControlPoint";
    private String dpId;
    /**
     * bean is expected to be a DeviceBean or a GroupBean. Any other object, or null, leaves every
     * device and group field empty.
     */
    private Object bean;

    public DeviceDpControlPoint(String dpId, Object bean) {
        this.dpId = dpId;
        this.bean = bean;
    }

    @Override
    public Map<String, String> generateCommonParams() {
        DeviceBean deviceBean = null;
        GroupBean groupBean = null;
        if (bean instanceof DeviceBean) {
            deviceBean = (DeviceBean) bean;
        } else if (bean instanceof GroupBean) {
            groupBean = (GroupBean) bean;
        }

        Map<String, String> result = new HashMap<>();
        result.put("dp_id", dpId);
        // Exactly one of deviceBean and groupBean can be non-null, so the id field that does not
        // apply is set to "".
        result.put("device_id", null != deviceBean ? deviceBean.getDevId() : "");
        result.put("group_id", null != groupBean ? String.valueOf(groupBean.getId()) : "");
        result.put("pid", null != deviceBean ? deviceBean.getProductId() : null == groupBean ? "" : groupBean.getProductId());
        // String.valueOf turns the capability into text, or keeps "" when there is no device or no
        // product bean. Groups always get "".
        result.put("cap", String.valueOf(null != deviceBean ? (null != deviceBean.getProductBean() ? deviceBean.getProductBean().getCapability() : "") : ""));
        result.put("lang", LanguageUtils.getCurrentLanguage(MicroContext.getApplication()));
        // The time is epoch milliseconds at the moment the map is built, not at the moment of the
        // control action.
        result.put("time", String.valueOf(System.currentTimeMillis()));
        result.put("versionCode", MicroContext.getLauncherApplicationAgent().getAppVersion());
        result.put("source", String.valueOf(MicroContext.getApplication().getResources().getInteger(R.integer.appId)));
        // A boolean becomes "true" or "false". A device with no product bean, or no bean at all,
        // yields "".
        result.put("standard", String.valueOf(null != deviceBean ? (null != deviceBean.getProductBean() ? deviceBean.getProductBean().isStandard() : "") : (null != groupBean ? groupBean.isStandard() : "")));
        result.put("category", null != deviceBean ? (null != deviceBean.getProductBean() ? deviceBean.getProductBean().getCategory() : "") : (null != groupBean ? groupBean.getCategory() : ""));
        return result;
    }

    @Override
    public void run() {
        try {
            // The map is built inside the try, so an exception from the beans or MicroContext is
            // also caught. It is then logged instead of reaching the thread that runs this.
            StatUtil.setStatEvent("thing_4aI2AmzP2xCwbiqjRJFsFjyX1ncZhJxz", generateCommonParams());
        } catch (Exception exception) {
            L.e(TAG, exception.getMessage(), exception);
        }
    }
}
