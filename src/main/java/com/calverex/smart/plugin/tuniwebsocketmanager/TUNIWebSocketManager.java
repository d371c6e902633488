/*
 * Exposes the shared WebSocket channel's connection status to plugin callers and pushes status
 * changes to them as events. Each instance registers itself as a listener on the channel when
 * constructed and unregisters in onContainerDestroy, so the two must stay paired. Status changes
 * arrive through statusChanged and are forwarded on the event bus under
 * TUNIWebSocketManager.onWebSocketStatusChange. Success and failure statuses are also recorded as
 * statistics through EventUtils. Incoming messages are received but ignored.
 */
package com.calverex.smart.plugin.tuniwebsocketmanager;

import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tuniaiassistantmanager.helper.Utils;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniwebsocketmanager.bean.StatusBean;
import com.calverex.smart.ws.channel.api.WSChannelService;
import com.calverex.smart.ws.channel.api.bean.WSChannelMessage;
import com.calverex.smart.ws.channel.api.listener.IWSChannelListener;

import java.nio.ByteBuffer;

public class TUNIWebSocketManager extends ThingBaseUniPlugin implements ITUNIWebSocketManagerSpec, IWSChannelListener {

    public static String TAG = "THING_AIDB";
    /**
     * Looked up once per instance at construction; every method checks it for null, since without
     * the channel service there is no listener registration and no status to read.
     */
    private final
    WSChannelService channelService = (WSChannelService) MicroContext.findServiceByInterface(WSChannelService.class.getName());

    public TUNIWebSocketManager(TUNIContext mUniSDKInstance) {
        super(mUniSDKInstance);
        if (channelService != null) {
            channelService.getWSChannel().add(this);
        } else {
            L.e(TAG, "TUNIWebSocketManager error: channelService==null");
        }

    }

    /**
     * 获取WebSocket状态
     */
    @Override
    @WorkerThread
    public void getWebSocketStatus(ITUNIChannelCallback<ThingPluginResult<StatusBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.d(TAG, "getWebSocketStatus");
        StatusBean statusBean = new StatusBean();
        if (channelService != null) {
            statusBean.status = channelService.getWSChannel().getStatus();
            TUNIResultUtil.success(success, statusBean);
        } else {
            // Unlike the sync variant, a missing service is reported here as a failure.
            TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_WS_ERROR, "WSChannelService == null");
        }

    }

    /**
     * 获取 WebSocket 状态
     */
    @Override
    @WorkerThread
    public ThingPluginResult<StatusBean> getWebSocketStatusSync() {
        L.d(TAG, "getWebSocketStatusSync");
        StatusBean statusBean = new StatusBean();
        // Without a channel service the bean is still returned with its status field left unset,
        // and no error is set on the result.
        if (channelService != null) {
            statusBean.status = channelService.getWSChannel().getStatus();
        }
        ThingPluginResult<StatusBean> resultEntity = new ThingPluginResult<>();
        resultEntity.data = statusBean;
        return resultEntity;
    }


    @Override
    public void onContainerDestroy() {
        L.d(TAG, "onContainerDestroy");
        super.onContainerDestroy();
        if (channelService != null) {
            // Removes this listener so the channel stops calling into a destroyed container.
            channelService.getWSChannel().remove(this);
        }
    }

    /**
     * WebSocket连接状态更新
     */
    @Override
    @WorkerThread
    public void onWebSocketStatusChange(StatusBean statusBean) {
        // With no plugin context there is nowhere to send the event, so it is dropped.
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIWebSocketManager.onWebSocketStatusChange", statusBean);
        }
    }

    @Override
    public void didReceiveMessage(WSChannelMessage wsChannelMessage) {

    }

    @Override
    public void didReceiveMessage(ByteBuffer byteBuffer) {

    }

    @Override
    public void statusChanged(int status, String errorCode, String errorMsg) {
        L.d(TAG, "TUNIWebSocketManager statusChanged status=" + status + ",errorCode=" + errorCode + ",errorMsg=" + errorMsg);
        StatusBean statusBean = new StatusBean();
        statusBean.status = status;
        // Every status, not only 2 and 3, goes to the event bus; only those two are also counted
        // as statistics events, each tagged with the current home id.
        onWebSocketStatusChange(statusBean);
        // 3: connection failed, 2: connected
        if (status == 3) {
            EventUtils.getInstance().eventWSFail(Utils.getCurrentHomeId());
        } else if (status == 2) {
            EventUtils.getInstance().eventWSSuccess(Utils.getCurrentHomeId());
        }
    }
}
