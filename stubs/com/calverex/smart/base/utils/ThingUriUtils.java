// Stand-in for the maker's base utils: the file a uri names.
package com.calverex.smart.base.utils;

import android.net.Uri;

import java.io.File;

public final class ThingUriUtils {
    private ThingUriUtils() {
    }

    /** A file uri's file; for another uri, a file named by its last path segment. */
    public static File uri2File(Uri uri) {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return new File(uri.getPath());
        }
        String name = uri.getLastPathSegment();
        return new File(name == null ? String.valueOf(uri.hashCode()) : name);
    }
}
