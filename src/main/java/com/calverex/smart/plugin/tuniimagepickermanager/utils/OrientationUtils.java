/*
 * Tests a byte array for the JPEG start marker and reads the EXIF rotation from those bytes,
 * giving 0 when the EXIF data cannot be read.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.utils;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/** A JPEG's EXIF rotation in degrees. */
public final class OrientationUtils {
    private OrientationUtils() {
    }

    public static boolean isJPG(byte[] data) {
        // Returns false for null and for arrays of two bytes or fewer; otherwise the first two
        // bytes must be 0xFF then 0xD8.
        return data != null && data.length > 2 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8;
    }

    public static int getOrientation(byte[] data) {
        try {
            return new ExifInterface(new ByteArrayInputStream(data)).getRotationDegrees();
        } catch (IOException e) {
            return 0;
        }
    }
}
