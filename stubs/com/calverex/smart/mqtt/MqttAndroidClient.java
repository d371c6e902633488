// Stand-in for the maker's Android MQTT client. No broker is reachable from this build: a connect
// reports failure to its listener, the client stays disconnected, and publishes made meanwhile are
// held in the offline buffer when one is enabled.
package com.calverex.smart.mqtt;

import android.content.Context;

import com.calverex.smart.mqttclient.mqttv3.DisconnectedBufferOptions;
import com.calverex.smart.mqttclient.mqttv3.IMqttActionListener;
import com.calverex.smart.mqttclient.mqttv3.IMqttDeliveryToken;
import com.calverex.smart.mqttclient.mqttv3.IMqttToken;
import com.calverex.smart.mqttclient.mqttv3.MqttCallback;
import com.calverex.smart.mqttclient.mqttv3.MqttConnectOptions;
import com.calverex.smart.mqttclient.mqttv3.MqttException;
import com.calverex.smart.mqttclient.mqttv3.MqttMessage;

import java.util.ArrayList;
import java.util.List;

public class MqttAndroidClient {
    private final String serverUri;
    private final String clientId;
    private MqttCallback callback;
    private DisconnectedBufferOptions bufferOptions;
    private final List<MqttMessage> buffer = new ArrayList<>();

    public MqttAndroidClient(Context context, String serverUri, String clientId) {
        this.serverUri = serverUri;
        this.clientId = clientId;
    }

    public void setCallback(MqttCallback callback) {
        this.callback = callback;
    }

    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener listener)
            throws MqttException {
        IMqttToken token = new IMqttToken() {
        };
        if (listener != null) {
            listener.onFailure(token, new MqttException("no broker reachable at " + serverUri + " for " + clientId));
        }
        return token;
    }

    public boolean isConnected() {
        // Always false in this stub, whereas the real client reports true once a broker connection
        // is up.
        return false;
    }

    public void reconnect() {
    }

    public void disconnect() {
    }

    public void close() {
    }

    public void setBufferOpts(DisconnectedBufferOptions options) {
        this.bufferOptions = options;
    }

    public IMqttToken subscribe(String topic, int qos, Object userContext) {
        return subscribe(topic, qos, userContext, null);
    }

    public IMqttToken subscribe(String topic, int qos, Object userContext, IMqttActionListener listener) {
        IMqttToken token = new IMqttToken() {
        };
        if (listener != null) {
            listener.onFailure(token, new MqttException("not connected"));
        }
        return token;
    }

    public IMqttDeliveryToken publish(String topic, MqttMessage message, Object userContext,
                                      IMqttActionListener listener) {
        IMqttDeliveryToken token = new IMqttDeliveryToken() {
        };
        boolean buffered = bufferOptions != null && bufferOptions.isBufferEnabled()
                && buffer.size() < bufferOptions.getBufferSize();
        if (buffered) {
            // Messages held here stay in this list for good, since this stub never connects and so
            // never sends them, whereas the real client delivers its offline buffer after it
            // reconnects.
            buffer.add(message);
        } else if (listener != null) {
            listener.onFailure(token, new MqttException("not connected"));
        }
        return token;
    }
}
