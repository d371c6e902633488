/*
 * Copies a media file that already exists on disk into the shared media store so it appears in the
 * system album. saveToAlbum is the public entry. It inserts an image or video row chosen by MIME
 * prefix, streams the file's bytes through the content resolver into that row's URI, then
 * broadcasts a scan request and looks up the stored path. On a failed copy the inserted row is
 * deleted again. Every branch that does not store the file returns the caller's own path
 * unchanged.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.loader.content.CursorLoader;

import com.calverex.smart.android.common.utils.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static helpers only; the private constructor prevents instances.
 */
public class AlbumUtils {
    private static final String TAG = "AlbumUtils";

    private AlbumUtils() {
    }

    /**
     * copy file
     *
     * @param filePath source file path
     * @param destUri  dest content uri
     * @return true - copy success
     */
    private static boolean copyFile(Context context, String filePath, Uri destUri) {
        // Without a target URI there is nothing to write to, so failure is reported before any
        // stream is opened.
        if (destUri == null) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean result = false;
        try {
            // If the resolver returns a null stream, the block is skipped and the method returns
            // false without touching the source file.
            outputStream = resolver.openOutputStream(destUri);
            if (outputStream != null) {
                File file = new File(filePath);
                // A missing source returns false early; the finally block below still closes the
                // output stream opened above, and saveToAlbum then deletes the inserted row.
                if (!file.exists()) {
                    return false;
                }
                inputStream = new FileInputStream(file);
                result = copyFileWithStream(outputStream, inputStream);
            }
        } catch (Exception e) {
            // Any exception from opening or copying is printed and leaves result false.
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early return, closing whatever was opened.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * copy file with stream
     *
     * @param os outputStream
     * @param is inputStream
     * @return true - copy success
     */
    private static boolean copyFileWithStream(OutputStream os, InputStream is) {
        // Copies is into os chunk by chunk until read returns -1, flushing after each write. Both
        // streams are closed in finally whether or not the copy succeeded.
        if (os == null || is == null) {
            return false;
        }
        try {
            // Each read fills at most this many bytes, so a 3,000-byte file takes at least three
            // passes, for example 1444, 1444 and 112 bytes.
            byte[] buffer = new byte[1444];
            int length = 0;
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
                os.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A read or write error returns false, which makes saveToAlbum delete the row it
            // inserted.
            return false;
        } finally {
            // Both streams are closed here, so callers must not use them after this returns.
            try {
                os.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * get real url path from file content url
     */
    @Nullable
    private static String getRealPathFromURI(Context context, Uri contentUri) {
        // Queries only the DATA column of the given content URI and returns the first row's value,
        // or null when the query yields no cursor.
        String[] projection = {MediaStore.Images.Media.DATA};
        CursorLoader cursorLoader = new CursorLoader(context, contentUri, projection, null, null,
                null);
        // loadInBackground runs the query directly on the current thread rather than through a
        // LoaderManager.
        Cursor cursor = cursorLoader.loadInBackground();
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * insert media store to media database
     */
    private static Uri insertImageFileIntoMediaStore(Context context, File imageFile, String mimeType, boolean useCurrentTime) {
        // Insert into MediaStore.
        ContentValues values = new ContentValues();
        // The row is created before any bytes exist; copyFile later writes into the returned URI.
        ContentResolver contentResolver = context.getContentResolver();

        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.getName());
        values.put(MediaStore.Images.Media.DESCRIPTION, imageFile.getName());
        // DATE_MODIFIED is stored in seconds, so milliseconds are divided by 1000, for example
        // 5,250 ms becomes 5.
        values.put(MediaStore.Images.Media.DATE_MODIFIED,
                (useCurrentTime)
                        ? System.currentTimeMillis() / 1000
                        : imageFile.lastModified() / 1000
        );
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        // The resolver returns null if the insert is rejected; saveToAlbum then skips the copy and
        // returns the original path.
        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * insert video media to media database
     */
    private static Uri insertVideoFileIntoMediaStore(Context context, File imageFile, String mimeType, boolean useCurrentTime) {
        // Insert into MediaStore.
        ContentValues values = new ContentValues();
        // Same as the image insert but against the video table; the parameter named imageFile
        // holds the video file here.
        ContentResolver contentResolver = context.getContentResolver();

        values.put(MediaStore.Video.Media.DISPLAY_NAME, imageFile.getName());
        values.put(MediaStore.Video.Media.DESCRIPTION, imageFile.getName());
        // Same seconds conversion as for images.
        values.put(MediaStore.Video.Media.DATE_MODIFIED,
                (useCurrentTime)
                        ? System.currentTimeMillis() / 1000
                        : imageFile.lastModified() / 1000
        );
        values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
        return contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static void notifyScanMedia(Context context, Uri uri) {
        // Asks the media scanner, through a broadcast that carries the new content URI, to index
        // the entry.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        context.sendBroadcast(mediaScanIntent.setData(uri));
    }

    /**
     * @param filePath  save file url
     * @param mimeType  media type "image/jpeg" or "video/mp4"
     * @param needClear need delete source file
     */
    public static String saveToAlbum(Context context, String filePath, String mimeType, boolean needClear) {
        // Keeps the file's own last-modified time instead of the current time.
        return saveToAlbum(context, filePath, mimeType, needClear, false);
    }

    /**
     * @param filePath  save file url
     * @param mimeType  media type "image/jpeg" or "video/mp4"
     * @param needClear need delete source file
     * @param useCurrentTime    need use current time
     */
    public static String saveToAlbum(Context context, String filePath, String mimeType, boolean needClear, boolean useCurrentTime) {
        // An empty path skips all work and is returned as is.
        if (!TextUtils.isEmpty(filePath)) {
            File mediaFile = new File(filePath);
            // A path with no parent directory, such as a bare file name, is returned untouched and
            // nothing is written.
            String destPath = mediaFile.getParent();
            if (TextUtils.isEmpty(destPath)) {
                return filePath;
            }
            Uri contentUri = null;
            // Only the MIME prefix picks the table. For example, "image/png" goes to images, while
            // "audio/mpeg" matches neither, leaves contentUri null and returns filePath.
            if (mimeType.startsWith("image/")) {
                contentUri = insertImageFileIntoMediaStore(context, mediaFile, mimeType, useCurrentTime);
            } else if (mimeType.startsWith("video/")) {
                contentUri = insertVideoFileIntoMediaStore(context, mediaFile, mimeType, useCurrentTime);
            }
            if (contentUri != null) {
                boolean result = copyFile(context, filePath, contentUri);
                if (result) {
                    L.d(TAG, "Save the file to the system album success");
                    // The source is deleted only after a successful copy and only when needClear
                    // is set; a failed delete is just not logged.
                    if (needClear) {
                        if (mediaFile.delete()) {
                            L.d(TAG, "delete source file success");
                        }
                    }
                    notifyScanMedia(context, contentUri);
                    // On success the result is the media store's DATA path for the new row, not
                    // the input path, and it is null if the lookup yields no cursor.
                    return getRealPathFromURI(context, contentUri);
                } else {
                    L.d(TAG, "Save the file to the system album fail");
                    // Removes the row inserted above so a failed copy leaves no empty album entry,
                    // then falls through to return the original path.
                    context.getContentResolver().delete(contentUri, null, null);
                }
            }
        }
        return filePath;
    }

}
