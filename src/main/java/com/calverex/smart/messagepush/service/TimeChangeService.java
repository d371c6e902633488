/*
 * Watches for system time and time zone changes and runs the one registered callback for either.
 * init registers the receiver with the application context and onDestroy unregisters it, so
 * onDestroy needs an earlier init. The callback can be set before or after init.
 */
package com.calverex.smart.messagepush.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;

public class TimeChangeService {

    private final BroadcastReceiver timeBroadcastReceiver  = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action){
                case Intent.ACTION_TIME_CHANGED:
                    L.d("MessagePush_TAG","system time changed");
                    // Events that arrive before addCallback is called are logged and then dropped.
                    if (mCallback != null){
                        mCallback.run();
                    }
                    break;
                case Intent.ACTION_TIMEZONE_CHANGED:
                    L.d("MessagePush_TAG","system time zone changed");
                    if (mCallback != null){
                        mCallback.run();
                    }
                    break;
            }
        }
    };


    private Callback mCallback;

    /**
     * Only one callback is held: each call replaces the previous one, and passing null stops
     * notifications without unregistering the receiver.
     */
    public void addCallback(Callback callback){
        mCallback = callback;
    }

    public void init(){
        L.i("MessagePush_TAG","TimeChangeService init");
        IntentFilter filter=new IntentFilter();
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        MicroContext.getApplication().registerReceiver(timeBroadcastReceiver, filter);
    }

    public void onDestroy(){
        L.i("MessagePush_TAG","TimeChangeService onDestroy");
        MicroContext.getApplication().unregisterReceiver(timeBroadcastReceiver);
    }

    public interface Callback{
        void run();
    }
}
