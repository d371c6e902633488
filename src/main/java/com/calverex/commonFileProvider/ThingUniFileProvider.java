/*
 * Provides a FileProvider whose authority is the package name plus ".provider". It is computed
 * once per process and reused when building content URIs for files.
 */
package com.calverex.commonFileProvider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class ThingUniFileProvider extends FileProvider {

    private static volatile String author;


    public static String authorities(Context context) {

        // Double-checked locking on a volatile field builds the string once. Later calls return
        // the cached value even when passed a different context.
        if (author == null) {
            synchronized (ThingUniFileProvider.class) {
                if (author == null) {
                    author = context.getPackageName() + ".provider";
                }
            }
        }

        return author;

    }

    public static Uri getUriForFileWithDefaultAuthor(Context context, File file) {
        return getUriForFile(context, authorities(context), file);
    }

}
