/*
 * Chooses preview and picture sizes for an android.hardware.Camera by matching the camera's
 * supported sizes against a target resolution. initFromCameraParameters must run first: it fixes
 * screenResolution at 1920x1080 and picks cameraResolution from the supported preview sizes.
 * setDesiredCameraParameters then reads cameraResolution, applies it as the preview size, and
 * adopts whatever size the camera actually reports. It then picks a picture size whose shape
 * matches that preview and sets a 90-degree display orientation. Both searches share machBestSize,
 * which filters the sizes by pixel count and aspect ratio and prefers an exact match, then the
 * largest size left.
 */
package com.calverex.smart.rnplugin.trctcameraviewmanager.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;

import androidx.annotation.NonNull;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CameraConfigurationManager
{
    private static final String TAG = "CameraConfiguration";
    /**
     * 153600 equals 480x320; machBestSize writes this number inline, as it does the 0.15 aspect
     * limit below.
     */
    private static final int MIN_PREVIEW_PIXELS = 153600;
    private static final double MAX_ASPECT_DISTORTION = 0.15D;
    final Context context;
    /**
     * Starts as null and is set by initFromCameraParameters; setDesiredCameraParameters rewrites
     * its x and y in place when the camera adjusts the preview size, so anyone holding this Point
     * sees the corrected values.
     */
    Point cameraResolution;
    /**
     * Fixed at 1920x1080 by initFromCameraParameters rather than measured from a Display.
     */
    Point screenResolution;

    public CameraConfigurationManager(final Context paramContext) {
        context = paramContext;
    }

    /**
     * Sorts a copy of the list by area, largest first, then drops sizes under 153600 pixels or
     * whose long-to-short ratio is more than 0.15 away from point.x/point.y. An exact match
     * returns at once; otherwise the largest survivor wins; if nothing survives, the parameters'
     * current picture size is returned.
     */
    @NonNull
    private Point machBestSize(final Camera.Parameters paramParameters, final Point point, final List<Camera.Size> list)
    {
        // sorts by area, largest first
        final Comparator<Camera.Size> sizeComparator = new Comparator<Camera.Size>()
        {
            // Returns a negative value when size1 has the larger area, so the sort puts the
            // largest areas first; Collections.sort is stable, so equal areas keep their supplied
            // order.
            @Override
            public int compare(final Camera.Size size1, final Camera.Size size2) {
                final int area1 = size1.height * size1.width;
                final int area2 = size2.height * size2.width;
                int result;
                if (area2 < area1) {
                    result = -1;
                } else if (area2 > area1) {
                    result = 1;
                } else {
                    result = 0;
                }
                return result;
            }
        };

        final ArrayList<Camera.Size> sortedSizes = new ArrayList<>(list);
        Collections.sort(sortedSizes, sizeComparator);
        final StringBuilder localStringBuilder = new StringBuilder();
        for (Camera.Size localSize : sortedSizes) {
            localStringBuilder.append(localSize.width);
            localStringBuilder.append('x');
            localStringBuilder.append(localSize.height);
            localStringBuilder.append(' ');
        }

        L.i("CameraConfiguration", "Supported preview sizes: " + localStringBuilder);
        // For a 1920x1080 target this is about 1.778.
        final double targetRatio = (double) point.x / point.y;

        Iterator<Camera.Size> it = sortedSizes.iterator();
        while(it.hasNext()) {
            Camera.Size localSize = it.next();
            final int width = localSize.width;
            final int height = localSize.height;
            if (width * height < 153600) {
                it.remove();
            } else {
                // Splitting each size into a long and a short side makes 720x1280 and 1280x720
                // compare the same way against the landscape target.
                final boolean isPortrait = width < height;
                int longSide;
                if (isPortrait) {
                    longSide = height;
                } else {
                    longSide = width;
                }
                int shortSide;
                if (isPortrait) {
                    shortSide = width;
                } else {
                    shortSide = height;
                }
                // Against 1.778, 1280x720 (1.778) is kept, while 640x480 (1.333, off by 0.444) is
                // removed even though it passes the pixel floor.
                if (Math.abs((double) longSide / shortSide - targetRatio) > 0.15D) {
                    it.remove();
                } else if ((longSide == point.x) && (shortSide == point.y)) {
                    final Point localPoint1 = new Point(width, height);
                    L.i("CameraConfiguration", "Found preview size exactly matching screen size: " + localPoint1);
                    return localPoint1;
                }
            }
        }
        // The list is still in descending area order, so index 0 is the largest size that survived
        // both filters.
        if (!sortedSizes.isEmpty()) {
            Camera.Size locate = sortedSizes.get(0);
            Point localPoint2 = new Point(locate.width, locate.height);
            L.i("CameraConfiguration", "Using largest suitable preview size: " + localPoint2);
            return localPoint2;
        }
        // Taken even when the list held preview sizes, so a preview search can fall back to the
        // picture size.
        Camera.Size para = paramParameters.getPictureSize();
        Point localPoint2 = new Point(para.width, para.height);
        L.i("CameraConfiguration", "No suitable preview sizes, using default: " + localPoint2);
        return localPoint2;
    }

    /**
     * Only an empty list reaches the fallback here; any non-empty list goes through machBestSize.
     */
    public Point findBestPictureSizeValue(final Camera.Parameters parameters, final Point point)
    {
        final List<Camera.Size> localList = parameters.getSupportedPictureSizes();
        if (!localList.isEmpty()) {
            return machBestSize(parameters, point, localList);
        }
        L.w("CameraConfiguration", "Device returned no supported preview sizes; using default");
        final Camera.Size localSize = parameters.getPictureSize();
        return new Point(localSize.width, localSize.height);
    }

    /**
     * Only a null list takes this branch; an empty list goes into machBestSize and ends at its
     * picture-size fallback.
     */
    public Point findBestPreviewSizeValue(final Camera.Parameters parameters, final Point point)
    {
        final List<Camera.Size> localList = parameters.getSupportedPreviewSizes();
        if (localList == null) {
            L.w("CameraConfiguration", "Device returned no supported preview sizes; using default");
            final Camera.Size localSize = parameters.getPreviewSize();
            return new Point(localSize.width, localSize.height);
        }
        return machBestSize(parameters, point, localList);
    }

    public Point getCameraResolution()
    {
        return cameraResolution;
    }

    /**
     * Display.getRealSize is absent on older platform levels and throws NoSuchMethodError there,
     * in which case the width and height getters fill the point instead.
     */
    public Point getDisplaySize(final Display paramDisplay) {
        Point localPoint = new Point();

        try {
            paramDisplay.getRealSize(localPoint);
            return localPoint;
        } catch (NoSuchMethodError localException) {
            localPoint.x = paramDisplay.getWidth();
            localPoint.y = paramDisplay.getHeight();
        }
        return localPoint;
    }

    public Point getScreenResolution()
    {
        return screenResolution;
    }

    /**
     * Must run before setDesiredCameraParameters, which dereferences cameraResolution.
     */
    public void initFromCameraParameters(final Camera paramCamera)
    {
        final Camera.Parameters localParameters = paramCamera.getParameters();
        Point localPoint1 = new Point(1920, 1080);
        screenResolution = localPoint1;
        L.i("CameraConfiguration", "init resolution: " + localPoint1);
        cameraResolution = findBestPreviewSizeValue(localParameters, screenResolution);
        final Point localPoint2 = cameraResolution;
        L.i("CameraConfiguration", "Camera resolution x: " + localPoint2.x);
        LogUtils.appendAndLog(new StringBuilder("Camera resolution y: "), localPoint2.y, "CameraConfiguration");
    }

    /**
     * The flag only adds a warning; every setting below is applied either way. Parameters are
     * written twice: first the preview size, so the re-read below shows what the camera accepted,
     * then the picture size chosen against that accepted preview.
     */
    public void setDesiredCameraParameters(final Camera paramCamera, final boolean paramBoolean)
    {
        final Camera.Parameters localParameters = paramCamera.getParameters();
        if (localParameters == null) {
            L.w("CameraConfiguration", "Device error: no camera parameters are available. Proceeding without configuration.");
            return;
        }
        L.i("CameraConfiguration", "Initial camera parameters: " + localParameters.flatten());
        if (paramBoolean) {
            L.w("CameraConfiguration", "In camera config safe mode -- most settings will not be honored");
        }
        localParameters.setPreviewSize(this.cameraResolution.x, this.cameraResolution.y);
        paramCamera.setParameters(localParameters);
        // The driver may pick a different size than requested; re-reading it keeps
        // cameraResolution equal to the real preview size.
        final Camera.Size localSize = paramCamera.getParameters().getPreviewSize();
        if (localSize != null) {
            final Point localPoint1 = this.cameraResolution;
            if ((localPoint1.x != localSize.width) || (localPoint1.y != localSize.height)) {
                L.w("CameraConfiguration", "Camera said it supported preview size " + this.cameraResolution.x + 'x' + this.cameraResolution.y + ", but after setting it, preview size is " + localSize.width + 'x' + localSize.height);
                Point localPoint2 = this.cameraResolution;
                localPoint2.x = localSize.width;
                localPoint2.y = localSize.height;
            }
        }
        // Using the preview size as the target means a 1280x720 preview prefers a 1280x720
        // picture, or failing that the largest picture within 0.15 of 1.778.
        final   Point localObject = findBestPictureSizeValue(localParameters, this.cameraResolution);
        localParameters.setPictureSize(localObject.x, localObject.y);
        paramCamera.setParameters(localParameters);
        // 90 degrees shows the camera's landscape frames upright on a portrait screen.
        paramCamera.setDisplayOrientation(90);
    }
}
