/*
 * Extracts readable text from a posted StatusBarNotification by trying three sources in order: the
 * ticker text, the title and text in the notification extras, and the text views read by
 * reflection from contentView. parseContent returns that text together with a NotifyType naming
 * the last source tried, or VOLUME for one special package-name value. lastMessage and lastTime
 * are static state shared by every parseExtras call and used to drop repeated text.
 */
package com.calverex.smart.messagepush.utils;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.login.core.impl.LoginUtils;
import com.calverex.smart.messagepush.impl.AppPackage;
import com.calverex.smart.messagepush.impl.NotifyType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Pair;

@RequiresApi
public class NotifyMessageUtils {
    private static String lastMessage;
    private static long lastTime;

    /**
     * A non-empty ticker wins even when the extras hold more detail. If every source yields
     * nothing, the pair holds INVOKE with the null or empty text from parseInvoke, so callers have
     * to check the text rather than the type.
     */
    public static Pair<String, NotifyType> parseContent(StatusBarNotification statusBarNotification) {
        String packageName = statusBarNotification.getPackageName();
        String parseTickerText = parseTickerText(statusBarNotification);
        NotifyType notifyType = NotifyType.TICKER_TEXT;
        if (TextUtils.isEmpty(parseTickerText)) {
            parseTickerText = parseExtras(statusBarNotification);
            notifyType = NotifyType.EXTRAS;
        }
        if (TextUtils.isEmpty(parseTickerText)) {
            parseTickerText = parseInvoke(statusBarNotification);
            notifyType = NotifyType.INVOKE;
        }
        // This check runs last, so VOLUME overrides whichever source supplied the text.
        if (TextUtils.equals(packageName, "android.media.EXTRA_VOLUME_STREAM_VALUE")) {
            notifyType = NotifyType.VOLUME;
        }
        return new Pair<>(parseTickerText, notifyType);
    }

    /**
     * Returns null when there are no extras, when several text lines are present, when the text
     * repeats, or when the text is empty; a title on its own is never returned.
     */
    private static String parseExtras(StatusBarNotification statusBarNotification) {
        String text;
        Bundle bundle = statusBarNotification.getNotification().extras;
        String result = null;
        if (bundle != null) {
            String title = bundle.getCharSequence("android.title") != null ? bundle.getCharSequence("android.title").toString() : null;
            Object textObject = bundle.get("android.text");
            try {
                // A textLines array with two or more entries ends the method with null, so
                // parseContent moves on to parseInvoke. A failure while reading the array is only
                // printed, and parsing continues.
                CharSequence[] charSequenceArray = bundle.getCharSequenceArray("android.textLines");
                if (charSequenceArray != null && charSequenceArray.length > 1) {
                    L.e("MessagePush_TAG", "textLines size: " + charSequenceArray.length);
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only String and SpannableString texts are kept; any other CharSequence, such as a
            // SpannedString, becomes an empty string.
            if (textObject instanceof String) {
                text = (String) textObject;
            } else {
                text = textObject instanceof SpannableString ? textObject.toString() : "";
            }
            // the same text again within four seconds is dropped
            if (!TextUtils.isEmpty(lastMessage) && lastMessage.equals(text) && lastTime > 0 && System.currentTimeMillis() - lastTime < 4000) {
                L.e("MessagePush_TAG", "parseExtras Message is Repeat");
                return null;
            }
            // Recorded before the empty-text check, so an empty text also becomes lastMessage.
            // Because an empty lastMessage never counts as a repeat, this ends any suppression.
            lastTime = System.currentTimeMillis();
            lastMessage = text;
            // When the package name passed through Constant.md5 equals AppPackage.OutLook's
            // package name, each space followed by the character from UnicodeUtils.unicodeToString
            // is removed from the text.
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(statusBarNotification.getPackageName()) && Constant.md5(statusBarNotification.getPackageName()).equals(AppPackage.OutLook.getPackageName())) {
                StringBuilder sb = new StringBuilder();
                sb.append(" ");
                sb.append(UnicodeUtils.unicodeToString("\\u2022"));
                text = text.replace(sb.toString(), "");
            }
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(text)) {
                result = LoginUtils.concatThree(title, ": ", text);
            } else if (!TextUtils.isEmpty(text)) {
                result = text;
            }
        }
        return result;
    }

    /**
     * Reads the private mActions list of RemoteViews by reflection, so the result depends on the
     * platform's internal field names. Any reflection or cast failure is caught and yields null.
     */
    private static String parseInvoke(StatusBarNotification statusBarNotification) {
        Notification notification = statusBarNotification.getNotification();
        if (notification == null) {
            return null;
        }
        RemoteViews remoteViews = notification.contentView;
        if (remoteViews == null) {
            return null;
        }
        Class<?> cls = remoteViews.getClass();
        try {
            HashMap hashMap = new HashMap(2);
            Field[] declaredFields = cls.getDeclaredFields();
            int i = 0;
            while (true) {
                if (i >= declaredFields.length) {
                    break;
                }
                if (declaredFields[i].getName().equals("mActions")) {
                    declaredFields[i].setAccessible(true);
                    int index = 0;
                    // index counts only the matching actions, so other actions between them do not
                    // shift which value becomes the title or the text.
                    for (Object action : (ArrayList) declaredFields[i].get(remoteViews)) {
                        Integer type = null;
                        Object value = null;
                        Class<?> actionClass = action.getClass();
                        for (Field field : actionClass.getDeclaredFields()) {
                            field.setAccessible(true);
                            if (field.getName().equals("value")) {
                                value = field.get(action);
                            } else if (field.getName().equals("type")) {
                                type = Integer.valueOf(field.getInt(action));
                            }
                        }
                        // only actions of type 9 or 10 are collected: first title, then text, then the rest by index
                        if (type != null && (type.intValue() == 9 || type.intValue() == 10)) {
                            if (index == 0) {
                                hashMap.put("title", value != null ? value.toString() : "");
                            } else if (index == 1) {
                                hashMap.put("text", value != null ? value.toString() : "");
                            } else {
                                hashMap.put(Integer.toString(index), value != null ? value.toString() : null);
                            }
                            index++;
                        }
                    }
                }
                i++;
            }
            // At least two matching actions are needed, because a single one leaves text unset and
            // returns null. Values "Bob" and "Hello" give "Bob: Hello", and an empty first value
            // returns just the text.
            if (hashMap.get("title") == null || hashMap.get("text") == null) {
                return null;
            }
            String str = (String) hashMap.get("title");
            return TextUtils.isEmpty(str) ? "" + ((String) hashMap.get("text")) : str + ": " + ((String) hashMap.get("text"));
        } catch (Exception e) {
            return null;
        }
    }

    private static String parseTickerText(StatusBarNotification statusBarNotification) {
        if (statusBarNotification.getNotification().tickerText != null) {
            return statusBarNotification.getNotification().tickerText.toString();
        }
        return null;
    }
}
