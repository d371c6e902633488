/*
 * Turns debug-tagged i18n strings into display text. For each tagged segment, it keeps the leading
 * text and the value after that segment's "||_" marker.
 */
package com.facebook.react.util;

import com.calverex.smart.android.common.utils.L;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReactI18nDebugUtils {
    /**
     * Group 1 is the text before the first "|||", and group 2 is the possibly empty run after
     * "||_". The lookahead ends a match at the next "|||" or at the end of the text.
     */
    public static final Pattern pattern = Pattern.compile("([^|]+)" + Pattern.quote("|||") + "[^|]+" + Pattern.quote("|||") + "[^|]+" + Pattern.quote("||_") + "([^|]*)" + "(?=" + Pattern.quote("|||") + "|$)");

    public static String formatText(String text) {
        if (text != null && text.contains("||_")) {
            int index = text.lastIndexOf("||_");

            String suffix = "";
            // When the marker sits at the very end of the text, the suffix stays empty.
            if (index != -1 && index + 3 < text.length()) {
                suffix = text.substring(index + 3);
            }

            StringBuilder result = new StringBuilder();
            Matcher matcher = pattern.matcher(text);

            // The text after the last "||_" is appended after every match. If the text contains
            // "||_" but nothing matches, the method returns an empty string rather than the input.
            while (matcher.find()) {
                String prefix = matcher.group(1);
                String content = matcher.group(2);

                result.append(prefix);
                if (!content.isEmpty()) {
                    result.append(content);
                }

                if (!suffix.isEmpty()) {
                    result.append(suffix);
                }
            }
            L.i("ReactI18nDebugUtils", "===format text: " + result);
            return result.toString();
        }

        return text;
    }
}
