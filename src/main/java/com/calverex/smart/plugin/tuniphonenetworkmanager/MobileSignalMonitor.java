/*
 * Keeps the latest mobile signal strength in dBm by listening for signal strength changes from
 * construction until destroy is called. A null context or a missing telephony service leaves it
 * inert, and the reading then stays 0.
 */
package com.calverex.smart.plugin.tuniphonenetworkmanager;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi
public class MobileSignalMonitor extends PhoneStateListener {

    @Nullable
    private TelephonyManager mTelephonyManager = null;
    /**
     * Last converted reading, 0 until the first callback arrives.
     */
    private int dbm = 0;

    public MobileSignalMonitor(@Nullable Context context) {
        if (context == null)
            return;
        mTelephonyManager = (TelephonyManager) context.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);

        if (mTelephonyManager != null) {
            try {
                mTelephonyManager.listen(this, LISTEN_SIGNAL_STRENGTHS);
            } catch (Exception ignored) {
            }
        }
    }

    public void destroy() {
        if (mTelephonyManager != null) {
            try {
                mTelephonyManager.listen(this, LISTEN_NONE);
            } catch (Exception ignored) {
            }
        }
    }

    public int getCurrentSignalStrength() {
        return this.dbm;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        int asu = signalStrength.getGsmSignalStrength();
        // Integer.MAX_VALUE resets the reading to 0, and 99 keeps the previous value. Any other
        // value maps linearly, e.g. 20 becomes 20*2-113 = -73 dBm.
        if (asu == Integer.MAX_VALUE) {
            this.dbm = 0;//dBm
        } else if (asu != 99) {
            this.dbm = asu * 2 - 113;//dBm
        }
    }
}
