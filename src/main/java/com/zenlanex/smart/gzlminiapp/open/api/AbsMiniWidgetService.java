package com.zenlanex.smart.gzlminiapp.open.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppResultCallback;
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.open.WidgetCreatorBuilder;
import com.calverex.smart.api.service.MicroService;

/**
 * Widget contract: create a widget from a WidgetCreatorBuilder, and open or delete a desktop
 * widget by its id. Opening reports through the callback; deleting returns nothing.
 */
public abstract class AbsMiniWidgetService extends MicroService {

    /**
     * 使用WidgetCreatorBuilder创建IGZLMiniWidget实例
     * @param params  创建IGZLMiniWidget的参数
     * @return  IGZLMiniWidget
     */
    public abstract IGZLMiniWidget createWidget(WidgetCreatorBuilder params);

    /**
     * 打开已经添加到系统桌面的Widget
     * @param activity 业务侧Activity
     * @param id Widget的id
     * @param callback 结果回调
     */
    public abstract void openWidget(Activity activity, String id, IMiniAppResultCallback<Dialog> callback);

    /**
     * 删除系统桌面已经添加的Widget
     * @param context 业务侧Context对象
     * @param id Widget的id
     */
    public abstract void deleteWidget(Context context, String id);
}
