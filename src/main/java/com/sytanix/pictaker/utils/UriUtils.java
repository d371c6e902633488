/*
 * Converts between Android Uris and filesystem paths for images. A file-scheme Uri resolves
 * straight to its path, while a content Uri has its bytes copied into the app's external cache
 * directory and the copy's path is returned. getUriForFile goes the other way: it looks for a
 * MediaStore image row whose data column equals the file's absolute path, and if none is found it
 * inserts a new JPEG entry and streams the file into it. No state is kept between calls.
 */
package com.sytanix.pictaker.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UriUtils {
    /**
     * 获取文件绝对路径
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        // A null context or uri returns null before any conversion is tried.
        if (context == null || uri == null) {
            return null;
        }

        String absolutePath = uriToFileApiQ(context, uri);
        return absolutePath;
    }

    /**
     * uri 转 file，content 类型的 uri 会把文件复制到外部缓存目录
     */
    private static String uriToFileApiQ(Context context, Uri uri) {
        File file = null;
        InputStream inputStream = null;
        FileOutputStream fos = null;
        // Only the file and content schemes are handled; any other scheme leaves file null, so
        // null is returned.
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();
            // With a null projection every column is returned; only the first row is read, and an
            // empty result skips the copy and yields null.
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor.moveToFirst()) {
                String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                if (displayName != null) {
                    // Keeps only the last name segment, so a directory part in the display name
                    // does not become part of the cache path.
                    displayName = new File(displayName).getName();
                }

                try {
                    inputStream = contentResolver.openInputStream(uri);
                    String cache = context.getExternalCacheDir().getAbsolutePath();
                    // Math.random() is in [0, 1), so the prefix is a whole number from 1000 to
                    // 2000. For example, 0.4567 gives 1456.7, which rounds to 1457, so photo.jpg
                    // becomes 1457photo.jpg. A null display name is appended as the text null.
                    file = new File(cache, Math.round((Math.random() + 1) * 1000) + displayName);
                    fos = new FileOutputStream(file);
                    FileUtils.copy(inputStream, fos);
                } catch (IOException e) {
                    file = null;
                    e.printStackTrace();
                }
                // The streams are closed only when the input stream was opened, and the output
                // stream is closed first.
                if (inputStream != null) {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            cursor.close();
        }
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * file -> uri
     */
    public static Uri getUriForFile(Context context, File imageFile) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{imageFile.getAbsolutePath()}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // With no matching row, a new JPEG entry under Pictures is inserted only if the file
            // exists, and the file's bytes are copied into it. A missing file, or a failed insert
            // or copy, gives null.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // The MIME type is image/jpeg whatever the file holds, and the relative path puts
                // the entry in the shared Pictures directory.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                Uri inserted = context.getContentResolver().insert(uri, values);
                if (inserted == null) {
                    return null;
                }
                try (InputStream in = new FileInputStream(imageFile);
                     OutputStream out = context.getContentResolver().openOutputStream(inserted)) {
                    FileUtils.copy(in, out);
                } catch (IOException e) {
                    // The entry left empty is removed.
                    context.getContentResolver().delete(inserted, null, null);
                    e.printStackTrace();
                    return null;
                }
                return inserted;
            } else {
                return null;
            }
        }
    }
}
