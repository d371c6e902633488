/*
 * Static helpers for network and telephony questions: whether a SIM is present, whether anything
 * is connected, what kind of network is active, and a single mobile signal reading.
 * getNetworkType(Context) checks Ethernet first and otherwise classifies the active NetworkInfo
 * into NetworkType values, whose strings NetworkStateMonitor compares. getMobileNetworkSignal
 * installs a one-shot listener kept in the static phoneStateListener field.
 * removePhoneStateListener detaches whichever listener that field holds.
 */
package com.calverex.smart.plugin.tuniphonenetworkmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.calverex.smart.android.common.utils.L;

public class NetworkStatusUtils {
    /**
     * Holds the listener from the latest getMobileNetworkSignal call; each call replaces it.
     */
    static PhoneStateListener phoneStateListener;

    public enum NetworkType {
        /**
         * Ethernet
         */
        NETWORK_ETHERNET("unknown"),
        /**
         * Wifi
         */
        NETWORK_WIFI("wifi"),
        /**
         * 5G
         */
        NETWORK_5G("5g"),
        /**
         * 4G
         */
        NETWORK_4G("4g"),
        /**
         * 3G
         */
        NETWORK_3G("3g"),
        /**
         * 2G
         */
        NETWORK_2G("2g"),
        /**
         * unknown
         */
        NETWORK_UNKNOWN("unknown"),
        /**
         * no network
         */
        NETWORK_NO("none");

        /**
         * The strings are not unique: NETWORK_ETHERNET and NETWORK_UNKNOWN both carry "unknown",
         * so a string comparison cannot tell them apart.
         */
        private String networkTypeValue;

        NetworkType(String networkTypeValue) {
            this.networkTypeValue = networkTypeValue;
        }

        public String getNetworkTypeValue() {
            return networkTypeValue;
        }
    }

    /**
     *  Returns whether a SIM card is present
     */
    public static boolean hasSimCard(Context context) {
        // Starts true, so any SIM state other than absent or unknown, such as a locked or
        // not-ready card, counts as present.
        boolean result = true;
        if (context == null)
            return false;
        if (context.getApplicationContext() == null)
            return false;
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false;
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }
        return result;
    }

    public static boolean isNetworkConnected(@NonNull Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager == null)
            return false;
        // Returns true at the first entry in CONNECTED state, whatever its type; an empty array
        // gives false.
        NetworkInfo mNetworkInfo[] = mConnectivityManager.getAllNetworkInfo();
        for (int i = 0; i < mNetworkInfo.length; i++) {
            if (mNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    @RequiresPermission
    private static boolean isEthernet(Context context){
        if (context == null) return false;
        if (context.getApplicationContext() == null) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (null == networkInfo) return false;
        NetworkInfo.State state = networkInfo.getState();
        if (null == state) return false;
        // CONNECTING counts too, so an Ethernet link that is still coming up already makes
        // getNetworkType report Ethernet.
        return state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING;
    }

    @RequiresPermission
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        if (context.getApplicationContext() == null)
            return null;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return null;
        return cm.getActiveNetworkInfo();
    }

    @RequiresPermission
    public static NetworkType getNetworkType(Context context) {
        // Ethernet wins over the active network. Otherwise a null context or a missing service
        // yields null info and so NETWORK_NO.
        if(isEthernet(context)){
            return NetworkType.NETWORK_ETHERNET;
        }
        return getNetworkType(getActiveNetworkInfo(context));
    }

    public static NetworkType getNetworkType(NetworkInfo info) {

        // Missing info and an unavailable network both read as no network.
        if (info == null || !info.isAvailable()) {
            return NetworkType.NETWORK_NO;
        }

        // Only Wi-Fi and mobile types are classified; any other connection type falls through to
        // NETWORK_UNKNOWN.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return NetworkType.NETWORK_2G;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case 17: // TelephonyManager.NETWORK_TYPE_SCDMA, hidden from the SDK
                    return NetworkType.NETWORK_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                // IWLAN is grouped with LTE as 4G.
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return NetworkType.NETWORK_4G;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return NetworkType.NETWORK_5G;
                default:
                    // Unlisted subtypes fall back to the subtype name, matched without case
                    // against three 3G names; anything else is unknown.
                    String subtypeName = info.getSubtypeName();
                    if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA")
                            || subtypeName.equalsIgnoreCase("CDMA2000")) {
                        return NetworkType.NETWORK_3G;
                    } else {
                        return NetworkType.NETWORK_UNKNOWN;
                    }
            }
        }

        return NetworkType.NETWORK_UNKNOWN;
    }

    public interface ISignalStrengthCallback {
        /**
         * Returns the local mobile network signal strength
         */
        void onSignalStrength(double signalStrength);
    }


    /**
     * get mobile network signal strength when sim card is ready
     */
    public static void getMobileNetworkSignal(@NonNull Context context, @NonNull final ISignalStrengthCallback iCallback) {
        // Without a SIM or an application context, the callback gets 0 at once and no listener is
        // installed.
        boolean hasSimCard = hasSimCard(context);
        if (!hasSimCard) {
            if (iCallback != null) {
                iCallback.onSignalStrength(0);
            }
            return;
        }
        if (context.getApplicationContext() == null) {
            if (iCallback != null) {
                iCallback.onSignalStrength(0);
            }
            return;
        }
        try {
            final TelephonyManager mTelephonyManager = (TelephonyManager) context.getApplicationContext()
                    .getSystemService(
                            Context.TELEPHONY_SERVICE);
            if (mTelephonyManager != null) {
                // The listener answers once: it reports its first reading and then stops listening
                // on itself.
                phoneStateListener = new PhoneStateListener() {
                    @Override
                    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                        super.onSignalStrengthsChanged(signalStrength);
                        try {
                            int asu = signalStrength.getGsmSignalStrength();
                            // Every reading goes through the formula as it comes, e.g. an asu of
                            // 20 gives 20*2-113 = -73.
                            int dbm = asu * 2 - 113;//dbm
                            if (iCallback != null) {
                                iCallback.onSignalStrength(dbm);
                            }
                            // The check reads the static field, but the listener unregistered is
                            // this instance.
                            if (phoneStateListener != null) {
                                mTelephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                            }
                        } catch (Exception e) {
                            // A failure while reading, reporting or unregistering still ends with
                            // the callback getting 0.
                            L.e("NetworkStatusUtils", "onSignalStrengthsChanged error", e);
                            if (iCallback != null) {
                                iCallback.onSignalStrength(0);
                            }
                        }
                    }
                };
                mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            } else if (iCallback != null) {
                iCallback.onSignalStrength(0);
            }
        } catch (Exception e) {
            // Any failure while getting the service or registering the listener also reports 0.
            L.e("NetworkStatusUtils", "onSignalStrengthsChanged error", e);
            if (iCallback != null) {
                iCallback.onSignalStrength(0);
            }
        }
    }

    /**
     * Detaches the listener from the latest getMobileNetworkSignal call. The field itself is not
     * cleared, and errors are only printed.
     */
    public static void removePhoneStateListener(Context context) {
        try {
            if (phoneStateListener != null) {
                if (context != null) {
                    if (context.getApplicationContext() != null) {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
                                .getSystemService(Context.TELEPHONY_SERVICE);
                        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
