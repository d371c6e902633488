/*
 * Handles a mini-app's request to remove its widget. It pulls the widget deploy object out of the
 * plugin context, maps the requested mode to a numeric argument for that object's remove method,
 * and answers through one of the two callbacks. A context that cannot deploy widgets is reported
 * as an internal error.
 */
package com.calverex.smart.plugin.tuniwidgetmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.widget.IWidgetDeployAblitity;
import com.zenlanex.smart.gzlminiapp.core.channel.BaseMiniContext;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniwidgetmanager.bean.MiniWidgetRemoveBean;

public class TUNIWidgetManager extends ThingBaseUniPlugin implements ITUNIWidgetManagerSpec  {

    public TUNIWidgetManager(TUNIContext uniContext){
        super(uniContext);
    }


    /**
     * Returns the mini object only when both type checks pass. A missing context, a context of
     * another type, or a mini object without the deploy ability all give null.
     */
    @Nullable
    private IWidgetDeployAblitity getWidgetContext(){
        if(getUniContext()==null) return null;
        if(getUniContext() instanceof BaseMiniContext &&
                ((BaseMiniContext)getUniContext()).getMiniObj() instanceof IWidgetDeployAblitity)
            return (IWidgetDeployAblitity)((BaseMiniContext)getUniContext()).getMiniObj();
        return null;
    }


    @WorkerThread
    @Override
    public void widgetRemove(@NonNull MiniWidgetRemoveBean parameter, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // The context is checked before the mode, so a wrong context with a wrong mode still
        // reports INTERNAL_ERROR.
        IWidgetDeployAblitity widgetDeployAblitity = getWidgetContext();
        if(widgetDeployAblitity==null){
            TUNIResultUtil.error(errorCallback,TUNIPluginError.INTERNAL_ERROR);
            return;
        }
        // Modes match case-sensitively: "ONCE" passes 0 and "FOREVER" passes 1 to remove, then
        // success is reported. "once" or any other value gets INCORRECT_PARAM and removes nothing,
        // and a null mode makes the String switch throw NullPointerException.
        switch (parameter.mode){
            case "ONCE":
                widgetDeployAblitity.remove(0);
                TUNIResultUtil.success(callback);
                break;
            case "FOREVER":
                widgetDeployAblitity.remove(1);
                TUNIResultUtil.success(callback);
                break;
            default:
                TUNIResultUtil.error(errorCallback,TUNIPluginError.INCORRECT_PARAM);
        }
    }
}
