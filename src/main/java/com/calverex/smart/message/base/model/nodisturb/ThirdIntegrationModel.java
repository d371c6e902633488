/*
 * Turns the account's third-party integration list into the phone and SMS alarm push types it
 * offers, which NodisturbSwitchModel adds to its switch refresh and uses to show or hide the phone
 * and SMS rows.
 */
package com.calverex.smart.message.base.model.nodisturb;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.personal.core.api.IPersonalCenterCore;
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean;
import com.calverex.smart.sdk.bean.push.PushType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThirdIntegrationModel{

    public interface IThirdIntegrationCallback<T>{
        void onSuccess(T value);
    }

    // Phone call alarm service
    public static final String KEY_CALL_SERVICE = "personal_push_call_service";
    // SMS alarm service
    public static final String KEY_PUSH_SMS_SERVICE = "personal_push_sms_service";

    private final IPersonalCenterCore mPersonalCenterCore = PersonalCore.newPersonalCenterCore();


    public void getPushTypes(final IThirdIntegrationCallback<List<PushType>> callback){
        mPersonalCenterCore.requestThirdIntegration(new Business.ResultListener<List<ThirdIntegrationBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, List<ThirdIntegrationBean> thirdIntegrationBeans, String errorCode) {
                // A failed request still goes to onSuccess, with an empty list, so callers go on
                // as if neither service were offered.
                callback.onSuccess(Collections.<PushType>emptyList());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, List<ThirdIntegrationBean> thirdIntegrationBeans, String errorCode) {
                List<PushType> value = new ArrayList<>();
                for (ThirdIntegrationBean bean : thirdIntegrationBeans) {
                    // Only entries whose iconShow is "1" count, and only the two keys above map to
                    // a type. For example, a visible call-service entry and a hidden SMS entry
                    // give [PUSH_ALARM_PHONE].
                    if ("1".equals(bean.getIconShow())) {
                        if (KEY_CALL_SERVICE.equals(bean.getNameKey())) {
                            value.add(PushType.PUSH_ALARM_PHONE);
                        } else if (KEY_PUSH_SMS_SERVICE.equals(bean.getNameKey())) {
                            value.add(PushType.PUSH_ALARM_SMS);
                        }
                    }
                }
                callback.onSuccess(value);
            }
        });
    }

}
