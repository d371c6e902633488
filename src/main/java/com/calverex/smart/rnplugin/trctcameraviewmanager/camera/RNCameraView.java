/*
 * Shows a camera preview on a SurfaceView for React Native and takes photos with the legacy
 * android.hardware.Camera API through CameraManager. Surface creation and each setter post to
 * liveData; when the current activity is a LifecycleOwner, an observer runs cameraPreview on a
 * background thread, which reopens the chosen camera and applies the flash and size settings.
 * Surface destruction stops the preview and closes the driver. takePhoto queues React callbacks
 * under a lock, and pictureCallback answers the oldest one with a file URL, then starts the next
 * capture while callbacks remain. isTaking marks a capture in flight.
 */
package com.calverex.smart.rnplugin.trctcameraviewmanager.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class RNCameraView extends SurfaceView {
    public static final int WHAT_MSG_CAMERA_PREVIEW = 100011;
    /**
     * Its Boolean value is ignored; posting it only triggers a reconfiguration. Because postValue
     * merges values posted before dispatch, several setters in quick succession may cause a single
     * cameraPreview run, which reads all current fields.
     */
    private final MutableLiveData<Boolean> liveData = new MutableLiveData<>();
    /**
     * -1 until setType runs; while it stays -1, cameraPreview does not reopen the driver.
     */
    private int cameraId = -1;
    private String flashMode;
    private String pictureSize;
    public static final Point p1080 = new Point(1920, 1080);
    public static final Point p720 = new Point(1280, 720);
    public static final Point p480 = new Point(640, 480);
    public static final Point p228 = new Point(352, 288);
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    private CameraManager cameraManager;
    /**
     * FIFO of pending takePhoto callbacks; index 0 is the one the next finished capture answers.
     */
    private ArrayList<Callback> pictureQueue = new ArrayList<>();
    /**
     * Runs once per capture. It rotates and saves the JPEG, restarts the preview, answers the head
     * callback with {url}, and either chains the next capture or clears isTaking.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            //保存图片到文件，启动预览
            try {
                Bitmap bmp = BitmapFactory.decodeByteArray(
                        data,
                        0,
                        data.length
                );
                // CAMERA_FACING_BACK is 0, so the back camera turns 90 degrees clockwise; any
                // other id, front or unset, turns -90.
                Bitmap bm = rotateBitmap(bmp, (cameraId == 0 ? 90 : -90));
                File file = saveBitmap(bm);

                // The legacy Camera stops its preview after takePicture, so it is restarted before
                // the result is reported, even when saving failed.
                camera.startPreview();
                if (file == null) {
                    // Routes a failed save into the catch below, so the waiting callback gets an
                    // error instead of a URL.
                    throw new IOException("photo could not be saved");
                }
                String url = Uri.fromFile(file).toString();
                WritableMap map = Arguments.createMap();
                map.putString("url", url);
                // Shares the lock with takePhoto, so a callback queued while the queue is being
                // emptied is either seen here and captured, or finds isTaking false and starts its
                // own capture.
                synchronized (pictureQueue) {
                    Callback callback = pictureQueue.get(0);
                    if (callback != null) {
                        pictureQueue.remove(callback);
                        callback.invoke(map);
                    }
                    if (pictureQueue.size() > 0) {
                        cameraManager.getCamera().takePicture(null, null, pictureCallback);
                    } else {
                        isTaking.set(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Fails only the head callback and clears isTaking; any callbacks still queued
                // wait until the next takePhoto starts a capture.
                synchronized (pictureQueue) {
                    if (!pictureQueue.isEmpty()) {
                        Callback failed = pictureQueue.remove(0);
                        if (failed != null) {
                            failed.invoke("E_TAKE_PICTURE_FAILED", String.valueOf(e.getMessage()));
                        }
                    }
                    isTaking.set(false);
                }
            }

        }
    };

    /**
     * True from the first queued photo until the queue drains or a capture fails; takePhoto reads
     * it to avoid calling takePicture while one is in progress.
     */
    private final AtomicBoolean isTaking = new AtomicBoolean();


    public RNCameraView(Context context) {
        super(context);
        // Gives cameraPreview a thread of its own, so closing and reopening the driver does not
        // block the UI thread.
        mHandlerThread = new HandlerThread("cameraView-thread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        // Without CAMERA permission cameraManager stays null: no observer and no surface callback
        // are registered, and takePhoto fails immediately.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        cameraManager = new CameraManager(context);


        // The observer is tied to the current activity's lifecycle, so LiveData only delivers
        // changes while that activity is at least started.
        if (((ThemedReactContext) getContext()).getCurrentActivity() instanceof LifecycleOwner) {
            liveData.observe((LifecycleOwner) ((ThemedReactContext) getContext()).getCurrentActivity(),
                    new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean aBoolean) {
                            if (cameraManager == null) return;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    cameraPreview();
                                }
                            });
                        }
                    });
        }

        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                // Triggers the first cameraPreview once the surface exists, since openDriver is
                // given this view's holder.
                liveData.postValue(true);
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                // Stops the preview and callbacks before turning the light off and closing, so no
                // frames arrive for a released camera.
                if (cameraManager != null) {
                    cameraManager.stopPreviewCallback();
                    cameraManager.stopPreview();
                    cameraManager.offLight();
                    cameraManager.closeDriver();
                }
            }
        });

    }

    /**
     * Settings are read from fields at run time, so one run applies every value set so far.
     */
    private void cameraPreview() {
        // Closes and reopens with the current cameraId, which is how a front/back switch takes
        // effect.
        if (cameraId != -1) {
            try {
                cameraManager.stopPreviewCallback();
                cameraManager.stopPreview();
                cameraManager.closeDriver();
                cameraManager.openDriver(getHolder(),cameraId);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // "on" and "auto" are honoured only on camera 0, the back camera; "off" is applied on any
        // camera, and other strings change nothing.
        if (!TextUtils.isEmpty(flashMode) && cameraManager.isInitialized()) {

            if ("on".equals(flashMode) && cameraId == 0) {
                cameraManager.openLight();
            } else if ("off".equals(flashMode)) {
                cameraManager.offLight();
            } else if ("auto".equals(flashMode) && cameraId == 0) {
                cameraManager.autoLight();
            }
        }

        // apply the requested picture size if both picture and preview support it
        if (!TextUtils.isEmpty(pictureSize) && cameraManager.isInitialized()) {
            // A size is applied only when it is one of the four strings below and appears exactly
            // in both lists; otherwise the current sizes stay.
            List<Camera.Size> pictureList = cameraManager.getCamera().getParameters().getSupportedPictureSizes();
            List<Camera.Size> previewList = cameraManager.getCamera().getParameters().getSupportedPreviewSizes();

            if ("1920x1080".equals(pictureSize) &&
                    checkSize(p1080.x, p1080.y, pictureList) &&
                    checkSize(p1080.x, p1080.y, previewList)) {
                cameraManager.setPreviewSize(p1080.x, p1080.y);
                cameraManager.setPictureSize(p1080.x, p1080.y);
            } else if ("1280x720".equals(pictureSize) &&
                    checkSize(p720.x, p720.y, pictureList) &&
                    checkSize(p720.x, p720.y, previewList)) {
                cameraManager.setPreviewSize(p720.x, p720.y);
                cameraManager.setPictureSize(p720.x, p720.y);
            } else if ("640x480".equals(pictureSize) &&
                    checkSize(p480.x, p480.y, pictureList) &&
                    checkSize(p480.x, p480.y, previewList)) {
                cameraManager.setPreviewSize(p480.x, p480.y);
                cameraManager.setPictureSize(p480.x, p480.y);
            } else if ("352x288".equals(pictureSize) &&
                    checkSize(p228.x, p228.y, pictureList) &&
                    checkSize(p228.x, p228.y, previewList)) {
                cameraManager.setPreviewSize(p228.x, p228.y);
                cameraManager.setPictureSize(p228.x, p228.y);
            }
            try {
                cameraManager.setPreviewFormat(ImageFormat.YV12);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This call sits inside the pictureSize branch, so the preview is started here only
            // when a picture size string has been set.
            cameraManager.startPreview();
            for (Camera.Size size : cameraManager.camera.getParameters().getSupportedPreviewSizes()) {
                BleManagerCallbackHelper.appendAndLog(new StringBuilder().append(size.width).append(" "), size.height, "preview");
            }
            for (Camera.Size size : cameraManager.camera.getParameters().getSupportedPictureSizes()) {
                BleManagerCallbackHelper.appendAndLog(new StringBuilder().append(size.width).append(" "), size.height, "picture");
            }
        }
    }

    /**
     * Rotates by alpha degrees about the image; 90 turns a 1920x1080 bitmap into 1080x1920. If
     * createBitmap throws, the unrotated input is returned.
     */
    public static Bitmap rotateBitmap(Bitmap origin, int alpha) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) alpha);

        Bitmap rotated;
        try {
            rotated = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
        } catch (Exception e) {
            return origin;
        }

        return rotated;
    }

    /**
     * Writes a quality-100 JPEG to <external cache>/temp/<current millis>.jpg and returns the
     * file, or null if compression fails or any exception is raised.
     */
    @Nullable
    private File saveBitmap(Bitmap bitmap) {
        String dirName = "temp";
        File appDir = new File(getContext().getExternalCacheDir().getAbsolutePath() + File.separator + dirName);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        String filePath = appDir.getAbsolutePath() + File.separator + fileName;
        FileOutputStream fos = null;
        File file = null;
        try {
            file = new File(filePath);
            fos = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                return null;
            }
            fos.flush();
            fos.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing a FileOutputStream that is already closed has no effect, so the try block's
            // close and this one may both run.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }

    }


    /**
     * Requires an exact width and height match, so 1080x1920 does not match a 1920x1080 entry; a
     * null or empty list gives false.
     */
    public boolean checkSize(int width, int height, List<Camera.Size> list) {
        if (list != null && !list.isEmpty()) {
            Iterator iterator = list.iterator();

            Camera.Size temp;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }
                temp = (Camera.Size) iterator.next();
            } while (temp.width != width || temp.height != height);

            return true;
        } else {
            return false;
        }
    }

    public int getCameraId() {
        return cameraId;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * This constructor starts no handler thread and creates no cameraManager or callbacks, so
     * views built this way report isCameraOpen false and fail takePhoto.
     */
    public RNCameraView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isCameraOpen() {
        if (cameraManager != null) {
            return cameraManager.isOpen();
        }
        return false;
    }

    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
        liveData.postValue(true);
    }

    public void setPictureSize(String pictureSize) {
        this.pictureSize = pictureSize;
        liveData.postValue(true);
    }

    /**
     * Any value other than "front", including null, selects the back camera.
     */
    public void setType(String type) {
        cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        if (TextUtils.equals("back", type)) {
            cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        } else if (TextUtils.equals("front", type)) {
            cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        liveData.postValue(true);
    }

    /**
     * Each call adds exactly one callback; it is later invoked once, either with a {url} map or
     * with an error code and message.
     */
    public void takePhoto(Callback callback) {
        if (cameraManager == null) {
            callback.invoke("E_TAKE_PICTURE_FAILED", "cameraManager is null");
            return;
        }

        synchronized (pictureQueue) {
            // A capture is already running, so pictureCallback will start this one after answering
            // the earlier callbacks.
            if(isTaking.get()){
                pictureQueue.add(callback);
            }else{
                pictureQueue.add(callback);
                cameraManager.getCamera().takePicture(null, null, pictureCallback);
            }
            isTaking.getAndSet(true);
        }

    }
}
