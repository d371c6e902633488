// Stand-in for the maker's gallery picker module's screen: a window of its own with nothing in it
// that hands a pick to the system's camera app (a photo, or a video when params' "mediaType" is
// "video", within its "durationLimit" seconds) or to the system's image picker, and answers the
// waiting ImagePickerCallback with "uri", a file: uri of the picture or video in the app's cache,
// and for a video "thumbnailPath", its first frame; a cancelled pick answers an empty map.
package com.calverex.smart.gallerypick;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.calverex.smart.gallerypick.callback.ImagePickerCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ImagePickerActivity extends Activity {
    private static final int PICK = 1;
    private static final AtomicInteger NEXT = new AtomicInteger();
    /** The picks under way, by id: the activity that asked, and its callback. */
    private static final Map<Integer, Pair<Activity, ImagePickerCallback>> PENDING = new ConcurrentHashMap<>();

    static void start(Activity owner, boolean camera, HashMap<String, Object> params, ImagePickerCallback callback) {
        int id = NEXT.incrementAndGet();
        PENDING.put(id, new Pair<>(owner, callback));
        Intent intent = new Intent(owner, ImagePickerActivity.class)
                .putExtra("id", id)
                .putExtra("name", "pick" + System.currentTimeMillis() + "_" + id)
                .putExtra("camera", camera)
                .putExtra("video", params != null && "video".equals(params.get("mediaType")));
        if (params != null && params.get("durationLimit") instanceof Integer) {
            intent.putExtra("durationLimit", (Integer) params.get("durationLimit"));
        }
        owner.startActivity(intent);
    }

    /** The owner's container is gone: its picks are answered no more. */
    static void drop(Activity owner) {
        PENDING.values().removeIf(pending -> pending.first == owner);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return; // the camera app or picker is already open
        }
        try {
            Intent pick;
            if (getIntent().getBooleanExtra("camera", false)) {
                boolean video = getIntent().getBooleanExtra("video", false);
                pick = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
                pick.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider",
                        output(video ? "mp4" : "jpg")));
                pick.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (getIntent().hasExtra("durationLimit")) {
                    pick.putExtra(MediaStore.EXTRA_DURATION_LIMIT, getIntent().getIntExtra("durationLimit", 0));
                }
            } else {
                pick = new Intent(Intent.ACTION_PICK).setType("image/*");
            }
            startActivityForResult(pick, PICK);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            answer(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File picked = null;
        if (resultCode == RESULT_OK && getIntent().getBooleanExtra("camera", false)) {
            File taken = output(getIntent().getBooleanExtra("video", false) ? "mp4" : "jpg");
            picked = taken.length() > 0 ? taken : null;
        } else if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            picked = copy(data.getData());
        }
        answer(picked);
    }

    /** Where this pick's file goes: the app's cache, under the name the pick was given. */
    private File output(String extension) {
        File folder = new File(getCacheDir(), "gallerypick");
        folder.mkdirs();
        return new File(folder, getIntent().getStringExtra("name") + "." + extension);
    }

    private File copy(Uri uri) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        if (extension == null) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        File copy = output(extension == null || extension.isEmpty() ? "jpg" : extension);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return copy;
        } catch (Exception e) {
            return null;
        }
    }

    private void answer(File picked) {
        HashMap<String, Object> response = new HashMap<>();
        if (picked != null) {
            response.put("uri", Uri.fromFile(picked).toString());
            if (getIntent().getBooleanExtra("video", false)) {
                File thumbnail = new File(picked.getPath() + "_thumb.jpg");
                try (MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                     OutputStream out = new FileOutputStream(thumbnail)) {
                    retriever.setDataSource(picked.getPath());
                    Bitmap frame = retriever.getFrameAtTime(0);
                    if (frame != null && frame.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                        response.put("thumbnailPath", thumbnail.getPath());
                    }
                } catch (Exception e) {
                    // no first frame: the video goes without its thumbnail
                }
            }
        }
        Pair<Activity, ImagePickerCallback> pending = PENDING.remove(getIntent().getIntExtra("id", 0));
        finish();
        if (pending != null) {
            pending.second.invoke(response);
        }
    }
}
