/*
 * Shows a ringing alarm as a high-priority notification, starts the alarm sound, and later clears
 * both. playAlarm runs three steps in order. assembleNotification stores the NotificationManager
 * and, on Android 8+, creates a channel keyed by the bean's identify; notificationBuilder builds
 * the notification into the shared field; showNotification posts it and starts playback. The
 * identify string serves as channel id, as intent action and, through hashCode, as notification
 * id, which is how closeAlarmAlert finds what to cancel. One shared instance holds whichever alarm
 * was played last.
 */
package com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.android.material.appbar.a_2;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NotificationChannelUtils;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.R;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.bean.AlarmBean;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.receiver.OpenPanelReceiver;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.component.media.MediaUtils;
import com.calverex.stencil.component.media.PlayMediaEnum;

import java.lang.ref.WeakReference;

public class FindAlarmNotifyInstance {
    private Notification notification;
    private NotificationManager notificationManager;
    private static final String TAG = "FindNotifyInstance";
    /**
     * Marked volatile so the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile FindAlarmNotifyInstance instance;
    private WeakReference<MediaPlayer> wrfMediaPlayer;



    private void alarmPause() {
        L.d(TAG, "alarmPause called.");
        if (null != wrfMediaPlayer && null != wrfMediaPlayer.get()) {
            L.d(TAG, "mediaPlayer lived.");
            MediaPlayer mediaPlayer = wrfMediaPlayer.get();
            mediaPlayer.pause();
        }
    }



    private void alarmPlay(Context context) {

        MediaUtils.playMedia(ThingSdk.getApplication(), true, PlayMediaEnum.to(15));
    }

    private void assembleNotification(Context context, AlarmBean mFindDeviceBean) {

        // This is the only place the manager is set, so showNotification depends on this method
        // having run first.
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            a_2.l();
            // The channel id is the alarm's identify, which matches the channel id given to
            // NotificationCompat.Builder below. Each distinct identify therefore gets its own
            // channel, named with the common push string.
            NotificationChannel channel = NotificationChannelUtils.createChannel(mFindDeviceBean.getIdentify(), ThingSdk.getApplication().getString(R.string.push_channel_common));
            NotificationChannelUtils.applyChannelDefaults(channel);
            NotificationChannelUtils.applyChannelAlerts(channel);
            NotificationChannelUtils.applyChannelVisibility(channel);

            notificationManager.createNotificationChannel(channel);
        }
    }


    /**
     * Creates the single instance lazily. The second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static FindAlarmNotifyInstance getInstance() {
        if(null == instance)
            synchronized (FindAlarmNotifyInstance.class) {
                if(null == instance)
                    instance = new FindAlarmNotifyInstance();
            }
        return instance;
    }

    @SuppressLint("MissingPermission")
    private boolean isBluetoothHeadsetConnected() {
        try {
            return BluetoothAdapter.getDefaultAdapter() != null
                    && BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(1)
                    != BluetoothProfile.STATE_DISCONNECTED;
        } catch (Exception e) {
            return false;
        }
    }

    private void notificationBuilder(Context context, AlarmBean mfindDeviceBean, String content) {

        PendingIntent pendingIntent;

        Intent pintent = new Intent();

        // Using identify as the action gives alarms with different identify values separate
        // PendingIntents, even though all use request code 1. For the same identify,
        // FLAG_UPDATE_CURRENT refreshes the existing one.
        String action = mfindDeviceBean.getIdentify();
        pintent.setAction(action);
        pintent.setPackage(context.getPackageName());
        // From Android 12 (S), a tap opens an activity directly and carries a url whose action
        // parameter is the identify, and the PendingIntent must declare its mutability, here
        // FLAG_IMMUTABLE. Earlier versions send a broadcast to OpenPanelReceiver instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pintent.setComponent(new ComponentName(context,"com.calverex.smart.hometab.activity.local.alarm"));
            pintent.putExtra("url","thingSmart://rn_local_alarm?action=" + action);
            pendingIntent = PendingIntent.getActivity(context,1,pintent,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pintent.setComponent(new ComponentName(context,OpenPanelReceiver.class));
            pendingIntent = PendingIntent.getBroadcast(context,1,pintent,PendingIntent.FLAG_UPDATE_CURRENT);
        }


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, mfindDeviceBean.getIdentify());

        builder.setAutoCancel(true);

        builder.setSmallIcon(R.drawable.ic_launcher_48);

        builder.setContentIntent(pendingIntent);
        // The same intent is also the delete intent, so swiping the notification away fires it
        // just as a tap does.
        builder.setDeleteIntent(pendingIntent);

        builder.setPriority(NotificationCompat.PRIORITY_HIGH);

        builder.setCategory(NotificationCompat.CATEGORY_CALL);

        builder.setContentTitle(mfindDeviceBean.getName());

        builder.setContentText(mfindDeviceBean.getContent());

        long currentTime = System.currentTimeMillis();
        builder.setWhen(currentTime);

        notification = builder.build();
    }

    private void setMaxAlarmVolume(Context context) {
        if(null == context || isBluetoothHeadsetConnected())
            return;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (null == audioManager)
            return;

        int streamType = AudioManager.STREAM_ALARM;
        int targetVolume = audioManager.getStreamMaxVolume(streamType);
        if(audioManager.getStreamVolume(streamType) != targetVolume)
            audioManager.setStreamVolume(streamType,targetVolume,0);
        int silentRingerMode = AudioManager.RINGER_MODE_SILENT;
        if(audioManager.getRingerMode()== silentRingerMode)
            audioManager.setRingerMode(silentRingerMode);
    }

    /**
     * A null bean or an empty identify skips both posting and playback. The id is
     * identify.hashCode(), so a second alarm with the same identify replaces the first
     * notification.
     */
    private void showNotification(AlarmBean mfindDeviceBean) {
        if(null == mfindDeviceBean)
            return;
        if(TextUtils.isEmpty(mfindDeviceBean.getIdentify()))
            return;

        notificationManager.notify(mfindDeviceBean.getIdentify().hashCode(), notification);
        alarmPlay(ThingSdk.getApplication());
    }

    /**
     * The sound is stopped before any check, so even a null bean silences playback. The
     * notification is cancelled only when an earlier playAlarm left a manager and the identify is
     * non-empty, using the same hashCode id as showNotification.
     */
    public void closeAlarmAlert(AlarmBean mfindDeviceBean) {
        MediaUtils.stopMedia(ThingSdk.getApplication());
        if(null == mfindDeviceBean)
            return;
        if(TextUtils.isEmpty(mfindDeviceBean.getIdentify()))
            return;

        if(null != this.notificationManager) {
            notificationManager.cancel(mfindDeviceBean.getIdentify().hashCode());
        }
    }

    /**
     * The order matters: the manager and channel must exist before the notification is built and
     * posted. The bean must be non-null, because the first two steps read its fields.
     */
    public void playAlarm(AlarmBean mfindDeviceBean, Context mContext) {
        assembleNotification(mContext, mfindDeviceBean);
        notificationBuilder(mContext, mfindDeviceBean, mfindDeviceBean.getContent());
        showNotification(mfindDeviceBean);
    }
}
