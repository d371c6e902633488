// Stands in for the AI stream SDK's native stream manager. It keeps per endpoint, in memory, the connection
// the app opened and the sessions created on it; sends succeed only on an open connection and nothing is
// ever received (there is no server behind it).
package com.calverex.smart.android.aistream;

import com.calverex.smart.android.aistream.business.SessionCreateRequest;
import com.calverex.smart.android.aistream.data.StreamAudio;
import com.calverex.smart.android.aistream.data.StreamFile;
import com.calverex.smart.android.aistream.data.StreamImage;
import com.calverex.smart.android.aistream.data.StreamText;
import com.calverex.smart.android.aistream.data.StreamVideo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Connection state is just whether an endpoint has an entry in connectionIds. connect adds a
 * random id and reports success at once, without reaching any server. disconnect drops the id, the
 * info and the sessions, but keeps the listeners and providers. Session and send calls only check
 * that map and the session set, and answer ERROR_NOT_CONNECTED otherwise.
 */
public class ThingStreamManager {
    /** Result of one call on a stream: 0 is success. */
    public interface Completion {
        void onResult(int errCode);
    }

    /** Result of creating a session: its id and data codes, and 0 on success. */
    public interface SessionCompletion {
        void onResult(String sessionId, Map<String, Integer> sendDataIds, Map<String, Integer> recvDataIds, int errorCode);
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_CONNECTED = 3;
    /** Error code for a call on an endpoint with no open connection or an unknown session. */
    public static final int ERROR_NOT_CONNECTED = 39004;

    private static final ThingStreamManager INSTANCE = new ThingStreamManager();

    private final Map<String, ThingStreamConnectInfo> connectInfos = new ConcurrentHashMap<>();
    private final Map<String, String> connectionIds = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> sessions = new ConcurrentHashMap<>();
    private final Map<String, Set<ThingStreamListener>> listeners = new ConcurrentHashMap<>();
    private final Map<String, TimestampProvider> timestampProviders = new ConcurrentHashMap<>();
    private final Map<String, ConnectionInfoProvider> infoProviders = new ConcurrentHashMap<>();
    private volatile LogPrinter logPrinter;

    public static ThingStreamManager getInstance() {
        return INSTANCE;
    }

    /** Drops every endpoint's connection, sessions and listeners (on logout). */
    public void clearAllStream() {
        connectInfos.clear();
        connectionIds.clear();
        sessions.clear();
        listeners.clear();
        timestampProviders.clear();
        infoProviders.clear();
    }

    public void setLogPrinter(LogPrinter printer) {
        this.logPrinter = printer;
    }

    public void setTimestampProvider(String endpointId, TimestampProvider provider) {
        timestampProviders.put(endpointId, provider);
    }

    public void setConnectionInfoProvider(String endpointId, ConnectionInfoProvider provider) {
        infoProviders.put(endpointId, provider);
    }

    public void addListener(String endpointId, ThingStreamListener listener) {
        listeners.computeIfAbsent(endpointId, k -> new CopyOnWriteArraySet<>()).add(listener);
    }

    public void removeListener(String endpointId, ThingStreamListener listener) {
        Set<ThingStreamListener> set = listeners.get(endpointId);
        if (set != null) {
            set.remove(listener);
        }
    }

    public void connect(String endpointId, ThingStreamConnectInfo connectInfo, ThingStreamListener listener, Completion completion) {
        connectInfos.put(endpointId, connectInfo);
        // A second connect on a connected endpoint keeps its old id. The completion runs before
        // any listener gets onConnected.
        String connectionId = connectionIds.computeIfAbsent(endpointId, k -> UUID.randomUUID().toString());
        if (listener != null) {
            addListener(endpointId, listener);
        }
        if (completion != null) {
            completion.onResult(0);
        }
        Set<ThingStreamListener> set = listeners.get(endpointId);
        if (set != null) {
            for (ThingStreamListener endpointListener : set) {
                endpointListener.onConnected(connectionId);
            }
        }
    }

    /**
     * Never opens a connection: it only replaces the stored info and reports whether connect was
     * called before.
     */
    public void reconnect(String endpointId, ThingStreamConnectInfo connectInfo, Completion completion) {
        if (connectInfo != null) {
            connectInfos.put(endpointId, connectInfo);
        }
        if (completion != null) {
            completion.onResult(isConnected(endpointId) ? 0 : ERROR_NOT_CONNECTED);
        }
    }

    public int disconnect(String endpointId) {
        connectionIds.remove(endpointId);
        connectInfos.remove(endpointId);
        sessions.remove(endpointId);
        return 0;
    }

    public int getState(String endpointId) {
        return connectionIds.containsKey(endpointId) ? STATE_CONNECTED : STATE_IDLE;
    }

    public boolean isConnected(String endpointId) {
        return connectionIds.containsKey(endpointId);
    }

    public String getConnectionId(String endpointId) {
        return endpointId == null ? null : connectionIds.get(endpointId);
    }

    public ThingStreamConnectInfo getConnectInfo(String endpointId) {
        return connectInfos.get(endpointId);
    }

    public void networkPathChanged(String endpointId, int networkType, Completion completion) {
        finish(completion, isConnected(endpointId) ? 0 : ERROR_NOT_CONNECTED);
    }

    public void createSession(String endpointId, SessionCreateRequest request, SessionCompletion completion) {
        int code = ERROR_NOT_CONNECTED;
        Map<String, Integer> send = new HashMap<>();
        Map<String, Integer> recv = new HashMap<>();
        if (isConnected(endpointId)) {
            sessions.computeIfAbsent(endpointId, k -> new CopyOnWriteArraySet<>()).add(request.sessionId);
            int id = 1;
            if (request.agentInfo != null && request.agentInfo.bizConfig != null) {
                // Ids count on from 1 across both maps, so sendData a, b and revData c give a=1,
                // b=2, c=3.
                for (String code0 : nonNull(request.agentInfo.bizConfig.sendData)) {
                    send.put(code0, id++);
                }
                for (String code0 : nonNull(request.agentInfo.bizConfig.revData)) {
                    recv.put(code0, id++);
                }
            }
            code = 0;
        }
        if (completion != null) {
            completion.onResult(request.sessionId, send, recv, code);
        }
    }

    public void closeSession(String endpointId, String sessionId, int code, Completion completion) {
        Set<String> open = sessions.get(endpointId);
        boolean closed = open != null && open.remove(sessionId);
        finish(completion, closed ? 0 : ERROR_NOT_CONNECTED);
    }

    public void sendAudioData(String endpointId, StreamAudio data, Completion completion) {
        finish(completion, sessionCode(endpointId, data.sessionId));
    }

    public void sendTextData(String endpointId, StreamText data, Completion completion) {
        finish(completion, sessionCode(endpointId, data.sessionId));
    }

    public void sendVideoData(String endpointId, StreamVideo data, Completion completion) {
        finish(completion, sessionCode(endpointId, data.sessionId));
    }

    public void sendImageData(String endpointId, StreamImage data, Completion completion) {
        finish(completion, sessionCode(endpointId, data.sessionId));
    }

    /** Returns the synchronous result; the completion gets the same code. */
    public int sendFileData(String endpointId, StreamFile data, Completion completion) {
        int code = sessionCode(endpointId, data.sessionId);
        finish(completion, code);
        return code;
    }

    public void sendEvent(String endpointId, int eventType, String eventId, String sessionId, byte[] payload, String userData, Completion completion) {
        finish(completion, sessionCode(endpointId, sessionId));
    }

    public void sendEventStart(String endpointId, String eventId, String sessionId, String userData, Completion completion) {
        finish(completion, sessionCode(endpointId, sessionId));
    }

    public void sendEventEnd(String endpointId, String eventId, String sessionId, String userData, Completion completion) {
        finish(completion, sessionCode(endpointId, sessionId));
    }

    public void sendEventChatBreak(String endpointId, String eventId, String sessionId, String userData, Completion completion) {
        finish(completion, sessionCode(endpointId, sessionId));
    }

    /** 16-bit mono PCM resampled by linear interpolation. */
    public byte[] resamplePcm(byte[] pcm, int inRate, int outRate) {
        int inSamples = pcm.length / 2;
        // For example, 320 bytes at 16000 Hz resampled to 8000 Hz is 160 samples in and 80 out, so
        // 160 bytes.
        int outSamples = (int) ((long) inSamples * outRate / inRate);
        byte[] out = new byte[outSamples * 2];
        for (int i = 0; i < outSamples; i++) {
            double pos = (double) i * inRate / outRate;
            int i0 = Math.min((int) pos, inSamples - 1);
            int i1 = Math.min(i0 + 1, inSamples - 1);
            double frac = pos - i0;
            double s = sample(pcm, i0) * (1 - frac) + sample(pcm, i1) * frac;
            short v = (short) Math.round(s);
            out[2 * i] = (byte) v;
            out[2 * i + 1] = (byte) (v >> 8);
        }
        return out;
    }

    /** Magnitudes of the first fftSize 16-bit mono samples, in `parts` equal frequency bands (0..1). */
    public double[] getFrequencyMagnitudesNative(byte[] pcm, int offset, int length, int sampleRate, int bitDepth, int fftSize, int parts) {
        int n = Math.min(fftSize, length / 2);
        double[] bands = new double[Math.max(parts, 0)];
        if (n == 0 || parts <= 0) {
            return bands;
        }
        int half = n / 2;
        for (int k = 0; k < half; k++) {
            double re = 0;
            double im = 0;
            for (int t = 0; t < n; t++) {
                double s = sample(pcm, offset / 2 + t) / 32768.0;
                re += s * Math.cos(2 * Math.PI * k * t / n);
                im -= s * Math.sin(2 * Math.PI * k * t / n);
            }
            int band = Math.min(parts - 1, k * parts / Math.max(half, 1));
            bands[band] = Math.max(bands[band], Math.min(1.0, Math.sqrt(re * re + im * im) / half));
        }
        return bands;
    }

    private static double sample(byte[] pcm, int i) {
        return (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
    }

    private int sessionCode(String endpointId, String sessionId) {
        if (!isConnected(endpointId)) {
            return ERROR_NOT_CONNECTED;
        }
        Set<String> open = sessions.get(endpointId);
        // A null session id passes on any connected endpoint.
        return sessionId == null || (open != null && open.contains(sessionId)) ? 0 : ERROR_NOT_CONNECTED;
    }

    private static void finish(Completion completion, int code) {
        if (completion != null) {
            completion.onResult(code);
        }
    }

    private static String[] nonNull(String[] a) {
        return a == null ? new String[0] : a;
    }
}
