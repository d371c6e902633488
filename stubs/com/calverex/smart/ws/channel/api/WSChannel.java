// Stand-in for the maker's websocket channel, the SDK's link to its cloud. No cloud is reached from
// this build: the channel stays closed (status 0) until it is handed an address to open (a test's own
// local server). It opens that address with the SDK's OkHttp client, tells each listener of every
// status change (2 connected, 3 failed, 0 closed) and hands on the frames it receives.
package com.calverex.smart.ws.channel.api;

import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.ws.channel.api.bean.WSChannelMessage;
import com.calverex.smart.ws.channel.api.listener.IWSChannelListener;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public class WSChannel {
    private final List<IWSChannelListener> listeners = new CopyOnWriteArrayList<>();
    private volatile int status;
    private WebSocket socket;

    public void add(IWSChannelListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void remove(IWSChannelListener listener) {
        listeners.remove(listener);
    }

    public int getStatus() {
        return status;
    }

    /** Opens the channel to url, closing the one open before. */
    public synchronized void connect(String url) {
        disconnect();
        socket = ThingSmartNetWork.getOkHttpClient().newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                changed(webSocket, 2, null, null);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                WSChannelMessage message = new WSChannelMessage("", "", "", text.getBytes(StandardCharsets.UTF_8), 0L, new HashMap<>(), false);
                for (IWSChannelListener listener : listeners) {
                    listener.didReceiveMessage(message);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                for (IWSChannelListener listener : listeners) {
                    listener.didReceiveMessage(bytes.asByteBuffer());
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                changed(webSocket, 0, String.valueOf(code), reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                changed(webSocket, 3, response == null ? null : String.valueOf(response.code()), String.valueOf(t.getMessage()));
            }
        });
    }

    /** Closes the channel; its socket's later callbacks are dropped. */
    public synchronized void disconnect() {
        if (socket != null) {
            socket.cancel();
            socket = null;
        }
        status = 0;
    }

    private void changed(WebSocket webSocket, int newStatus, String errorCode, String errorMsg) {
        synchronized (this) {
            if (webSocket != socket) {
                return;
            }
            status = newStatus;
        }
        for (IWSChannelListener listener : listeners) {
            listener.statusChanged(newStatus, errorCode, errorMsg);
        }
    }
}
