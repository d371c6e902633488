/*
 * Exposes the tiny-device business operations (adding a device to the desk, cloud activation and
 * third-party control lists) through the AbsDevTinyBusinessService contract, and is annotated with
 * that contract's fully qualified name. Each method builds a fresh manager for the single call and
 * passes its arguments on unchanged, so this class holds no state and needs no particular order of
 * calls. The Context-taking calls hand the context to AddToDeskManager or
 * ConnectCloudActivationManager, while ThirdControlManager is built without one.
 */
package com.calverex.device.tiny.business;

import android.content.Context;

import com.calverex.device.tiny.business.manager.AddToDeskManager;
import com.calverex.device.tiny.business.manager.ConnectCloudActivationManager;
import com.calverex.device.tiny.business.manager.ThirdControlManager;
import com.calverex.device.tiny.business.plug.api.AbsDevTinyBusinessService;
import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean;
import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback;
import com.calverex.device.tiny.business.plug.api.callback.UpdateViewCallback;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.List;

@ThingService("com.calverex.device.tiny.business.plug.api.AbsDevTinyBusinessService")
public class DevTinyBusinessService extends AbsDevTinyBusinessService {
    public DevTinyBusinessService() {

    }
    @Override
    public void addToDesk(Context context, String devId) {
        new AddToDeskManager(context).addToDesk(devId);
    }

    @Override
    public boolean isSupportAddToDesk(Context context, String devId) {
        return new AddToDeskManager(context).isSupportAddToDesk(devId);
    }

    @Override
    public void connectCloudActivation(Context context, String devId, UpdateViewCallback updateViewCallback) {
        new ConnectCloudActivationManager(context).connectCloudActivation(devId, updateViewCallback);
    }

    /**
     * Same as the overload above, but it also forwards a Boolean result callback so the caller
     * learns the outcome and not only the view updates.
     */
    @Override
    public void connectCloudActivation(Context context, String devId, UpdateViewCallback updateViewCallback, ITinyBusinessResultCallback<Boolean> callback) {
        new ConnectCloudActivationManager(context).connectCloudActivation(devId, updateViewCallback, callback);
    }

    @Override
    public boolean isSupportConnectCloudActivation(Context context, String devId) {
        return new ConnectCloudActivationManager(context).isSupportConnectCloudActivation(devId);
    }

    /**
     * The list is delivered through the callback, not returned.
     */
    @Override
    public void getThirdControlList(String productId, ITinyBusinessResultCallback<List<ThirdControlBean>> callback) {
        new ThirdControlManager().getThirdControlList(productId, callback);
    }

}
