/*
 * Turns system volume broadcasts into a fraction of the maximum for one listener, and reads or
 * sets stream volumes through AudioManager. The caller builds it, sets a listener, then calls
 * registerReceiver. Each volume broadcast reaches VolumeBroadcastReceiver, which reads the stream
 * type from the intent and asks this observer for the current and maximum volume. It then passes
 * their ratio to the listener. unregisterReceiver detaches the receiver and drops the listener, so
 * a listener must be set again after registering anew.
 */
package com.calverex.smart.plugin.tuniphonemanager.observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import com.calverex.sdk.bluetooth.RouteTask;

import java.lang.ref.WeakReference;

public class VolumeChangeObserver {
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    private VolumeBroadcastReceiver mVolumeBroadcastReceiver;
    private VolumeChangeListener mVolumeChangeListener;
    private AudioManager mAudioManager;
    private final Context mContext;
    /**
     * Set only once a registration call has returned, and cleared only after unregistering
     * succeeds, so unregisterReceiver never unregisters a receiver that was not registered.
     */
    private boolean mRegistered = false;

    public VolumeChangeObserver(Context context) {
        this.mContext = context;
        if (this.mAudioManager == null) {
            this.mAudioManager = (AudioManager) this.mContext.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    public void registerReceiver() {
        // Each call builds a fresh receiver, which holds this observer only weakly.
        this.mVolumeBroadcastReceiver = new VolumeBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(VOLUME_CHANGED_ACTION);
        // From Android O on, registration goes through RouteTask.registerReceiverCompat; older
        // versions use the plain Context call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            RouteTask.registerReceiverCompat(mContext, this.mVolumeBroadcastReceiver, intentFilter);
        } else {
            mContext.registerReceiver(this.mVolumeBroadcastReceiver, intentFilter);
        }
        mRegistered = true;

    }

    public int getCurrentSystemVolume(int streamType) {
        // Without an AudioManager, reads fall back to 0 here and to 7 for the maximum instead of
        // failing.
        if (null == this.mAudioManager) {
            return 0;
        }
        return this.mAudioManager.getStreamVolume(streamType);
    }

    public int getMaxSystemVolume(int streamType) {
        if (null == this.mAudioManager) {
            return 7;
        }
        return this.mAudioManager.getStreamMaxVolume(streamType);
    }

    public void updateSystemVolume(float percent, int streamType) {
        if (null != this.mAudioManager) {
            int maxStreamVolume = getMaxSystemVolume(streamType);
            // Percent is scaled by the maximum and truncated: 0.5 of a maximum of 15 gives 7.5,
            // set as 7.
            int currentStreamVolume = (int) (percent * ((float) maxStreamVolume));
            mAudioManager.setStreamVolume(streamType, currentStreamVolume, 1);
        }
    }

    public interface VolumeChangeListener {
        void onVolumeChanged(float percent, int streamType);
    }


    public class VolumeBroadcastReceiver extends BroadcastReceiver {
        private final WeakReference<VolumeChangeObserver> mObserverWeakReference;

        public VolumeBroadcastReceiver(VolumeChangeObserver volumeChangeObserver) {
            this.mObserverWeakReference = new WeakReference<>(volumeChangeObserver);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (VOLUME_CHANGED_ACTION.equals(intent.getAction())) {
                VolumeChangeObserver observer = this.mObserverWeakReference.get();
                if (observer != null) {
                    VolumeChangeListener listener = observer.getVolumeChangeListener();
                    // A broadcast without the stream type extra is treated as stream type 2.
                    int type = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, 2);
                    if (listener != null) {
                        int streamCurrentVolume = observer.getCurrentSystemVolume(type);
                        int maxStreamVolume = VolumeChangeObserver.this.getMaxSystemVolume(type);
                        if (streamCurrentVolume >= 0) {
                            // The listener gets the current volume divided by the maximum, e.g. 7
                            // of 15 reports about 0.467, together with the stream type.
                            listener.onVolumeChanged(((float) streamCurrentVolume) / ((float) maxStreamVolume), type);
                        }
                    }
                }
            }
        }
    }


    public VolumeChangeListener getVolumeChangeListener() {
        return this.mVolumeChangeListener;
    }

    public void setVolumeChangeListener(VolumeChangeListener volumeChangeListener) {
        this.mVolumeChangeListener = volumeChangeListener;
    }

    public void unregisterReceiver() {
        if (mRegistered) {
            // If unregistering throws, the error is ignored and both mRegistered and the listener
            // stay as they were.
            try {
                mContext.unregisterReceiver(this.mVolumeBroadcastReceiver);
                this.mVolumeChangeListener = null;
                mRegistered = false;
            } catch (Exception e) {
            }
        }
    }
}
