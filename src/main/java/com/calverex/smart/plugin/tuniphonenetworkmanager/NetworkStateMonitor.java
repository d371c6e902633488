/*
 * Tracks whether the device has a network and of what kind, and pushes changes to its listeners.
 * The system network callback is registered when the first listener arrives and unregistered when
 * the count drops back to zero or destroy runs. onAvailable and onLost only record or clear the
 * current Network and schedule a report one second later on the main thread. reportNetwork then
 * builds a status from that Network and NetworkStatusUtils, and notifies listeners only when the
 * type string or the connected flag differ from the last status sent.
 */
package com.calverex.smart.plugin.tuniphonenetworkmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.plugin.tuniphonenetworkmanager.bean.StatusChangeCB;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class NetworkStateMonitor extends ConnectivityManager.NetworkCallback {
    private static final String TAG = "NetworkStateMonitor";

    @Nullable
    private Context applicationContext = null;
    @Nullable
    private ConnectivityManager connectivityManager = null;
    /**
     * Copy-on-write, so listeners may be added or removed while notifyListeners iterates; a
     * listener added twice is held twice.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Counts adds minus successful removes, so registration follows the number of entries rather
     * than the number of distinct listeners.
     */
    private final AtomicInteger listenerCount = new AtomicInteger(0);
    @Nullable
    private Network availableNetwork = null;
    /**
     * Last status sent to listeners; it stays null until the first report, which is why that first
     * report always goes out.
     */
    private StatusChangeCB currentNetworkStatus = null;

    private final Handler reportHandler = new Handler(Looper.getMainLooper());
    // Runs its step in place: the shared posted-action class comes in only with the start.
    private final Runnable reportRunnable = this::reportNetwork;

    /**
     * Runs a report at once on the calling thread, skipping the one-second delay; listeners still
     * hear only if the status changed.
     */
    public static void reportNetworkStatus(NetworkStateMonitor monitor) {
        monitor.reportNetwork();
    }

    public NetworkStateMonitor(@Nullable Context context) {
        if (context != null) {
            applicationContext = context.getApplicationContext();
        }
    }

    //获取当前网络状态
    private StatusChangeCB getCurrentNetworkStatus() {
        if (applicationContext != null) {
            StatusChangeCB statusChangeCB = new StatusChangeCB();
            if (availableNetwork != null) {
                // The kind of network is read from the active network info at report time, not
                // from availableNetwork itself.
                statusChangeCB.networkType = NetworkStatusUtils.getNetworkType(applicationContext).getNetworkTypeValue();
                statusChangeCB.isConnected = true;
            } else {
                statusChangeCB.networkType = NetworkStatusUtils.NetworkType.NETWORK_NO.getNetworkTypeValue();
                statusChangeCB.isConnected = false;
            }
            return statusChangeCB;
        }
        return null;
    }

    //通知所有监听器网络状态变化
    private void notifyListeners(@NonNull StatusChangeCB statusChangeCB) {
        for (Listener listener : listeners) {
            listener.onNetworkTypeChanged(statusChangeCB);
        }
    }

    //注册网络状态回调
    private void registerNetworkCallback(@NonNull Context applicationContext) {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) applicationContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        if (connectivityManager != null) {
            // From Android O the callback follows the system default network. Earlier versions
            // register with an unmodified request builder, so onAvailable may fire for several
            // networks, and availableNetwork keeps the last one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                connectivityManager.registerDefaultNetworkCallback(this);
            } else {
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                NetworkRequest networkRequest = builder.build();
                connectivityManager.registerNetworkCallback(networkRequest, this);
            }
        }
    }

    //上报当前网络状态
    private void reportNetwork() {
        if (applicationContext != null) {
            StatusChangeCB currentStatus = getCurrentNetworkStatus();
            if (currentStatus != null) {
                if (this.currentNetworkStatus == null
                        || !TextUtils.equals(currentStatus.networkType, this.currentNetworkStatus.networkType)
                        || currentStatus.isConnected != this.currentNetworkStatus.isConnected) {
                    this.currentNetworkStatus = currentStatus;
                    L.i(TAG, "notifyListeners: " + currentStatus.networkType + ", " + currentStatus.isConnected);
                    notifyListeners(currentStatus);
                }
            }
        }
    }

    //取消注册网络状态回调
    private void unregisterNetworkCallback() {
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(this);
        }
    }

    public interface Listener {
        void onNetworkTypeChanged(StatusChangeCB cb);
    }

    public void addListener(@NonNull Listener listener) {
        listeners.add(listener);

        // Only the add that takes the count from 0 to 1 registers the callback; without a context
        // nothing is registered and no reports happen.
        if (listenerCount.incrementAndGet() == 1) {
            if (applicationContext != null) {
                registerNetworkCallback(applicationContext);
            }
        }

        // A new listener gets the last status right away instead of waiting for the next change.
        if (currentNetworkStatus != null) {
            listener.onNetworkTypeChanged(currentNetworkStatus);
        }
    }

    /**
     * This unregisters, if registered, regardless of how many listeners remain.
     */
    public void destroy() {
        // getAndSet zeroes the count in one step, so a later addListener registers the callback
        // again.
        if (listenerCount.getAndSet(0) > 0) {
            unregisterNetworkCallback();
        }
        listeners.clear();
    }

    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
        L.i(TAG, "Network onAvailable: " + network);

        availableNetwork = network;

        // Dropping any pending report before posting collapses a burst of callbacks within one
        // second into a single report.
        reportHandler.removeCallbacks(reportRunnable);
        reportHandler.postDelayed(reportRunnable, 1000);
    }

    @Override
    public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        L.d(TAG, "Network onCapabilitiesChanged: " + network + ", " + networkCapabilities);
    }

    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        L.i(TAG, "Network onLost: " + network);

        // Only the network last seen as available clears the state; losing another network still
        // schedules a report, which then finds no change.
        if (network.equals(availableNetwork)) {
            availableNetwork = null;
        }

        reportHandler.removeCallbacks(reportRunnable);
        reportHandler.postDelayed(reportRunnable, 1000);
    }

    public void removeListener(@NonNull Listener listener) {
        // Decrements only when the listener was really held, so removing an unknown listener
        // cannot unregister the callback.
        if (listeners.remove(listener) && listenerCount.decrementAndGet() == 0) {
            unregisterNetworkCallback();
        }
    }
}
