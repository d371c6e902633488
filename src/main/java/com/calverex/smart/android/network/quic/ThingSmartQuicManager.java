/*
 * Sends HTTP requests through one shared Cronet engine with QUIC enabled, and tells callers to
 * fall back to OkHttp when no usable Cronet provider exists. initEngine must be called first: it
 * stores the context, host, DNS resolver and pins, which getQuicEngine reads once when it lazily
 * builds the engine under the class lock. enable caches the provider check in isProviderFound, and
 * request, openConnection and addRequestFinishedListener consult it before touching the engine.
 * Completion metrics reach callers through the nested RequestFinishedListener, and clear shuts the
 * engine down on a background executor and resets the provider check.
 */
package com.calverex.smart.android.network.quic;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.quic.request.QuicRequestFinishedInfo;
import com.calverex.smart.android.network.quic.request.QuicRequestFinishedListener;
import com.calverex.smart.android.network.quic.request.ThingQuicRequest;
import com.calverex.smart.android.network.quic.request.ThingQuicRequestBuilder;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import okhttp3.Dns;

import org.chromium.net.CronetEngine;
import org.chromium.net.CronetProvider;
import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.ExperimentalUrlRequest;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataProviders;

public class ThingSmartQuicManager implements IThingSmartQuicManager {

    private static final String TAG = "Business Cronet Manager ";
    private static volatile ThingSmartQuicManager quicManager;
    /**
     * Static so every instance shares one engine, and volatile so the double-checked build in
     * getQuicEngine and the reset in clear are seen across threads.
     */
    private static volatile ExperimentalCronetEngine cronetEngine;

    private static final Set<QuicRequestFinishedListener>
            requestFinishedListeners = new HashSet<>();

    private Dns dns;
    private String host;
    private List<PublicKeyPinInfo> pinInfos;

    /**
     * Three states: -1 not yet checked, 0 no enabled non-fallback provider, 1 one was found; clear
     * sets it back to -1 so the next enable call scans again.
     */
    private int isProviderFound = -1;
    private Context context;

    /**
     * Adapts Cronet's RequestFinishedInfo.Listener to QuicRequestFinishedListener by copying the
     * metrics, URL, reason, exception and protocol into a QuicRequestFinishedInfo.
     */
    public static class RequestFinishedListener extends RequestFinishedInfo.Listener {

        private final QuicRequestFinishedListener listener;

        /**
         * Creates a listener that forwards request completion info to the given
         * listener, called on the given executor.
         */
        public RequestFinishedListener(Executor executor, QuicRequestFinishedListener listener) {
            super(executor);
            this.listener = listener;
        }

        /**
         * Notifies the listener about the completion of the request. Could happen even in case
         * of failure or cancellation.
         */
        @Override
        public void onRequestFinished(RequestFinishedInfo requestInfo) {

            try {
                // Unregisters itself on the first callback, so each instance forwards one finished
                // request and then stops hearing from the current shared engine.
                if (getCronetEngine() != null) {
                    getCronetEngine().removeRequestFinishedListener(this);
                }

                QuicRequestFinishedInfo requestFinishedInfo = new QuicRequestFinishedInfo();

                RequestFinishedInfo.Metrics metrics = requestInfo.getMetrics();

                requestFinishedInfo.metrics.requestStart = metrics.getRequestStart();
                requestFinishedInfo.metrics.dnsStart = metrics.getDnsStart();
                requestFinishedInfo.metrics.dnsEnd = metrics.getDnsEnd();
                requestFinishedInfo.metrics.connectStart = metrics.getConnectStart();
                requestFinishedInfo.metrics.connectEnd = metrics.getConnectEnd();
                requestFinishedInfo.metrics.sslStart = metrics.getSslStart();
                requestFinishedInfo.metrics.sslEnd = metrics.getSslEnd();
                requestFinishedInfo.metrics.sendingStart = metrics.getSendingStart();
                requestFinishedInfo.metrics.sendingEnd = metrics.getSendingEnd();

                requestFinishedInfo.metrics.pushStart = metrics.getPushStart();
                requestFinishedInfo.metrics.pushEnd = metrics.getPushEnd();
                requestFinishedInfo.metrics.responseStart = metrics.getResponseStart();
                requestFinishedInfo.metrics.requestEnd = metrics.getRequestEnd();
                requestFinishedInfo.metrics.ttfbMs = metrics.getTtfbMs();
                requestFinishedInfo.metrics.totalTimeMs = metrics.getTotalTimeMs();
                requestFinishedInfo.metrics.sentByteCount = metrics.getSentByteCount();
                requestFinishedInfo.metrics.receivedByteCount = metrics.getReceivedByteCount();
                requestFinishedInfo.url = requestInfo.getUrl();
                requestFinishedInfo.finishedReason = requestInfo.getFinishedReason();

                requestFinishedInfo.exception = requestInfo.getException();

                // Response info is absent when a request ends before any response arrives, so
                // protocol keeps its default in that case.
                if (requestInfo.getResponseInfo() != null) {
                    requestFinishedInfo.protocol = requestInfo.getResponseInfo().getNegotiatedProtocol();
                }
                listener.onRequestFinished(requestFinishedInfo);
            } catch (Exception exception) {
                // Any exception while copying or inside the wrapped listener is dropped here, so
                // nothing propagates to Cronet's executor and the listener may go unnotified.
                return;
            }
        }
    }

    /**
     * Provider installation goes through CronetInstaller, which catches every Throwable, so a
     * missing installer class only produces a log entry.
     */
    public ThingSmartQuicManager() {

        //install the Cronet provider
        CronetInstaller.installProvider(ThingUtil.getSystemApp());
    }

    /**
     * Null until getQuicEngine has built the engine, and again after clear.
     */
    public static ExperimentalCronetEngine getCronetEngine() {
        return cronetEngine;
    }

    private void configDNS(ExperimentalCronetEngine.Builder cronetEngineBuilder) {
        try {
            //设置 quicHint，quic 是通过 udp 握手的
            //设置 quicHint 之后，第一次请求用 tcp 握手，获得 quic 支持情况，之后再走 quic
            cronetEngineBuilder.addQuicHint(host, 443, 443);

            List<InetAddress> addressList = dns.lookup(host);
            if (!addressList.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (InetAddress inetAddress : addressList) {
                    builder.append("MAP ").append(host).append(" ")
                            .append(inetAddress.getHostAddress()).append(",");
                }
                JSONObject hostResolverRules = new JSONObject();
                hostResolverRules.put(
                        "host_resolver_rules",
                        builder.toString());

                JSONObject experimentalOptions = new JSONObject();
                experimentalOptions.put(
                        "HostResolverRules",
                        hostResolverRules);
                L.d(TAG, "experimentalOptions " + experimentalOptions);
                // If lookup or option building throws, the catch below only logs, leaving the
                // builder with the QUIC hint already added but no resolver rules.
                cronetEngineBuilder.setExperimentalOptions(experimentalOptions.toJSONString());
            }
        } catch (Exception e) {
            L.w(TAG, "cronet set dns error", e);
        }
    }

    /**
     * Each entry adds host pins to the builder; a null or empty list leaves the builder with no
     * pins added.
     */
    private void configSSLPinning(ExperimentalCronetEngine.Builder cronetEngineBuilder) {
        if (pinInfos == null || pinInfos.isEmpty()) {
            return;
        }
        for (PublicKeyPinInfo info : pinInfos) {
            cronetEngineBuilder.addPublicKeyPins(
                    info.hostName,
                    info.pinsSha256,
                    info.includeSubdomains,
                    info.expirationDate);
        }
    }

    public static ThingSmartQuicManager getInstance() {
        if (quicManager == null) {
            synchronized (ThingSmartQuicManager.class) {
                if (quicManager == null) {
                    quicManager = new ThingSmartQuicManager();
                }
            }
        }
        return quicManager;
    }

    /**
     * Returns null when enable is false; otherwise builds the engine once from the fields
     * initEngine set, so those must be assigned first.
     */
    private ExperimentalCronetEngine getQuicEngine() {

        if (!enable(context)){
            return null;
        }
        if (cronetEngine == null) {
            synchronized (ThingSmartQuicManager.class) {
                if (cronetEngine == null) {
                    ExperimentalCronetEngine.Builder cronetEngineBuilder =
                            new ExperimentalCronetEngine.Builder(context);
                    // The in-memory HTTP cache is 1024 * 10 = 10240 bytes.
                    cronetEngineBuilder.enableHttpCache(
                                    CronetEngine.Builder.HTTP_CACHE_IN_MEMORY,
                                    1024 * 10)
                            .enableQuic(true);
                    // Pins and DNS rules are applied only before build(), so later changes to
                    // host, dns or pinInfos take effect only after clear drops this engine.
                    configSSLPinning(cronetEngineBuilder);
                    configDNS(cronetEngineBuilder);
                    cronetEngine = cronetEngineBuilder.build();
                }
            }
        }
        return cronetEngine;
    }

    @Override
    public void addRequestFinishedListener(Executor executor, QuicRequestFinishedListener listener) {
        if (!enable(context)) {
            return;
        }
        // The enable check above is what keeps getQuicEngine from returning null on this line.
        getQuicEngine().addRequestFinishedListener(new RequestFinishedListener(executor,listener));
    }

    @Override
    public void clear() {

        if (cronetEngine != null) {
            synchronized (ThingSmartQuicManager.class) {
                if (cronetEngine != null) {
                    // The one-element array lets the Runnable hold and null its own reference,
                    // while the static field is cleared at once so the next getQuicEngine call
                    // builds a fresh engine.
                    final ExperimentalCronetEngine[] engineRef = new ExperimentalCronetEngine[]{cronetEngine};
                    ThingExecutor.getInstance().getThingExecutorService().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                engineRef[0].shutdown();
                                // 这里可以安全地置空
                                engineRef[0] = null;
                            } catch (Throwable t) {
                                // 安全处理异常
                                L.w(TAG, "cronet shutdown deferred", t);
                                // When shutdown throws, the engine is handed to shutdownWhenIdle
                                // to retry after its running requests finish.
                                shutdownWhenIdle(engineRef[0]);
                            }
                        }
                    });
                    cronetEngine = null;
                }
            }
        }

        isProviderFound = -1;
    }

    /**
     * Registers a listener that retries shutdown after each finished request, then tries once
     * right away; failures are only logged at debug level.
     */
    private static void shutdownWhenIdle(final ExperimentalCronetEngine engine) {
        engine.addRequestFinishedListener(new RequestFinishedInfo.Listener(
                ThingExecutor.getInstance().getThingExecutorService()) {
            @Override
            public void onRequestFinished(RequestFinishedInfo requestInfo) {
                try {
                    engine.shutdown();
                } catch (Throwable t) {
                    L.d(TAG, "cronet shutdown waits for running requests");
                }
            }
        });
        try {
            engine.shutdown();
        } catch (Throwable t) {
            L.d(TAG, "cronet shutdown waits for running requests");
        }
    }

    @Override
    public boolean enable(Context context) {
        // Fast path without taking the lock once the provider check has run.
        if (isProviderFound > 0) {
            return true;
        } else if (isProviderFound == 0) {
            return false;
        }

        // The lock lets only one thread scan providers; once isProviderFound is 0 or 1, the
        // recursive call below returns through the fast path, so recursion goes one level deep.
        synchronized (ThingSmartQuicManager.class) {
            if (isProviderFound < 0) {
                List<CronetProvider> cronetProviders =
                        CronetProvider.getAllProviders(context);
                boolean anyNonFallbackProviderFound = false;
                // Only an enabled provider not named Fallback-Cronet-Provider counts; e.g. an
                // enabled fallback plus a disabled other provider yields 0, turning QUIC off.
                for (CronetProvider provider : cronetProviders) {
                    if (provider.isEnabled() && !provider.getName().equals(
                            "Fallback-Cronet-Provider")) {
                        anyNonFallbackProviderFound = true;
                    }
                }
                isProviderFound = anyNonFallbackProviderFound ? 1 : 0;
            }
        }

        return enable(context);
    }

    @Override
    public boolean initEngine(Context context, String host, Dns dns, List<PublicKeyPinInfo> pinInfos) {
        this.context = context;
        this.host = host;
        this.dns = dns;
        this.pinInfos = pinInfos;
        return getQuicEngine() != null;
    }

    @Override
    public URLConnection openConnection(URL url) throws IOException {
        // Returns null rather than throwing when disabled, so callers must handle a null
        // connection.
        if (!enable(context)) {
            return null;
        }
        return getQuicEngine().openConnection(url);
    }


    @Override
    public void request(ThingQuicRequestBuilder.Builder builder, SimpleResponseCallback simpleResponseCallback) {
        // When disabled, nothing is sent and the callback, if given, is told to downgrade to
        // OkHttp; a null callback means a silent return.
        if (!enable(context)) {
            if (simpleResponseCallback != null) {
                simpleResponseCallback.downgradeToOkhttp();
            }
            return;
        }

        ThingQuicRequest thingQuicRequest = builder.build();

        byte[] requestData = thingQuicRequest.getRequestData();
        UploadDataProvider uploadDataProvider = null;
        if (requestData != null) {
            uploadDataProvider = UploadDataProviders.create(requestData);
        }

        Executor executor = thingQuicRequest.getExecutor();
        // The callback and the upload provider both run on the request's own executor.
        ExperimentalUrlRequest.Builder urlRequestBuilder =
                getQuicEngine().newUrlRequestBuilder(
                        thingQuicRequest.getUrl(),
                        new SimpleUrlRequestCallback(context, simpleResponseCallback),
                        executor);

        if (thingQuicRequest.getHeaders() != null && thingQuicRequest.getHeaders().size() > 0) {
            for (Map.Entry<String, String> stringStringEntry :
                    thingQuicRequest.getHeaders().entrySet()) {
                urlRequestBuilder.addHeader(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
        }

        urlRequestBuilder.setHttpMethod(thingQuicRequest.getMethod());
        // Whenever a body exists, a form-urlencoded Content-Type is added after the caller's
        // headers.
        if (uploadDataProvider != null) {
            urlRequestBuilder.addHeader(
                    "Content-Type",
                    "application/x-www-form-urlencoded");
            urlRequestBuilder.setUploadDataProvider(uploadDataProvider, executor);
        }

        // start returns at once; results arrive through SimpleUrlRequestCallback on the request's
        // executor.
        urlRequestBuilder.build().start();
    }
}
