/*
 * Fetches the list of time zones available from the backend and updates the time zone of the
 * current user. Both calls run asynchronously and deliver their results to the listener the caller
 * supplies.
 */
package com.calverex.smart.personal.core;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.personal.core.bean.TimezoneBean;

import java.util.ArrayList;

class TimezoneBusiness extends Business {
    private static final String API_GET_TIMEZONE_INFO = "thing.m.timezone.list";
    private static final String API_UPDATE_TIMEZONE_INFO = "thing.m.user.timezone.update";

    public TimezoneBusiness() {
    }

    public void requestTimeZone(Business.ResultListener<ArrayList<TimezoneBean>> listener) {
        // The reply is parsed as a list of TimezoneBean.
        asyncArrayList(BleManagerCallbackHelper.createApiParams("thing.m.timezone.list", "1.0", true), TimezoneBean.class, listener);
    }

    public void updateTimeZone(String timezoneId, Business.ResultListener<Boolean> listener) {
        // The id is posted as timezoneId. The result is parsed with asyncRequest and
        // Boolean.class, not with asyncRequestBoolean.
        asyncRequest(BleManagerCallbackHelper.createKeyedSessionParams("thing.m.user.timezone.update", "1.0", "timezoneId", timezoneId, true), Boolean.class, listener);
    }
}
