/*
 * Reads facts about a local image or video and copies a file into the phone's shared media store.
 * Every public method first resolves its path through existingFile, which itself reports an empty
 * or missing path, then does its own work and answers through its callbacks. The only state is the
 * Context, whose ContentResolver the save uses.
 */
package com.calverex.smart.plugin.tuniimagepickermanager;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.exifinterface.media.ExifInterface;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.GetImageInfoParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.GetVideoInfoParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ImageInfoCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.SaveVideoParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.VideoInfoCB;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The image picker's file work: an image's or video's information, and saving a file to the album. */
public class TUNIImagePickerManagerKT {
    private final Context context;

    public TUNIImagePickerManagerKT(Context context) {
        this.context = context;
    }

    /**
     * Success goes through TUNIResultUtil on a channel callback, while getVideoInfo and the save
     * use plain Kotlin functions; failure has the same shape in all three.
     */
    public void getImageInfo(GetImageInfoParams params, ITUNIChannelCallback<ThingPluginResult<ImageInfoCB>> success,
                             Function2<TUNIPluginError, String, Unit> failure) {
        File file = existingFile(params.src, failure);
        if (file == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Decoding with inJustDecodeBounds reads only the header, so no pixels are allocated; a
        // file BitmapFactory cannot parse leaves the sizes non-positive, which the next check
        // reports as INCORRECT_PARAM.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            failure.invoke(TUNIPluginError.INCORRECT_PARAM, "not an image: " + params.src);
            return;
        }
        ImageInfoCB info = new ImageInfoCB();
        info.width = options.outWidth;
        info.height = options.outHeight;
        // The subtype of the decoded MIME type is used, so image/jpeg gives jpeg; without one, the
        // lowercased file extension is used, so a.PNG gives png.
        info.type = options.outMimeType == null ? extension(file) : options.outMimeType.substring(options.outMimeType.indexOf('/') + 1);
        info.path = file.getAbsolutePath();
        // Set before the EXIF read so a file without readable EXIF still reports up.
        info.orientation = "up";
        try {
            int degrees = new ExifInterface(file.getAbsolutePath()).getRotationDegrees();
            // Only 90, 180 and 270 degrees map to right, down and left; any other value stays up.
            info.orientation = degrees == 90 ? "right" : degrees == 180 ? "down" : degrees == 270 ? "left" : "up";
        } catch (Exception ignored) {
            // no EXIF: the picture stands as stored
        }
        TUNIResultUtil.success(success, info);
    }

    public void getVideoInfo(GetVideoInfoParams params, Function1<VideoInfoCB, Unit> success,
                             Function2<TUNIPluginError, String, Unit> failure) {
        File file = existingFile(params.src, failure);
        if (file == null) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            VideoInfoCB info = new VideoInfoCB();
            info.size = file.length();
            // The retriever gives milliseconds, so integer division by 1000 yields whole seconds:
            // 125400 becomes 125. A missing value yields 0 through number.
            info.duration = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            info.width = (int) number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = (int) number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            long rotation = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            info.orientation = rotation == 90 ? "right" : rotation == 180 ? "down" : rotation == 270 ? "left" : "up";
            info.type = extension(file);
            success.invoke(info);
        } catch (Exception e) {
            // Any error from opening or reading the file, such as an unsupported format, is
            // reported as an invalid video source with the exception's message.
            failure.invoke(TUNIPluginError.BASEKIT_VIDEO_SOURCE_INVALID, e.getMessage());
        } finally {
            // release runs whether or not reading worked, and an error from it is swallowed so it
            // cannot replace the callback already made.
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
    }

    /** Copies the file into the phone's images or videos, by its type; the new entry's uri is its identifier. */
    public void saveVideoToPhotosAlbum(SaveVideoParams params, Function1<String, Unit> success,
                                       Function2<TUNIPluginError, String, Unit> failure) {
        File file = existingFile(params.filePath, failure);
        if (file == null) {
            return;
        }
        // The MIME type comes only from the extension: clip.mp4 gives video/mp4 and goes to the
        // video collection, while an unknown extension gives null, goes to images and leaves
        // MIME_TYPE unset.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(file));
        boolean video = mime != null && mime.startsWith("video/");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        if (mime != null) {
            values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        }
        if (params.modifyCreationDate) {
            // DATE_ADDED is kept in seconds, hence the division of the millisecond clock.
            values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        }
        Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Holds the new entry only from insert until its copy has finished and both streams have
        // closed, so the catch deletes a partly written entry, including one whose close failed,
        // but never a complete one.
        Uri pending = null;
        try {
            Uri entry = context.getContentResolver().insert(collection, values);
            if (entry == null) {
                failure.invoke(TUNIPluginError.INTERNAL_ERROR, "the album refused " + file.getName());
                return;
            }
            pending = entry;
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = context.getContentResolver().openOutputStream(entry)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            pending = null;
            success.invoke(entry.toString());
        } catch (Exception e) {
            if (pending != null) {
                try {
                    context.getContentResolver().delete(pending, null, null);
                } catch (Exception ignored) {
                    // the entry could not be removed
                }
            }
            failure.invoke(TUNIPluginError.INTERNAL_ERROR, e.getMessage());
        }
    }

    /**
     * An empty path gives LACK_OF_PARAM and a missing file BASEKIT_FILE_NOT_EXIST; since failure
     * is already invoked here, callers only return on null.
     */
    private static File existingFile(String path, Function2<TUNIPluginError, String, Unit> failure) {
        if (TextUtils.isEmpty(path)) {
            failure.invoke(TUNIPluginError.LACK_OF_PARAM, "no path");
            return null;
        }
        File file = new File(path.startsWith("file://") ? Uri.parse(path).getPath() : path);
        if (!file.exists()) {
            failure.invoke(TUNIPluginError.BASEKIT_FILE_NOT_EXIST, path);
            return null;
        }
        return file;
    }

    private static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The text after the last dot, lowercased with Locale.ROOT so the result does not change
        // with the phone's language: photo.JPG gives jpg, and a name without a dot gives an empty
        // string.
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(java.util.Locale.ROOT);
    }

    private static long number(String value) {
        try {
            // Null, empty or non-numeric text gives 0, so missing metadata shows as zero instead
            // of an error.
            return TextUtils.isEmpty(value) ? 0L : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
