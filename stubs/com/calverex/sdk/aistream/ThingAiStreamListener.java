// Stands in for the AI stream SDK's app-facing listener: connection and session state, received packets.
package com.calverex.sdk.aistream;

import com.calverex.smart.android.aistream.data.StreamAudio;
import com.calverex.smart.android.aistream.data.StreamEvent;
import com.calverex.smart.android.aistream.data.StreamFile;
import com.calverex.smart.android.aistream.data.StreamImage;
import com.calverex.smart.android.aistream.data.StreamText;
import com.calverex.smart.android.aistream.data.StreamVideo;

public interface ThingAiStreamListener {
    void onConnectStateChanged(String connectionId, int state, int errorCode);

    void onSessionStateChanged(String sessionId, int state, int errorCode);

    void onAudioReceived(StreamAudio audioData);

    void onVideoReceived(StreamVideo videoData);

    void onImageReceived(StreamImage imageData);

    void onTextReceived(StreamText textData);

    void onFileReceived(StreamFile fileData);

    void onEventReceived(StreamEvent event);
}
