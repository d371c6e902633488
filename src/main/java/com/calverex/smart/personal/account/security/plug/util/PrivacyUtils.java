/*
 * Masks an email address or phone number for display. Null gives an empty string, and any text
 * with "@" is handled as an email before any "-" is looked at.
 */
package com.calverex.smart.personal.account.security.plug.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PrivacyUtils {
    /**
     * 隐藏邮箱和手机号
     */
    @NonNull
    public static String hideInfo(@Nullable String info) {
        if (info == null) {
            return "";
        }

        // 分割邮箱
        if (info.contains("@")) {
            String[] parts = info.split("@");
            // Only the text before the first "@" is masked, and only the piece between the first
            // and second "@" is kept as the domain.
            StringBuilder name = new StringBuilder(parts[0]);

            String domain = "@" + parts[1];
            // 脱敏账号名称，保留前3位，第4到7位替换为****
            int len = name.length();
            if (len >= 7) {
                name = new StringBuilder();
                name.append(parts[0].substring(0, 3)).append("****");
                name.append(parts[0].substring(7));
            } else if (len > 3) {
                // Four to six characters keep all but the last four: "abcde" becomes "a****" and
                // "abcd" becomes "****".
                name = new StringBuilder(
                        // 不足7位时，末4位替换为****
                        parts[0].substring(0, len - 4) +
                                "****"
                );
            } else if (len == 1) {
                return "*" + domain;
            } else if (len == 2) {
                return "**" + domain;
            } else {
                // Reached for a name of length 3 and also for an empty name, as in "@x.com", which
                // gives "***@x.com".
                return "***" + domain;
            }
            return name + domain;
        }

        String area = "";

        // The part before the first "-" is kept as a prefix and only the next part is masked, so
        // "86-13812345678" becomes "86-138****5678".
        if (info.contains("-")) {
            String[] parts = info.split("-");
            area = new StringBuilder().append(parts[0]).append("-").toString();
            info = parts[1];
        }
        int len = info.length();
        if (len >= 7) {
            StringBuilder phone = new StringBuilder(area);
            phone.append(info.substring(0, 3)).append("****");
            phone.append(info.substring(7));
            return phone.toString();
        } else if (len <= 4) {
            return area + "****";
        }

        // 不足7位时，末4位替换为****
        return new StringBuilder(area).append(info.substring(0, len - 4)).append("****").toString();
    }
}
