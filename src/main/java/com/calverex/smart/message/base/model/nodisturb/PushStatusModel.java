/*
 * Makes sure the global push setting is enabled and reports the outcome through one callback.
 * dealPushStatus reads the current status, and a value of 1 gives true at once. Any other value
 * switches push on, and then closeOtherSwitch turns off the alarm-system, family and notify types
 * before reporting true. A failed read, a null result, an empty value or a failed enable reports
 * false.
 */
package com.calverex.smart.message.base.model.nodisturb;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.message.utils.SwitchUtils;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.push.PushStatusBean;
import com.calverex.smart.sdk.bean.push.PushType;

import java.util.concurrent.atomic.AtomicInteger;

public class PushStatusModel {

    public interface IPushStatusCallback<T>{
        void onSuccess(T value);
    }

    public void dealPushStatus(final IPushStatusCallback<Boolean> callback) {
        ThingHomeSdk.getPushInstance().getPushStatus(new IThingResultCallback<PushStatusBean>() {
            @Override
            public void onError(String errorCode, String error) {
                callback.onSuccess(false);
            }

            @Override
            public void onSuccess(PushStatusBean result) {
                // A null result or an empty value is treated as unknown and reports false without
                // changing anything.
                if (null != result && !result.getIsPushEnable().isEmpty()) {
                    if (Integer.parseInt(result.getIsPushEnable()) == 1) {
                        callback.onSuccess(true);
                    } else {
                        openPushStatus(callback);
                    }
                } else {
                    callback.onSuccess(false);
                }
            }
        });
    }

    private void openPushStatus(final IPushStatusCallback<Boolean> callback) {
        ThingHomeSdk.getPushInstance().setPushStatus(true, new IThingDataCallback<Boolean>() {
            @Override
            public void onError(String errorCode, String error) {
                callback.onSuccess(false);
            }

            @Override
            public void onSuccess(Boolean result) {
                closeOtherSwitch(callback);
            }
        });
    }

    private void closeOtherSwitch(IPushStatusCallback<Boolean> callback) {
        // Counts finished requests, successes and failures alike, so the callback fires once, when
        // the third response arrives. A type whose request failed keeps its cached value.
        final AtomicInteger atomicInteger = new AtomicInteger();
        final PushType pushTypes[] = {PushType.PUSH_ALARM_SYSTEM, PushType.PUSH_FAMILY, PushType.PUSH_NOTIFY};
        for (final PushType pushType : pushTypes) {
            ThingHomeSdk.getPushInstance().setPushStatusByType(pushType, false, new IThingDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean isEnable) {
                    setChecked(pushType, false);
                    if (atomicInteger.incrementAndGet() == pushTypes.length) {
                        // Reports true even if some of the three requests failed.
                        callback.onSuccess(true);
                    }
                }

                @Override
                public void onError(String errorCode, String error) {
                    if (atomicInteger.incrementAndGet() == pushTypes.length) {
                        callback.onSuccess(true);
                    }
                }
            });
        }
    }

    /**
     * Same cache writes as NodisturbSwitchModel.setChecked, but with no marketing case.
     */
    private void setChecked(PushType pushType, boolean enableStatus) {
        if (pushType == PushType.PUSH_ALARM) {
            SwitchUtils.setAlarmSwitch(enableStatus);
        } else if (pushType == PushType.PUSH_ALARM_SYSTEM) {
            SwitchUtils.setAlarmSystemSwitch(enableStatus);
        } else if (pushType == PushType.PUSH_ALARM_PHONE) {
            SwitchUtils.setAlarmPhoneSwitch(enableStatus);
        } else if (pushType == PushType.PUSH_ALARM_SMS) {
            SwitchUtils.setAlarmSMSSwitch(enableStatus);
        } else if (pushType == PushType.PUSH_FAMILY) {
            SwitchUtils.setFamilySwitch(enableStatus);
        } else if (pushType == PushType.PUSH_NOTIFY) {
            SwitchUtils.setNotifySwitch(enableStatus);
        }
    }
}
