// Stand-in for the network diagnosis library's engine. For each host it resolves the name, tries
// to reach it and opens a socket to its port, on a thread of its own, and reports each step's
// line to the listener on the main thread. The library's native trace route isn't had: that step
// says so in the log.
package com.calverex.netdiagnosis.LDNetDiagnoService;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calverex.netdiagnosis.R;
import com.calverex.netdiagnosis.model.DomainPort;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Logs only the app name and version before the host checks, leaving out the app code, user,
 * device, carrier and country that the library also writes, and its network type, local address
 * and DNS servers.
 */
public class LDNetDiagnosisService {
    private static final int TIMEOUT_MS = 3000;

    private final Context context;
    private final String appName;
    private final String appVersion;
    private final DomainPort[] urls;
    private final LDNetDiagnosisListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final StringBuilder log = new StringBuilder();
    private volatile boolean stopped;
    private Thread thread;
    private int step = 1;

    public LDNetDiagnosisService(Context context, String appCode, String appName, String appVersion,
                                 DomainPort[] urls, String uid, String deviceId, String carrier,
                                 String isoCountryCode, LDNetDiagnosisListener listener) {
        this.context = context;
        this.appName = appName;
        this.appVersion = appVersion;
        this.urls = urls;
        this.listener = listener;
    }

    /**
     * Ignored, where the library uses this switch to choose between its native and its ping-based
     * trace route.
     */
    public void setIfUseJNICTrace(boolean use) {
    }

    public void execute() {
        thread = new Thread(this::run, "net-diagnosis");
        thread.start();
    }

    public void stopNetDiagnosis() {
        stopped = true;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private void run() {
        log.append(appName).append(' ').append(appVersion).append('\n');
        String domainLabel = context.getString(R.string.network_diagnosis_log_domain);
        for (DomainPort url : urls) {
            if (stopped) return;
            InetAddress address = null;
            try {
                address = InetAddress.getByName(url.getDomain());
                update(domainLabel + ": " + url.getContent() + " -> " + address.getHostAddress() + "\n");
            } catch (Exception e) {
                update(domainLabel + ": " + url.getContent() + " -> " + e + "\n");
            }
            if (url.getEnablePing() && !stopped) {
                boolean reached = false;
                try {
                    // Reachability comes from InetAddress.isReachable, not from the library's
                    // system ping with its round-trip times.
                    reached = address != null && address.isReachable(TIMEOUT_MS);
                } catch (Exception ignored) {
                }
                update("ping: " + (reached ? "reached" : "unreachable") + "\n");
            }
            if (url.getEnableSocket() && !stopped) {
                String result;
                long start = System.currentTimeMillis();
                try (Socket socket = new Socket()) {
                    if (address == null) throw new java.net.UnknownHostException(url.getDomain());
                    socket.connect(new InetSocketAddress(address, url.getPort()), TIMEOUT_MS);
                    result = "connected in " + (System.currentTimeMillis() - start) + " ms";
                } catch (Exception e) {
                    result = "failed: " + e;
                }
                update("socket " + url.getPort() + ": " + result + "\n");
            }
            if (url.getEnableTraceRoute() && !stopped) {
                update("traceroute: not available\n");
            }
        }
        if (stopped) return;
        String whole = log.toString();
        main.post(() -> {
            if (!stopped) listener.onNetDiagnosisFinish(whole);
        });
    }

    private void update(String line) {
        log.append(line);
        String progress = String.valueOf(++step);
        main.post(() -> {
            if (!stopped) listener.onNetDiagnosisUpdate(line, progress);
        });
    }
}
