/*
 * Pins a launcher shortcut for the given Params and reports the launcher's answer through a
 * broadcast. Subclasses supply the intent the shortcut opens via makeLauncherIntent.
 * createPinShortcut checks launcher support, builds the ShortcutInfoCompat, wraps callbackIntent
 * in a broadcast PendingIntent and hands everything to requestPinShortcutCompat. That method uses
 * ShortcutManager on API 26 and later, and the legacy install-shortcut broadcast below that.
 * Failures are logged and turned into a false result rather than thrown.
 */
package com.calverex.smart.commonbiz.shortcut.device.domain.business;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.shortcut.Contract;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;

import java.util.Objects;

/**
 * 設備「app捷徑」相關業務
 */
public abstract class ShortcutBizModel implements Contract.BizModel {
    private static final String TAG = "ShortcutBizModel";
    private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    private static final String EXTRA_KEY_DUPLICATE = "duplicate";


    /**
     * Must not return null, because both the legacy extra and setIntents use it as the shortcut's
     * target.
     */
    @NonNull
    public abstract Intent makeLauncherIntent(@NonNull Context context, IShortcutPlugin.Params params);


    private Intent createIntentBelowAndroidO(Context context, IShortcutPlugin.Params params) {
        // The legacy request carries the label, bitmap icon and target intent as extras; duplicate
        // false asks the launcher not to add a second copy of an existing shortcut.
        Intent intent = new Intent(ACTION_INSTALL_SHORTCUT);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, params.getLabel());
        intent.putExtra(EXTRA_KEY_DUPLICATE, false);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, params.icon());
        Intent containerIntent = makeLauncherIntent(context, params);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, containerIntent);
        return intent;
    }

    /**
     * API兼容
     *
     * @param callback 下次建立捷徑處理結果時必呼叫的回呼
     */
    private boolean requestPinShortcutCompat(@NonNull Context context, @NonNull ShortcutInfoCompat info, @Nullable IntentSender callback,
                                             IShortcutPlugin.Params params) {
        // On API 26 and later, the platform call returns whether the request reached the launcher;
        // a missing ShortcutManager or any thrown error gives false.
        if (Build.VERSION.SDK_INT >= 26) {
            ShortcutManager sm = context.getSystemService(ShortcutManager.class);
            if (sm != null) {
                try {
                    return sm.requestPinShortcut(info.toShortcutInfo(), callback);
                } catch (Throwable tr) {
                    L.e(TAG, tr.getMessage(), tr);
                }
            }
            return false;
        } else {
            boolean canPin = ShortcutManagerCompat.isRequestPinShortcutSupported(context);
            if (!canPin) {
                L.w(TAG, "launcher not support pin shortcut");
                return false;
            }

            Intent intent = createIntentBelowAndroidO(context, params);

            // Without a callback a plain broadcast is enough. With one, an ordered broadcast is
            // sent whose final receiver runs after the others and then fires the IntentSender,
            // standing in for the platform's result callback; a send failure there is ignored.
            if (callback == null) {
                context.sendBroadcast(intent);
            } else {
                context.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        LogUtils.appendDebug(new StringBuilder("onReceive: "),
                                intent != null ? intent.toString() : "null", TAG);
                        try {
                            callback.sendIntent(context, 0, null, null, null);
                        } catch (IntentSender.SendIntentException ex) {
                            // ignore
                        }
                    }
                }, null, -1, null, null);
            }
            // True here means only that the broadcast was sent, not that the launcher added the
            // shortcut.
            return true;
        }
    }


    @Override
    public boolean createPinShortcut(IShortcutPlugin.Params params, Intent callbackIntent) {
        try {
            Context context = params.getOwnerContext();

            // Checked first so that an unsupported launcher returns false before the icon and
            // intent are built.
            boolean canPin = ShortcutManagerCompat.isRequestPinShortcutSupported(context);
            if (!canPin) {
                L.w(TAG, "launcher not support pin shortcut");
                return false;
            }

            Bitmap icon = params.icon();
            PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
            // A null icon throws here and, through the outer catch, makes the method return false.
            Objects.requireNonNull(icon);
            // bitmap icon; build() refuses an empty label or no intent as the checks below do
            ShortcutInfoCompat shortcutInfoCompat = new ShortcutInfoCompat.Builder(context, params.shortcutId())
                    .setIcon(IconCompat.createWithBitmap(icon))
                    .setShortLabel(params.getLabel())
                    .setLongLabel(params.getLabel())
                    .setIntents(new Intent[]{makeLauncherIntent(context, params)})
                    .build();

            if (TextUtils.isEmpty(shortcutInfoCompat.getShortLabel())) {
                throw new IllegalArgumentException("Shortcut must have a non-empty label");
            } else {
                if (shortcutInfoCompat.getIntents() == null || shortcutInfoCompat.getIntents().length == 0) {
                    throw new IllegalArgumentException("Shortcut must have an intent");
                }

                // Converted to the platform ShortcutInfo only to log its state; the result is
                // unaffected.
                if (Build.VERSION.SDK_INT >= 25) {
                    ShortcutInfo shortcutInfo = shortcutInfoCompat.toShortcutInfo();
                    //debug
                    {
                        boolean isPinned = shortcutInfo.isPinned();
                        long ts = shortcutInfo.getLastChangedTimestamp();
                        boolean isDynamic = shortcutInfo.isDynamic();
                        L.i(TAG, "is shortcut already pined: " + isPinned + ", updateTs: " + ts + ", isDynamic: " + isDynamic);
                    }
                }

                final int flags;
                // Android 12 (API 31) requires PendingIntents to declare mutability, so
                // FLAG_IMMUTABLE is added there. FLAG_UPDATE_CURRENT with request code 0 means an
                // equal callbackIntent reuses the existing PendingIntent, with its extras
                // replaced.
                if (31 <= Build.VERSION.SDK_INT) {
                    flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                } else {
                    flags = PendingIntent.FLAG_UPDATE_CURRENT;
                }
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, callbackIntent, flags);
                IntentSender intentSender = pendingIntent.getIntentSender();
                return requestPinShortcutCompat(context, shortcutInfoCompat, intentSender, params);
            }
        } catch (Throwable throwable) {
            // Any error from building or requesting, including the IllegalArgumentExceptions
            // above, is only logged and ends in false.
            L.e(TAG, throwable.getMessage(), throwable);
        }
        return false;
    }

}
