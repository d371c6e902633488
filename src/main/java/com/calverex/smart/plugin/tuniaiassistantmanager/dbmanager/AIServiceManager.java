package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.MyMessageData;
import com.calverex.smart.plugin.tuniaiassistantmanager.helper.Utils;

import java.util.Map;

/**
 * The AI assistant's socket to the AI cloud, shared by the app's assistant pages. No AI service
 * is reachable from this app: connect leaves it unconnected, and a message or a terminate cannot
 * be sent (the manager then stores the message with its "send failed" code). The listener is held
 * for the messages of the cloud, of which none arrive.
 */
public class AIServiceManager {
    private static final AIServiceManager INSTANCE = new AIServiceManager();

    private volatile OnMessageListener listener;

    /** Hears each message of the AI cloud. */
    public interface OnMessageListener {
        void onMessage(MyMessageData data);
    }

    private AIServiceManager() {
    }

    public static AIServiceManager getInstance() {
        return INSTANCE;
    }

    public void setOnListener(OnMessageListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        listener = null;
    }

    public void connect() {
        L.w(Utils.TAG, "connect: no AI cloud is reachable");
    }

    /** Sends a message under requestId; false when it could not be sent. */
    public boolean sendMessage(String requestId, long homeId, String type, String block, Map<String, String> options, String session) {
        L.w(Utils.TAG, "sendMessage " + requestId + ": not connected to the AI cloud");
        return false;
    }

    /** Asks the cloud to stop answering requestId; false when it could not be asked. */
    public boolean terminate(String requestId, long homeId) {
        return false;
    }
}
