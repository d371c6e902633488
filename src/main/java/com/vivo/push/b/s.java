/*
 * Carries one inside notification item under code 2025. c passes the item through x.b and hands
 * the result to data.a under notification_v1. d reads that string and, when it is not empty,
 * passes it through x.a and tags the result with k(). f returns the stored string, or builds one
 * from the item when the string is empty, or returns null when both are absent.
 */
package com.vivo.push.b;

import android.text.TextUtils;

import com.vivo.push.model.InsideNotificationItem;

public final class s extends y {
    private String b;
    protected InsideNotificationItem a;

    public s() {
        super(2025);
    }

    @Override
    public final void c(com.vivo.push.d_2 data) {
        super.c(data);
        this.b = com.vivo.push.util.x.b(this.a);
        data.a("notification_v1", this.b);
    }

    @Override
    public final void d(com.vivo.push.d_2 data) {
        super.d(data);
        this.b = data.a("notification_v1");
        // TextUtils.isEmpty treats null and "" alike, so either value skips the parse and leaves a
        // unchanged.
        if (!TextUtils.isEmpty(this.b)) {
            this.a = com.vivo.push.util.x.a(this.b);
            InsideNotificationItem insideNotificationItem = this.a;
            if (insideNotificationItem != null) {
                insideNotificationItem.setMsgId(k());
            }
        }
    }

    public final InsideNotificationItem e() {
        return this.a;
    }

    public final String f() {
        if (TextUtils.isEmpty(this.b)) {
            InsideNotificationItem insideNotificationItem = this.a;
            if (insideNotificationItem == null) {
                return null;
            }
            return com.vivo.push.util.x.b(insideNotificationItem);
        }
        return this.b;
    }

    @Override
    public final String toString() {
        return "OnNotifyClickSendToThirdArrivedReceiveCommand";
    }
}
