/*
 * Connects the device to one Wi-Fi network by registering a ConnectivityManager network request
 * built from a WifiNetworkSpecifier. It reports progress to a per-call connect callback and to a
 * shared list of connection listeners. connect checks release state, permissions and Wi-Fi, drops
 * any earlier request through disconnect, then registers a NetworkCallback. That callback's
 * onAvailable, onLost, onCapabilitiesChanged and onUnavailable update currentNetwork,
 * connectedSsid, connectedBssid and currentCallback under connectionLock. Client callbacks and
 * listener notifications are posted through mainHandler. The getCurrent* methods instead query the
 * system for the active Wi-Fi, which need not be the requested network.
 */
package com.calverex.smart.android.common.cdmwifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.MacAddress;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.calverex.smart.android.common.cdmwifi.callback.ICdmWifiConnectCallback;
import com.calverex.smart.android.common.cdmwifi.callback.ICdmWifiConnectionListener;
import com.calverex.smart.android.common.cdmwifi.model.CdmWifiError;
import com.calverex.smart.android.common.cdmwifi.model.CdmWifiSecurityType;
import com.calverex.smart.android.common.cdmwifi.request.CdmWifiConnectRequest;
import com.calverex.smart.android.common.utils.L;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * WiFi 连接器
 * <p>
 * Android 10+ WiFi 连接 API，基于 WifiNetworkSpecifier 实现 WiFi 连接功能，
 * 并支持连接状态监听。
 * </p>
 */
@RequiresApi(Build.VERSION_CODES.Q)
public class CdmWifiConnector {
    private static final String TAG = "CdmWifiConnector";

    /**
     * getCurrentSsid treats an SSID equal to this text as absent and returns null for it.
     */
    private static final String UNKNOWN_SSID = "<unknown ssid>";
    /**
     * isValidBssid treats this BSSID text as absent, so the BSSID getters return null instead of
     * it.
     */
    private static final String INVALID_BSSID = "02:00:00:00:00:00";

    /**
     * The application context is kept so the connector does not hold on to an Activity; connect
     * uses it for the permission and Wi-Fi checks.
     */
    private final Context context;
    private final ConnectivityManager connectivityManager;
    /**
     * Used only below Android 12, where getCurrentWifiInfo falls back to getConnectionInfo.
     */
    private final WifiManager wifiManager;
    /**
     * Passed to requestNetwork so network callbacks arrive on the main looper, and used to post
     * every client callback and listener notification.
     */
    final Handler mainHandler;

    // 连接状态监听器列表
    private final List<ICdmWifiConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    // 线程安全的状态管理
    volatile Network currentNetwork;
    /**
     * This is non-null from the moment requestNetwork succeeds until disconnect, cancelConnect,
     * release or onUnavailable.
     */
    private volatile ConnectivityManager.NetworkCallback currentCallback;
    /**
     * connectedSsid and connectedBssid are set in onAvailable and cleared by onLost, disconnect
     * and cancelConnect. connectedBssid can stay null after onAvailable if the BSSID was
     * unreadable, and onCapabilitiesChanged may fill it later.
     */
    volatile String connectedSsid;
    volatile String connectedBssid;
    /**
     * Set once by release; the compareAndSet there lets release run its cleanup a single time.
     */
    final AtomicBoolean isReleased = new AtomicBoolean(false);
    /**
     * Guards writes to currentNetwork, currentCallback, connectedSsid and connectedBssid so they
     * change together; simple getters read the volatile fields without it.
     */
    final Object connectionLock = new Object();

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public CdmWifiConnector(@NonNull Context context) {
        this.context = context.getApplicationContext();
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // The handler is bound to the main looper whatever thread runs the constructor.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 应用安全配置
     */
    private void applySecurityConfig(@NonNull WifiNetworkSpecifier.Builder builder,
                                     @NonNull CdmWifiSecurityType securityType,
                                     @NonNull String password) {
        // Only WPA3_SAE gets a WPA3 passphrase; any other non-OPEN type reaching here is
        // configured as WPA2.
        switch (securityType) {
            case WPA3_SAE:
                builder.setWpa3Passphrase(password);
                break;
            default:
                builder.setWpa2Passphrase(password);
                break;
        }
    }

    /**
     * 构建网络规格
     */
    private WifiNetworkSpecifier buildNetworkSpecifier(@NonNull CdmWifiConnectRequest request) {
        // The SSID is always set, while BSSID and passphrase are added only when usable, so a
        // request with neither yields a specifier matching by SSID alone.
        WifiNetworkSpecifier.Builder builder = new WifiNetworkSpecifier.Builder()
                .setSsid(request.getSsid());

        // 设置 BSSID（如果提供）
        String bssid = request.getBssid();
        if (bssid != null && !bssid.isEmpty()) {
            try {
                // A malformed BSSID is logged and skipped, so the request still goes ahead by SSID
                // instead of failing.
                MacAddress macAddress = MacAddress.fromString(bssid);
                builder.setBssid(macAddress);
            } catch (IllegalArgumentException e) {
                L.w(TAG, "Invalid BSSID format: " + bssid, e);
            }
        }

        // 设置安全类型和密码
        CdmWifiSecurityType securityType = request.getSecurityType();
        String password = request.getPassword();
        // With OPEN, or with a null or empty password, no passphrase is set on the specifier at
        // all.
        if (securityType != CdmWifiSecurityType.OPEN && password != null && !password.isEmpty()) {
            applySecurityConfig(builder, securityType, password);
        }

        return builder.build();
    }

    /**
     * 创建网络回调
     */
    private ConnectivityManager.NetworkCallback createNetworkCallback(@NonNull String ssid,
                                                                      @NonNull ICdmWifiConnectCallback connectCallback) {
        // Each connect builds its own callback capturing ssid and connectCallback, so its events
        // report to the caller that made that request.
        return new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                // Events after release are dropped, so no state is rewritten and no client is
                // called.
                if (isReleased.get()) return;

                L.i(TAG, "Network available: " + network);
                final String finalSsid;
                final String finalBssid;

                // The values are copied into finals inside the lock so the posted lambda reports
                // this connection even if onLost or disconnect clears the fields before it runs.
                synchronized (connectionLock) {
                    currentNetwork = network;
                    connectedSsid = ssid;
                    // This may be null, for example below Android 12; listeners then receive ""
                    // while connectedBssid stays null for onCapabilitiesChanged to fill in.
                    connectedBssid = getBssidFromNetwork(network);
                    finalSsid = connectedSsid;
                    finalBssid = connectedBssid != null ? connectedBssid : "";
                }

                // Posting moves the client calls out of the lock into a later main-thread message;
                // the connect callback is told before the listeners.
                mainHandler.post(() -> {
                    connectCallback.onConnectSuccess(finalSsid, finalBssid);
                    // 通知连接监听器
                    notifyConnectionListeners(true, finalSsid, finalBssid);
                });
            }

            @Override
            public void onCapabilitiesChanged(@NonNull Network network,
                                              @NonNull NetworkCapabilities networkCapabilities) {
                // Only a BSSID still missing after onAvailable is filled in, and only from the
                // network stored as current.
                if (isReleased.get()) return;

                // 尝试更新 BSSID（如果之前未获取到）
                if (connectedBssid == null && network.equals(currentNetwork)) {
                    String bssid = getBssidFromCapabilities(networkCapabilities);
                    if (bssid != null) {
                        synchronized (connectionLock) {
                            connectedBssid = bssid;
                        }
                    }
                }

                // 通知信号强度等信息变化
                int rssi = getRssiFromCapabilities(networkCapabilities);
                if (connectedSsid != null) {
                    final String finalSsid = connectedSsid;
                    mainHandler.post(() -> notifyCapabilitiesChanged(finalSsid, rssi));
                }
            }

            @Override
            public void onLost(@NonNull Network network) {
                // Only listeners hear of the loss, with "" for missing values; the connect
                // callback is not called.
                if (isReleased.get()) return;

                L.i(TAG, "Network lost: " + network);
                final String finalSsid;
                final String finalBssid;
                synchronized (connectionLock) {
                    // Loss of any network other than the stored one, such as after disconnect
                    // cleared currentNetwork, is ignored and notifies nobody.
                    if (network.equals(currentNetwork)) {
                        finalSsid = connectedSsid != null ? connectedSsid : "";
                        finalBssid = connectedBssid != null ? connectedBssid : "";
                        currentNetwork = null;
                        connectedSsid = null;
                        connectedBssid = null;
                    } else {
                        return;
                    }
                }

                // 通知连接监听器
                mainHandler.post(() -> notifyConnectionListeners(false, finalSsid, finalBssid));
            }

            @Override
            public void onUnavailable() {
                // Failure goes only to the caller of connect; listeners are not notified, and
                // connectedSsid is not touched because onAvailable never set it for this request.
                if (isReleased.get()) return;

                L.e(TAG, "Network unavailable");
                synchronized (connectionLock) {
                    // The system has already released this request, so only the stored reference
                    // is cleared, and only if no newer request has replaced it.
                    if (currentCallback == this) {
                        currentCallback = null;
                    }
                }
                // The callback cannot tell a timeout from other unavailability, so the message
                // covers both.
                mainHandler.post(() -> notifyConnectFailed(connectCallback, CdmWifiError.NETWORK_UNAVAILABLE,
                        "Connection timeout or network unavailable"));
            }
        };
    }

    /**
     * 从 NetworkCapabilities 获取 BSSID（仅 Android 12+）
     */
    @Nullable
    final String getBssidFromCapabilities(@Nullable NetworkCapabilities networkCapabilities) {
        // Returns null for missing capabilities or a non-Wi-Fi transport, and always null below
        // Android 12 because of the version check.
        if (networkCapabilities == null ||
                !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return null;
        }

        // 仅 Android 12+ 可从 TransportInfo 获取 WifiInfo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                // If the transport info is not a WifiInfo the cast throws; that, like any other
                // exception here, is logged and gives null.
                WifiInfo wifiInfo = (WifiInfo) networkCapabilities.getTransportInfo();
                if (wifiInfo != null) {
                    String bssid = wifiInfo.getBSSID();
                    // Valid BSSIDs are upper-cased, e.g. "aa:bb:cc:dd:ee:ff" becomes
                    // "AA:BB:CC:DD:EE:FF", matching the form getCurrentBssid returns.
                    return isValidBssid(bssid) ? bssid.toUpperCase() : null;
                }
            } catch (Exception e) {
                L.e(TAG, "Failed to get BSSID from capabilities", e);
            }
        }
        return null;
    }

    /**
     * 从 Network 获取 BSSID
     */
    @SuppressLint("MissingPermission")
    @Nullable
    final String getBssidFromNetwork(@NonNull Network network) {
        // Any exception from the system query is logged and yields null, so onAvailable does not
        // fail on the BSSID lookup.
        try {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            return getBssidFromCapabilities(capabilities);
        } catch (Exception e) {
            L.e(TAG, "Failed to get BSSID", e);
        }
        return null;
    }

    /**
     * 获取当前连接网络的 WifiInfo
     *
     * @return 当前连接网络的 WifiInfo，如果未连接或出错则返回 null
     */
    @SuppressLint("MissingPermission")
    @Nullable
    private WifiInfo getCurrentWifiInfo() {
        try {
            // On Android 12+ the WifiInfo comes from the active network's capabilities, and null
            // is returned when that network is missing or not Wi-Fi.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Network network = connectivityManager.getActiveNetwork();
                if (network != null) {
                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                    if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return (WifiInfo) capabilities.getTransportInfo();
                    }
                }
                return null;
            } else {
                return wifiManager.getConnectionInfo();
            }
        } catch (Exception e) {
            L.e(TAG, "Failed to get WiFi info", e);
            return null;
        }
    }

    /**
     * 从 NetworkCapabilities 获取 RSSI（信号强度）
     *
     * @param networkCapabilities 网络能力
     * @return 信号强度（dBm），无效时返回 0
     */
    final int getRssiFromCapabilities(@Nullable NetworkCapabilities networkCapabilities) {
        // Gated like getBssidFromCapabilities; 0 marks an unreadable value for every failing case.
        if (networkCapabilities == null ||
                !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return 0;
        }

        // 仅 Android 12+ 可从 TransportInfo 获取 WifiInfo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                WifiInfo wifiInfo = (WifiInfo) networkCapabilities.getTransportInfo();
                if (wifiInfo != null) {
                    return wifiInfo.getRssi();
                }
            } catch (Exception e) {
                L.e(TAG, "Failed to get RSSI", e);
            }
        }
        return 0;
    }

    private boolean isValidBssid(@Nullable String bssid) {
        // Null, empty and INVALID_BSSID all count as no BSSID.
        return bssid != null && !bssid.isEmpty() && !INVALID_BSSID.equals(bssid);
    }

    private boolean isValidSsid(@Nullable String ssid) {
        // Null, empty and UNKNOWN_SSID all count as no SSID.
        return ssid != null && !ssid.isEmpty() && !UNKNOWN_SSID.equals(ssid);
    }

    /**
     * 通知连接状态监听器
     *
     * @param connected 是否已连接
     * @param ssid      SSID
     * @param bssid     BSSID
     */
    final void notifyConnectionListeners(boolean connected, @NonNull String ssid, @NonNull String bssid) {
        // CopyOnWriteArrayList iterates over a snapshot, so listeners may register or unregister
        // during a notification. An exception from one listener is logged and the rest are still
        // called.
        for (ICdmWifiConnectionListener listener : connectionListeners) {
            try {
                if (connected) {
                    listener.onWifiConnected(ssid, bssid);
                } else {
                    listener.onWifiDisconnected(ssid, bssid);
                }
            } catch (Exception e) {
                L.e(TAG, "Error notifying listener", e);
            }
        }
    }

    /**
     * 通知网络能力变化
     * <p>
     * 当网络能力变化时（如信号强度变化），通知已注册的连接状态监听器。
     * </p>
     *
     * @param ssid 当前连接的 SSID
     * @param rssi 信号强度（dBm）
     */
    final void notifyCapabilitiesChanged(@NonNull String ssid, int rssi) {
        // Same snapshot iteration and per-listener exception handling as
        // notifyConnectionListeners.
        for (ICdmWifiConnectionListener listener : connectionListeners) {
            try {
                listener.onCapabilitiesChanged(ssid, rssi);
            } catch (Exception e) {
                L.e(TAG, "Error notifying capabilities change", e);
            }
        }
    }

    /**
     * 取消当前正在进行的连接请求
     * <p>
     * 在请求发出但尚未收到 onAvailable 回调前调用。
     * </p>
     *
     * @return true 表示成功取消，false 表示没有可取消的连接请求
     */
    public boolean cancelConnect() {
        // The lock keeps onAvailable from storing a network between this check and the unregister.
        synchronized (connectionLock) {
            // A request that already connected must be dropped with disconnect; cancelling it here
            // returns false.
            if (currentCallback == null || currentNetwork != null) {
                // 没有正在进行的连接请求，或连接已成功
                return false;
            }

            try {
                // The caller's connect callback gets no failure notice for a cancelled request. If
                // unregistering throws, currentCallback is kept, so isConnecting still reports the
                // request as pending.
                connectivityManager.unregisterNetworkCallback(currentCallback);
                L.i(TAG, "Connection request cancelled");
                currentCallback = null;
                connectedSsid = null;
                connectedBssid = null;
                return true;
            } catch (Exception e) {
                L.w(TAG, "Failed to cancel connection request", e);
                return false;
            }
        }
    }

    /**
     * 连接到 WiFi 网络
     *
     * @param request  连接请求
     * @param callback 连接回调
     */
    @SuppressLint("MissingPermission")
    public void connect(@NonNull CdmWifiConnectRequest request,
                        @NonNull ICdmWifiConnectCallback callback) {
        // These early failures are posted to the main thread, so they reach the callback after
        // connect returns.
        if (isReleased.get()) {
            notifyConnectFailed(callback, CdmWifiError.RELEASED, "Resources released");
            return;
        }

        // 检查权限
        if (!CdmWifiPermissionHelper.hasAllPermissions(context)) {
            notifyConnectFailed(callback, CdmWifiError.PERMISSION_DENIED, "Permission denied");
            return;
        }

        // 检查 WiFi 是否开启
        if (!CdmWifiPermissionHelper.isWifiEnabled(context)) {
            notifyConnectFailed(callback, CdmWifiError.WIFI_DISABLED, "Please enable WiFi");
            return;
        }

        // onConnecting is the one callback invoked directly on the calling thread, before the old
        // request is dropped.
        callback.onConnecting(request.getSsid());

        // 清除之前的回调
        disconnect();

        // The disconnect above unregisters any earlier request and clears its state without
        // telling listeners, so at most one request is tracked at a time.
        try {
            // 构建 WiFi 网络规格
            WifiNetworkSpecifier specifier = buildNetworkSpecifier(request);

            // 创建网络请求
            NetworkRequest networkRequest = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .setNetworkSpecifier(specifier)
                    .build();

            // 提出连接请求
            L.i(TAG, "Requesting WiFi connection: " + request.getSsid());
            // The request asks for Wi-Fi transport with the internet capability removed, so a
            // network without internet access can satisfy it, and the specifier narrows it to the
            // requested SSID, BSSID and security.
            ConnectivityManager.NetworkCallback networkCallback = createNetworkCallback(request.getSsid(), callback);

            synchronized (connectionLock) {
                // Registering and storing the callback under one lock stops disconnect or
                // cancelConnect on another thread from running in between and missing it. The
                // timeout is narrowed to int, so values above Integer.MAX_VALUE are truncated. Any
                // exception here, including one for an invalid timeout, leaves currentCallback
                // unchanged and is reported as CONNECT_FAILED.
                connectivityManager.requestNetwork(
                        networkRequest,
                        networkCallback,
                        mainHandler,
                        (int) request.getTimeoutMs());
                currentCallback = networkCallback;
            }
        } catch (Exception e) {
            L.e(TAG, "Connection failed", e);
            notifyConnectFailed(callback, CdmWifiError.CONNECT_FAILED,
                    "Connection failed: " + e.getMessage());
        }
    }

    /**
     * 通知连接失败
     */
    final void notifyConnectFailed(@NonNull ICdmWifiConnectCallback callback,
                                   @NonNull CdmWifiError error, @NonNull String message) {
        // The failure is always posted, even from the main thread, so the callback runs after the
        // current call returns.
        mainHandler.post(() -> callback.onConnectFailed(error, message));
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // With no request tracked this only clears the fields. An unregister failure is logged and
        // the reference dropped anyway, and neither listeners nor the connect callback are told.
        synchronized (connectionLock) {
            if (currentCallback != null) {
                try {
                    connectivityManager.unregisterNetworkCallback(currentCallback);
                } catch (Exception e) {
                    L.w(TAG, "Failed to unregister network callback", e);
                }
                currentCallback = null;
            }
            currentNetwork = null;
            connectedSsid = null;
            connectedBssid = null;
        }
        L.i(TAG, "WiFi disconnected");
    }

    /**
     * 获取连接的 BSSID
     *
     * @return BSSID，如果未连接或不可用则返回 null
     */
    @Nullable
    public String getConnectedBssid() {
        // Read without the lock; null before onAvailable and possibly after it if the BSSID could
        // not be read.
        return connectedBssid;
    }

    /**
     * 获取连接的 SSID
     *
     * @return SSID，如果未连接则返回 null
     */
    @Nullable
    public String getConnectedSsid() {
        return connectedSsid;
    }

    /**
     * 通过系统服务获取当前连接的 BSSID
     *
     * @return BSSID 地址，如果无法获取则返回 null
     */
    @SuppressLint("MissingPermission")
    @Nullable
    public String getCurrentBssid() {
        try {
            // Reflects whatever Wi-Fi the system reports, not necessarily the network requested
            // through connect.
            WifiInfo wifiInfo = getCurrentWifiInfo();
            if (wifiInfo != null) {
                String bssid = wifiInfo.getBSSID();
                return isValidBssid(bssid) ? bssid.toUpperCase() : null;
            }
        } catch (Exception e) {
            L.e(TAG, "Failed to get current BSSID", e);
        }
        return null;
    }

    /**
     * 通过系统服务获取当前连接的 WiFi 频率
     *
     * @return 当前连接的 WiFi 频率（MHz），无法获取时返回 -1
     */
    @SuppressLint("MissingPermission")
    public int getCurrentFrequency() {
        try {
            WifiInfo wifiInfo = getCurrentWifiInfo();
            if (wifiInfo != null) {
                // The frequency is returned as WifiInfo reports it; -1 means no WifiInfo or an
                // exception.
                return wifiInfo.getFrequency();
            }
        } catch (Exception e) {
            L.e(TAG, "Failed to get frequency", e);
        }
        return -1;
    }

    /**
     * 通过系统服务获取当前连接的链路速度
     *
     * @return 链路速度 (Mbps)，如果无法获取则返回 -1
     */
    @SuppressLint("MissingPermission")
    public int getCurrentLinkSpeed() {
        try {
            WifiInfo wifiInfo = getCurrentWifiInfo();
            if (wifiInfo != null) {
                // The link speed is returned as WifiInfo reports it; -1 means no WifiInfo or an
                // exception.
                return wifiInfo.getLinkSpeed();
            }
        } catch (Exception e) {
            L.e(TAG, "Failed to get link speed", e);
        }
        return -1;
    }

    /**
     * 通过系统服务获取当前连接的信号强度
     *
     * @return 当前连接的 WiFi 信号强度 (RSSI)，无法获取时返回 0
     */
    @SuppressLint("MissingPermission")
    public int getCurrentRssi() {
        try {
            WifiInfo wifiInfo = getCurrentWifiInfo();
            if (wifiInfo != null) {
                // 0 covers both no WifiInfo and an exception, as in getRssiFromCapabilities.
                return wifiInfo.getRssi();
            }
        } catch (Exception e) {
            L.e(TAG, "Failed to get signal strength", e);
        }
        return 0;
    }

    /**
     * 通过系统服务获取当前连接的 SSID（去除引号）
     *
     * @return 当前连接的 WiFi SSID，无法获取时返回 null
     */
    @SuppressLint("MissingPermission")
    @Nullable
    public String getCurrentSsid() {
        try {
            WifiInfo wifiInfo = getCurrentWifiInfo();
            if (wifiInfo != null) {
                String ssid = wifiInfo.getSSID();
                // Every double quote is removed, so a reported "\"Home\"" becomes Home; empty or
                // unknown SSIDs give null.
                return isValidSsid(ssid) ? ssid.replace("\"", "") : null;
            }
        } catch (Exception e) {
            L.e(TAG, "Failed to get current SSID", e);
        }
        return null;
    }

    /**
     * 检查是否已连接
     *
     * @return 是否已连接
     */
    public boolean isConnected() {
        // True only between onAvailable and onLost, disconnect or release; a pending request
        // counts as connecting, not connected.
        return currentNetwork != null;
    }

    /**
     * 检查是否正在连接中
     *
     * @return 是否正在连接中
     */
    public boolean isConnecting() {
        synchronized (connectionLock) {
            // Both fields are read under the lock so they come from the same moment; true from
            // requestNetwork until onAvailable, onUnavailable, cancelConnect or disconnect.
            return currentCallback != null && currentNetwork == null;
        }
    }

    /**
     * 检查是否已释放
     *
     * @return 是否已释放
     */
    public boolean isReleased() {
        return isReleased.get();
    }

    /**
     * 注册连接状态监听器
     *
     * @param listener 连接状态监听器
     */
    public void registerConnectionListener(@NonNull ICdmWifiConnectionListener listener) {
        // A listener already in the list is not added again, so one registration gets one call per
        // event.
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Only the first call disconnects and clears listeners, and later calls do nothing.
        // Listeners can still be registered afterwards, but connect fails with RELEASED and
        // network events are ignored.
        if (isReleased.compareAndSet(false, true)) {
            disconnect();
            connectionListeners.clear();
            L.i(TAG, "Resources released");
        }
    }

    /**
     * 取消注册所有连接状态监听器
     */
    public void unregisterAllConnectionListeners() {
        // Removes every listener but leaves any connection and pending request in place.
        connectionListeners.clear();
    }

    /**
     * 取消注册连接状态监听器
     *
     * @param listener 连接状态监听器
     */
    public void unregisterConnectionListener(@NonNull ICdmWifiConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * @deprecated 使用 {@link #unregisterAllConnectionListeners()} 代替
     */
    @Deprecated
    public void unregisterConnectionListener() {
        // Despite the name, this removes all listeners, not a single one.
        unregisterAllConnectionListeners();
    }
}
