/*
 * Forwards Android Bluetooth adapter on/off broadcasts to the plugin event bus as
 * BlueToothStateBean events named "TUNIPhoneBluetoothManager.bluetoothAdapterStateChange".
 * onBluetoothAdapterStateChange registers one receiver on the application context,
 * offBluetoothAdapterStateChange unregisters it, and onContainerDestroy unregisters it again as
 * cleanup. A non-null mStatusFilter marks a live registration, so repeated on or off calls neither
 * register twice nor unregister twice.
 */
package com.calverex.smart.plugin.tuniphonebluetoothmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.bluetooth.RouteTask;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniphonebluetoothmanager.bean.BlueToothStateBean;

public class TUNIPhoneBluetoothManager extends ThingBaseUniPlugin implements ITUNIPhoneBluetoothManagerSpec {
    /**
     * Set true on registration and cleared only by onContainerDestroy; with mStatusFilter it
     * decides whether destroy-time cleanup unregisters.
     */
    private boolean mReceiveTag;
    /**
     * Serves as the registration marker: it is created just before registering and set back to
     * null after unregistering.
     */
    private IntentFilter mStatusFilter;
    private final BroadcastReceiver mStatusReceive;

    public TUNIPhoneBluetoothManager(TUNIContext context) {
        super(context);
        this.mReceiveTag = false;
        // Reports adapter on/off transitions (STATE_OFF = 10, STATE_ON = 12)
        this.mStatusReceive = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(intent.getAction())) {
                    BlueToothStateBean blueToothStateBean = new BlueToothStateBean();
                    // A missing extra gives 0, which matches neither 10 nor 12, so no event is
                    // sent.
                    int intExtra = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0);
                    // Any other state, such as 11 (turning on) or 13 (turning off), returns
                    // without an event, so listeners only see settled states.
                    if (intExtra != 10) {
                        if (intExtra == 12) {
                            blueToothStateBean.available = true;
                            TUNIPhoneBluetoothManager.this.bluetoothAdapterStateChange(blueToothStateBean);
                            return;
                        }
                        return;
                    }
                    blueToothStateBean.available = false;
                    TUNIPhoneBluetoothManager.this.bluetoothAdapterStateChange(blueToothStateBean);
                }
            }
        };
    }

    @Override
    @WorkerThread
    public void bluetoothAdapterStateChange(BlueToothStateBean blueToothStateBean) {
        // Without a uni context there is nowhere to deliver the event, so the change is dropped
        // silently.
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIPhoneBluetoothManager.bluetoothAdapterStateChange", blueToothStateBean);
        }
    }

    @Override
    @WorkerThread
    public void offBluetoothAdapterStateChange(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (getContext() != null) {
            // Unregisters only when a registration is recorded. A repeated call still reports
            // success. The receiver is unregistered from the application context it was registered on.
            if (this.mStatusFilter != null) {
                getContext().getApplicationContext().unregisterReceiver(this.mStatusReceive);
                this.mStatusFilter = null;
            }
            TUNIResultUtil.success(callback);
            return;
        }
        TUNIResultUtil.error(errorCallback, TUNIPluginError.CONTEXT_IS_INVALID);
    }

    @Override
    @WorkerThread
    public void onBluetoothAdapterStateChange(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (getContext() != null) {
            // Only the first call registers; later calls made while already registered just report
            // success.
            if (this.mStatusFilter == null) {
                this.mStatusFilter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
                // On API 26 and above, registration goes through RouteTask.registerReceiver; older
                // versions call registerReceiver directly.
                if (Build.VERSION.SDK_INT >= 26) {
                    RouteTask.registerReceiver(getContext().getApplicationContext(), this.mStatusReceive, this.mStatusFilter);
                } else {
                    getContext().getApplicationContext().registerReceiver(this.mStatusReceive, this.mStatusFilter);
                }
                this.mReceiveTag = true;
            }
            TUNIResultUtil.success(callback);
            return;
        }
        TUNIResultUtil.error(errorCallback, TUNIPluginError.CONTEXT_IS_INVALID);
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        try {
            // After an explicit off call, mStatusFilter is null, so this skips a second
            // unregisterReceiver, which would throw IllegalArgumentException.
            if (getContext() != null && this.mStatusFilter != null && this.mReceiveTag) {
                getContext().getApplicationContext().unregisterReceiver(this.mStatusReceive);
                this.mReceiveTag = false;
                this.mStatusFilter = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
