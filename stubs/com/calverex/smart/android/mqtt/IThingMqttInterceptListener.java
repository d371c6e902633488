// Stand-in for the maker's SDK: a retain channel listener that may also take a message for itself.
package com.calverex.smart.android.mqtt;

public interface IThingMqttInterceptListener extends IThingMqttRetainChannelListener {
    /** True when the listener took the message and no other should see it. */
    boolean onMessageIntercept(MqttMessageBean message);
}
