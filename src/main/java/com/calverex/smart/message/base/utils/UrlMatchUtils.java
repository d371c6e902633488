/*
 * The platform's WEB_URL pattern runs over the text, and each match becomes one LinkSpec, in the
 * order it was found; null text gives an empty list.
 */
package com.calverex.smart.message.base.utils;

import android.util.Patterns;

import java.util.ArrayList;
import java.util.regex.Matcher;

/** Finds the web links in a message's text, with where each one starts and ends. */
public final class UrlMatchUtils {

    private UrlMatchUtils() {
    }

    public static ArrayList<LinkSpec> gatherLink(String text) {
        ArrayList<LinkSpec> links = new ArrayList<>();
        if (text == null) {
            return links;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            links.add(new LinkSpec(matcher.group(), matcher.start(), matcher.end()));
        }
        return links;
    }

    /**
     * An immutable record of one match, whose offsets index into the text that was passed to
     * gatherLink.
     */
    public static class LinkSpec {
        private final String url;
        private final int start;
        private final int end;

        public LinkSpec(String url, int start, int end) {
            this.url = url;
            this.start = start;
            this.end = end;
        }

        public String getUrl() {
            return url;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }
}
