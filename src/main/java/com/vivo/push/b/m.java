/*
 * Builds and reads the command with code 2024. c stamps the send time with the current clock,
 * packs the notification content into a JSON array string under extension_msg_v1, adds the image
 * separately when present, and passes both timestamps. d reads that string back, parses it by
 * position into a RemoteNotificationInfo, tags it with the id from k(), stamps the arrival time
 * and reads timeout_time.
 */
package com.vivo.push.b;

import com.vivo.push.model.RemoteNotificationContent;
import com.vivo.push.model.RemoteNotificationInfo;

import org.json.JSONArray;

public final class m extends y {
    private long e;
    private String c;
    protected RemoteNotificationInfo a;
    protected RemoteNotificationContent b;
    private long f;
    private int d;

    public m() {
        super(2024);
    }

    public final void b(long j) {
        this.f = j;
    }

    @Override
    public final void c(com.vivo.push.d_2 data) {
        super.c(data);
        // c overwrites f with the current time, so a value set earlier through b(long) is replaced
        // whenever c runs.
        this.f = System.currentTimeMillis();
        // A null content gives an empty string. Otherwise the array holds seven entries in this
        // order: show flag, title, body, badge operation, badge number, click type and click url.
        String json = this.b == null ? "" : new JSONArray().put(this.b.getIsShowNotification()).put(this.b.getTitle()).put(this.b.getBody()).put(this.b.getBadgeOperateType()).put(this.b.getBadgeNum()).put(this.b.getClickType()).put(this.b.getClickUrl()).toString();
        data.a("extension_msg_v1", json);
        if (this.b != null && this.b.getImage() != null) {
            data.a("extension_image", this.b.getImage());
        }
        data.a("extension_arrive_client_time", this.e);
        data.a("extension_send_time", this.f);
    }

    @Override
    public final void d(com.vivo.push.d_2 data) {
        super.d(data);
        this.c = data.a("extension_msg_v1");
        // b(String) returns null when the string is not a valid array or an entry among the first
        // seven is missing or of the wrong type. A null string also ends in null, through the
        // caught exception. In those cases a stays null and no id is set.
        this.a = b(this.c);
        RemoteNotificationInfo remoteNotificationInfo = this.a;
        if (remoteNotificationInfo != null) {
            remoteNotificationInfo.setMsgId(k());
        }
        // The arrival time comes from the local clock when d runs; g reads it and a(long) can
        // replace it.
        this.e = System.currentTimeMillis();
        this.d = data.b("timeout_time", 10);
        com.vivo.push.util.w.c("OnExtensionPushCommand", "onReceive msgId:" + k());
    }

    public final String e() {
        return this.c;
    }

    public final RemoteNotificationInfo f() {
        return this.a;
    }

    public final void a(RemoteNotificationContent remoteNotificationContent) {
        this.b = remoteNotificationContent;
    }

    public final long g() {
        return this.e;
    }

    public final int h() {
        return this.d;
    }

    /**
     * Reads entries by position: 0 type, 1 token, 2 title, 3 body, 4 image, 5 notify id and 6
     * click type. Entries 7 (click url) and 8 (extra data) are read only when the array is long
     * enough. Any failure is logged and yields null rather than a partly filled object.
     */
    private static RemoteNotificationInfo b(String str) {
        RemoteNotificationInfo remoteNotificationInfo = new RemoteNotificationInfo();
        try {
            JSONArray jSONArray = new JSONArray(str);
            remoteNotificationInfo.setType(jSONArray.getInt(0));
            remoteNotificationInfo.setToken(jSONArray.getString(1));
            remoteNotificationInfo.setTitle(jSONArray.getString(2));
            remoteNotificationInfo.setBody(jSONArray.getString(3));
            remoteNotificationInfo.setImage(jSONArray.getString(4));
            remoteNotificationInfo.setNotifyId(jSONArray.getLong(5));
            remoteNotificationInfo.setClickType(jSONArray.getInt(6));
            // An array of exactly seven entries leaves click url and extra data unset; an array of
            // eight sets only the url.
            if (jSONArray.length() > 7) {
                remoteNotificationInfo.setClickUrl(jSONArray.getString(7));
            }
            if (jSONArray.length() > 8) {
                remoteNotificationInfo.setExtraData(jSONArray.getString(8));
            }
            return remoteNotificationInfo;
        } catch (Exception e) {
            com.vivo.push.util.w.a("OnExtensionPushCommand", "jsonToNotificationInfo error", e);
            return null;
        }
    }

    public final void a(long j) {
        this.e = j;
    }
}
