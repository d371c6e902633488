package com.calverex.smart.rnplugin.trctpublicblebeaconmanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager.BeaconNotifyInstance;

/**
 * Receives the tap on, or the dismissal of, the "left the beacon fence" notification and closes
 * the find notification.
 */
public class BeaconFenceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BeaconNotifyInstance.getInstance().closeFindNotify();
    }
}
