/*
 * Routes each retained MQTT message received by this listener to one of three sendMessage helpers,
 * together with the ProducerScope given at construction. The kind fixed in the constructor picks
 * the helper, so one instance always forwards to the same helper.
 */
package com.calverex.smart.scene.lib.util;

import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;

import kotlinx.coroutines.channels.ProducerScope;

/**
 * 实现IThingMqttRetainChannelListener接口，按 kind 将收到的消息转发给对应订阅的 ProducerScope
 */
public final class MqttRetainForwarder implements IThingMqttRetainChannelListener {

    public final int kind;

    public final ProducerScope scope;

    public MqttRetainForwarder(ProducerScope scope, int kind) {
        this.kind = kind;
        this.scope = scope;
    }

    @Override
    public final void onMessageReceived(MqttMessageBean p0) {
        // Kind 0 and kind 1 have their own helpers. Any other value, negative ones included, falls
        // to the default branch.
        switch (this.kind) {
            case 0: {
                MqttSubscribeUtil$loadExecutionDelayJobChange$1.sendMessage(this.scope, p0);
                break;
            }
            case 1: {
                MqttSubscribeUtil$loadRecommendSceneUpdate$1.sendMessage(this.scope, p0);
                break;
            }
            default: {
                MqttSubscribeUtil$loadSceneUpdate$1.sendMessage(this.scope, p0);
                break;
            }
        }
    }

}
