/*
 * Implements the message service's push-notification switch on top of the home SDK's push
 * instance. Status reads either return a locally cached flag or query the SDK asynchronously. Each
 * successful query hands the numeric flag to PushStatusUtils.updateLocalPushStatus. The deprecated
 * methods adapt the SDK callbacks into BusinessResponse-based listeners, while the newer overloads
 * pass results straight through.
 */
package com.calverex.smart.message;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.message.api.MessageService;
import com.calverex.smart.message.base.utils.PushStatusUtils;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.push.PushStatusBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.message.api.MessageService")
public class MessageServiceImpl extends MessageService {

    /**
     * The int form of "push enabled". It is compared against both the cached preference and the
     * isOpen argument.
     */
    public static final int SETTING_PUSH_OPEN = 1;

    @Override
    public boolean getPushSettingStatus() {
        // Once a status has been requested, the cached preference is used: a stored 1 means
        // enabled, and any other value or a missing entry (default 0) means disabled.
        if (PushStatusUtils.isPushStatusRequested()) {
            return PreferencesUtil.getInt("setting_push_status", 0) == 1;
        } else {
            // With no cached status yet, this starts a fetch and returns false at once. The answer
            // only reaches the local store through the success callback, so only a later call can
            // see it. Errors are ignored.
            ThingHomeSdk.getPushInstance().getPushStatus(new IThingResultCallback<PushStatusBean>() {
                @Override
                public void onError(String code, String error) {

                }

                @Override
                public void onSuccess(PushStatusBean pushStatusBean) {
                    // The enable flag arrives as a numeric string, for example "1", and is parsed
                    // to an int before it is stored. A null bean or an empty flag stores nothing.
                    if (pushStatusBean != null && !pushStatusBean.getIsPushEnable().isEmpty()) {
                        PushStatusUtils.updateLocalPushStatus(Integer.parseInt(pushStatusBean.getIsPushEnable()));
                    }
                }
            });
            return false;
        }
    }

    /**
     * @see #getPushStatusAsync(IThingDataCallback)
     */
    @Deprecated
    @Override
    public void getPushStatusAsync(final Business.ResultListener<Integer> listener) {
        ThingHomeSdk.getPushInstance().getPushStatus(new IThingResultCallback<PushStatusBean>() {
            @Override
            public void onError(String code, String error) {
                // A failure is reported as a BusinessResponse that carries the SDK's error code
                // and message, with a null result.
                if (listener != null) {
                    BusinessResponse response = new BusinessResponse();
                    response.setErrorCode(code);
                    response.setErrorMsg(error);
                    listener.onFailure(response, null, "");
                }
            }

            @Override
            public void onSuccess(PushStatusBean pushStatusBean) {
                // The local status is updated even when listener is null. If the bean is null or
                // its flag is empty, neither listener method is called.
                if (pushStatusBean != null && !pushStatusBean.getIsPushEnable().isEmpty()) {
                    PushStatusUtils.updateLocalPushStatus(Integer.parseInt(pushStatusBean.getIsPushEnable()));
                    BusinessResponse response = new BusinessResponse();
                    response.setSuccess(true);
                    if (listener != null) {
                        listener.onSuccess(response, Integer.parseInt(pushStatusBean.getIsPushEnable()), "");
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * @see #switchPushStatus(boolean, IThingDataCallback)
     */
    @Deprecated
    @Override
    public void switchPushStatus(int isOpen, final Business.ResultListener<Boolean> listener) {
        // Only SETTING_PUSH_OPEN (1) turns push on; 0, 2 or any other value turns it off.
        ThingHomeSdk.getPushInstance().setPushStatus(isOpen == SETTING_PUSH_OPEN, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (listener != null) {
                    BusinessResponse response = new BusinessResponse();
                    response.setSuccess(true);
                    listener.onSuccess(response, result, "");
                }
            }

            @Override
            public void onError(String code, String error) {
                if (listener != null) {
                    BusinessResponse response = new BusinessResponse();
                    response.setErrorCode(code);
                    response.setErrorMsg(error);
                    listener.onFailure(response, null, "");
                }
            }
        });
    }

    @Override
    public void getPushStatusAsync(final IThingDataCallback<PushStatusBean> callback) {
        ThingHomeSdk.getPushInstance().getPushStatus(new IThingResultCallback<PushStatusBean>() {
            @Override
            public void onError(String code, String error) {
                // callback is used without a null check, so callers must pass one.
                callback.onError(code, error);
            }

            @Override
            public void onSuccess(PushStatusBean pushStatusBean) {
                callback.onSuccess(pushStatusBean);
            }
        });
    }

    @Override
    public void switchPushStatus(boolean isOpen, final IThingDataCallback<Boolean> listener) {
        ThingHomeSdk.getPushInstance().setPushStatus(isOpen, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // listener is called without a null check, so it must be non-null. Unlike the
                // deprecated overload, nothing is wrapped in a BusinessResponse.
                listener.onSuccess(result);
            }

            @Override
            public void onError(String code, String error) {
                listener.onError(code, error);
            }
        });
    }
}
