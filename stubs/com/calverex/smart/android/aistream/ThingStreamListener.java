// Stands in for the AI stream SDK's per-endpoint listener of connection state and received packets.
package com.calverex.smart.android.aistream;

import com.calverex.smart.android.aistream.data.NetworkMetrics;
import com.calverex.smart.android.aistream.data.StreamAudio;
import com.calverex.smart.android.aistream.data.StreamEvent;
import com.calverex.smart.android.aistream.data.StreamFile;
import com.calverex.smart.android.aistream.data.StreamImage;
import com.calverex.smart.android.aistream.data.StreamText;
import com.calverex.smart.android.aistream.data.StreamVideo;

public interface ThingStreamListener {
    void onConnected(String connectionId);

    void onDisconnected(int errorCode);

    void onSessionClosed(String sessionId, int code);

    void onAudioReceived(StreamAudio audioData);

    void onVideoReceived(StreamVideo videoData);

    void onImageReceived(StreamImage imageData);

    void onTextReceived(StreamText textData);

    void onFileReceived(StreamFile fileData);

    void onEventReceived(StreamEvent event);

    void onNetworkMetrics(NetworkMetrics metrics);
}
