/*
 * Binds native socket descriptors to an Android Network and offers static helpers that look
 * networks up. A caller first calls init on the singleton to install an INetworkProvider and an
 * optional ILogProvider. bindNetwork then asks the provider for the Network that matches a handle
 * and binds the given descriptor to it. The finders scan ConnectivityManager.getAllNetworks,
 * either by handle or for a validated internet network on ethernet or 2.4 GHz Wi-Fi.
 */
package com.calverex.smart.android.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.TransportInfo;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.FileDescriptor;
import java.lang.reflect.Field;

public class ThingNetworkBinder {

    private static final String TAG = "_ThingNetwork_bind_";

    @Nullable
    private static ILogProvider logProvider;

    /**
     * Linear scan comparing Network.getNetworkHandle with the given value; it returns the first
     * match, or null if none matches, and logs every candidate at error level.
     */
    public static Network findNetworkByHandle(Context context, long networkHandle) {
        logError("start find network by handle " + networkHandle);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        Network[] networks = connectivityManager.getAllNetworks();
        for (Network network : networks) {
            logError("find networkHandle " + network.getNetworkHandle() + ": " + network.toString());
            if (network.getNetworkHandle() == networkHandle) {
                return network;
            }
        }
        return null;
    }

    public static Network findEthernetOr24GhzFrequency(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = connectivityManager.getAllNetworks();
            for (Network network : networks) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                if (networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    continue;
                }
                // Ethernet matches directly; only Wi-Fi networks go through the frequency check.
                boolean is24 = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                if (!is24 && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)){
                    TransportInfo transportInfo = networkCapabilities.getTransportInfo();
                    if (transportInfo instanceof WifiInfo) {
                        WifiInfo wifiInfo = (WifiInfo) transportInfo;
                        int frequency = wifiInfo.getFrequency();
                        // Frequency is in MHz and both bounds are exclusive: 2437 gives true,
                        // while 5180 and 2400 itself give false.
                        is24 = frequency > 2400 && frequency < 2500;
                    }
                }

                // The first matching network ends the scan. It is returned unless the process is
                // already bound to it; in that case the result is null, and later networks are not
                // tried.
                if (is24) {
                    Network defaultNet = connectivityManager.getBoundNetworkForProcess();
                    if (defaultNet != null && defaultNet.equals(network)) {
                        return null;
                    } else {
                        return network;
                    }
                }
            }
        }
        return null;
    }

    private INetworkProvider networkBindProvider;

    public interface ILogProvider {
        void i(String tag, String info);
        void e(String tag, String error);
    }

    public interface INetworkProvider {
        Network getNetworkByHandle(long networkHandle);
    }

    public static class Holder {
        /**
         * Created the first time Holder is used, normally through getInstance.
         */
        static ThingNetworkBinder instance = new ThingNetworkBinder();

        private Holder() {
        }
    }

    public static ThingNetworkBinder getInstance() {
        return Holder.instance;
    }

    private ThingNetworkBinder() {
    }

    public void init(@Nullable INetworkProvider provider, @Nullable ILogProvider log) {
        // A second init only logs an error, and the new provider still replaces the old one;
        // logProvider is static, so it applies to all logging in this class.
        if (networkBindProvider != null) {
            logError("BindProvider already exist");
        }
        networkBindProvider = provider;
        logProvider = log;
    }

    public void bindNetwork(long networkHandle, int escaped_fd) {
        if (networkBindProvider == null) {
            logInfo("No network provider exist");
            return;
        }
        Network network = networkBindProvider.getNetworkByHandle(networkHandle);
        if (network == null) {
            logInfo("Can't provide available network");
            return;
        }
        FileDescriptor fd = new FileDescriptor();
        try {
            // FileDescriptor has no public way to set a raw int, so the private descriptor field
            // is set by reflection before Network.bindSocket routes that socket through the chosen
            // network; any failure, including a missing field, is printed and not thrown.
            Field f = FileDescriptor.class.getDeclaredField("descriptor");
            f.setAccessible(true);
            f.setInt(fd, escaped_fd);
            network.bindSocket(fd);
            logInfo("Bind " + escaped_fd + " success.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Info messages are dropped when no log provider is set, whereas logError falls back to
     * android.util.Log.
     */
    private static void logInfo(String info) {
        if (logProvider != null) {
            logProvider.i(TAG, info);
        }
    }

    private static void logError(String error) {
        if (logProvider != null) {
            logProvider.e(TAG, error);
        } else {
            Log.e(TAG, error);
        }
    }

}
