/*
 * Turns a room-ID grid sent from JavaScript into a Base64-encoded image. laserBitmapToImageBase64
 * checks the inputs and cuts the points string into fixed-width room IDs. It then maps each ID to
 * an ARGB color from a JSON color table and builds a width×height bitmap. After that it rotates or
 * flips the bitmap by orientation and scales it before encoding. Each call that gets past input
 * parsing reports a stat event: status 0 when a check fails, and status 1 with the elapsed
 * milliseconds on success.
 */
package com.calverex.smart.rnplugin.trctlasermanager;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapDataParseManager {
    private static final String TAG = "MapDataParseManager";

    //校验参数
    private boolean checkParams(int width, int height, String points, int pointLength, String colorsMaps, int scale, String orientation) {
        L.d(TAG, "width:" + width + "  height:" + height + "points:" + points + "  pointLength:" + pointLength + "  colorsMaps:" + colorsMaps + "  scale:" + scale +"  orientation:"+orientation);
        // Every size must be positive and both strings non-empty; orientation is only logged, so
        // any value, including null, passes this check.
        return width > 0 && height > 0 && pointLength > 0 && scale > 0 && !TextUtils.isEmpty(points) && !TextUtils.isEmpty(colorsMaps);
    }

    //单例模式
    public static MapDataParseManager getInstance() {
        // The holder's field is built when the holder class is first initialised, which the JVM
        // does on the first call here, so every call returns the same object.
        return MapDataParseManagerHolder.instance;
    }

    public static class MapDataParseManagerHolder {
        private static final MapDataParseManager instance = new MapDataParseManager();

        private MapDataParseManagerHolder() {}
    }

    private MapDataParseManager() {}

    //转换为bitmap
    public static void laserBitmapToImageBase64(String deviceId, int width, int height, String points, int pointLength, String colorsMaps, int scale, String orientation, Callback resultCallback, Callback errorCallback) {
        long startTime = System.nanoTime();
        // On failure the error callback gets a fixed message and the stat event carries status 0
        // (the parsed "0") with no elapsed time.
        if (!getInstance().checkParams(width, height, points, pointLength, colorsMaps, scale, orientation)) {
            errorCallback.invoke("params is error");
            String result = "0";
            StatUtils.pushSweeperLog("thing_7qev98oxcrox38lgw1ngb9jthzh8oatm", StatUtils.buildParams(deviceId, "thing_sweeper_bitmap_to_image_base64", Integer.parseInt(result)));
            return;
        }
        // Each pixel takes pointLength characters, so width 2, height 3 and pointLength 2 need
        // exactly 12 characters; the remainder test also rejects 13 characters, whose integer
        // division still gives 6.
        int mapSize = points.length() / pointLength;
        if (mapSize != width * height || points.length() % pointLength != 0) {
            errorCallback.invoke("params is not match");
            String result = "0";
            StatUtils.pushSweeperLog("thing_7qev98oxcrox38lgw1ngb9jthzh8oatm", StatUtils.buildParams(deviceId, "thing_sweeper_bitmap_to_image_base64", Integer.parseInt(result)));
            return;
        }
        // Keys are room IDs exactly as they appear in the points string and values are color
        // strings; a non-string value fails later when toRoomIdIntColorMap reads it as a String.
        HashMap<String, String> colorsMap = JSON.parseObject(colorsMaps, HashMap.class);
        List<Integer> integerList = getInstance().parseMap(points, pointLength, colorsMap);
        // createBitmap needs a primitive int array, so the boxed colors are copied over in the
        // same order.
        int[] array = new int[integerList.size()];
        for (int i = 0; i < integerList.size(); i++) {
            array[i] = integerList.get(i);
        }

        // Pixels are read row by row, so room ID number i lands at column i % width and row i /
        // width.
        Bitmap bitmap = Bitmap.createBitmap(array, width, height, Bitmap.Config.ARGB_8888);
        Bitmap mirroredBitmap = getInstance().mirrorBitmap(bitmap,  orientation);
        Bitmap scaleBitmap = getInstance().scaleBitmap(mirroredBitmap, scale);
        String imageBase64String = BitMapUtils.bitmapToBase64(scaleBitmap);
        resultCallback.invoke(imageBase64String);
        long stopTime = System.nanoTime();
        Long result = (stopTime - startTime) / 1000000;
        StatUtils.pushSweeperLog("thing_7qev98oxcrox38lgw1ngb9jthzh8oatm", StatUtils.buildParams(deviceId, "thing_sweeper_bitmap_to_image_base64", result, 1));
        // With "up" or an unlisted orientation, mirroredBitmap is this same bitmap and scaleBitmap
        // may already have recycled it, so the check avoids recycling twice.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    //镜像和旋转
    private Bitmap mirrorBitmap(Bitmap bitmap, String orientation){
        // A null orientation throws NullPointerException, because switching on a String calls its
        // hashCode. "up" and unlisted values return the input unchanged, and the mirrored cases
        // flip after any rotation.
        switch (orientation){
            case "up":
                break;
            case "left":
                bitmap =MirroredUtils.adjustPhotoRotation(bitmap,270);
                break;
            case "down":
                bitmap =MirroredUtils.adjustPhotoRotation(bitmap,180);
                break;
            case "right":
                bitmap =MirroredUtils.adjustPhotoRotation(bitmap,90);
                break;
            case "upMirrored":
                bitmap = MirroredUtils.flipVertical(bitmap);
                break;
            case "leftMirrored":
                bitmap =MirroredUtils.adjustPhotoRotation(bitmap,270);
                bitmap =MirroredUtils.flipHorizontal(bitmap);
                break;
            case "rightMirrored":
                bitmap =MirroredUtils.adjustPhotoRotation(bitmap,90);
                bitmap =MirroredUtils.flipHorizontal(bitmap);
                break;
            case "downMirrored":
                bitmap =MirroredUtils.adjustPhotoRotation(bitmap,180);
                bitmap =MirroredUtils.flipVertical(bitmap);
                break;
            default:
                break;
        }
        return bitmap;
    }

    //字符串转换为集合
    private List<String> getListStr(String points,int pointLength) {
        List<String> listStr = new ArrayList<>();
        // Steps by pointLength, so "0a0b0c" with pointLength 2 gives "0a", "0b", "0c". The caller
        // has already required the length to divide evenly; otherwise the last subSequence would
        // run past the end and throw.
        for (int i = 0; i < points.length(); i+=pointLength) {
            listStr.add(points.subSequence(i, i+pointLength).toString());
        }
        return listStr;
    }

    //解析地图
    private List<Integer>  parseMap(String points,int pointLength, HashMap<String,String> colorsMap) {
        List<String> pointsList = getListStr(points,pointLength);
        List<Integer> pixelsList = new ArrayList<>();
        HashMap<String,Integer> colorsIntMap =  toRoomIdIntColorMap(colorsMap);
        // 根据房间ID来初始化颜色值
        for (String roomable : pointsList) {
            // IDs absent from the color table become 0xFFFFFF, which as ARGB has alpha 0 and so
            // draws as a fully transparent pixel.
            if (colorsMap.containsKey(roomable)) {
                pixelsList.add(colorsIntMap.get(roomable));
            } else {
                pixelsList.add(0xFFFFFF);
            }
        }
        return pixelsList;
    }

    // 缩放Bitmap
    private Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null) {
            return null;
        }
        // Returning the same instance for scale 1 means nothing is recycled here, which the
        // caller's isRecycled check accounts for.
        if (scale == 1.0f){
            return bitmap;
        }
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // For example, 100×80 at scale 3 gives 300×240; passing filter false to createBitmap skips
        // bilinear filtering, so room edges stay hard-edged.
        matrix.preScale(scale, scale); // 长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, false);
        // The input is recycled only when a new bitmap came back, since recycling a returned
        // source would destroy the result.
        if (resizeBmp.equals(bitmap)) {
            return resizeBmp;
        } else {
            bitmap.recycle();
            return resizeBmp;
        }
    }

    private HashMap<String,Integer> toRoomIdIntColorMap(HashMap<String,String> colorsMap) {
        HashMap<String,Integer> colorsIntMap = new HashMap<>();
        for (Map.Entry<String,String> entry : colorsMap.entrySet()) {
            // Color.parseColor throws IllegalArgumentException for an unrecognised string, which
            // ends the whole conversion.
            int color = Color.parseColor(entry.getValue());
            // A nine-character value is read as #RRGGBBAA: parseColor treats it as #AARRGGBB, so
            // the low byte is rotated up into alpha. For "#11223344", parseColor gives 0x11223344,
            // color << 24 gives 0x44000000 and color >>> 8 gives 0x00112233, so the OR is
            // 0x44112233. Seven-character values keep parseColor's opaque alpha.
            if (entry.getValue().length() == 9) {
                color = color << 24 | color >>> 8;
            }
            colorsIntMap.put(entry.getKey(), color);
        }
        return colorsIntMap;
    }


}
