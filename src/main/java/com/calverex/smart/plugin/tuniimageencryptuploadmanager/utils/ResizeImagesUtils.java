/*
 * Turns a source path into the path of a compressed image, or hands the source back unchanged.
 * compressImage classifies the file by extension through isImgOrVideo and getFileExtension, then
 * reads a size value from getMaxFc, an output format and a "width*height" resolution from the
 * Key.Skill. It builds an output name from a cache subdirectory and the base name from
 * getFileName, and passes the source path, output path and settings to ImageUtil.compressImage.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils;

import android.text.TextUtils;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.login.core.impl.LoginUtils;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CompressImageBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.Key;

import java.io.File;
import java.util.ArrayList;

@Deprecated
public class ResizeImagesUtils {
    public static String compressImage(TUNIContext tuniContext, String path, Key.Skill skill) {
        // Only jpg, jpeg and png (code 1) go on to compression; videos (2), other extensions and
        // empty paths (0) come back as the original path.
        int fileType = isImgOrVideo(path);
        if(fileType != 1) {
            return path;
        }

        String outPutPath = null;
        String pathDir = null;
        CompressImageBean imageBean = new CompressImageBean();
        imageBean.imageSize = skill.getMaxFc();
        imageBean.format = getFormat(skill.getAllowFormats());
        try {
            // The split needs a literal asterisk, so "1280*720" gives 1280 and 720; "1280x720"
            // yields one element, res[1] throws, and the catch returns the source path.
            String[] res = skill.getResolution().split("\\*");
            imageBean.dstWidth = Integer.parseInt(res[0]);
            imageBean.dstHeight = Integer.parseInt(res[1]);
        } catch (Exception e) {
            L.e("ResizeImagesUtils", "Error parsing resolution: " + skill.getResolution(), e);
            return path;
        }

        String compressDir = tuniContext.getExtraEnv().getCacheDir() + "compress_image";
        File picFile = new File(compressDir);
        picFile.mkdirs();
        pathDir = LoginUtils.concatThree(compressDir, "/", getFileName(path));
        if (imageBean.format != null) {
            // 为0，为jpg格式；为1，为png格式
            if (1 == imageBean.format) {
                outPutPath = LoginUtils.concat(pathDir, ".png");
            } else {
                outPutPath = LoginUtils.concat(pathDir, ".jpg");
            }
        } else {
            outPutPath = LoginUtils.concat(pathDir, ".jpg");
        }
        ImageUtil.compressImage(path, outPutPath, imageBean);
        return outPutPath;
    }

    public static String getFileExtension(File file) {
        String ext = "";
        String fileName = file.getName();
        // A dot at index 0 is not a separator, so ".nomedia" has no extension, while "a.JPG" gives
        // "JPG", which isImgOrVideo lowercases.
        if (fileName.lastIndexOf(".") != -1 && fileName.lastIndexOf(".") != 0) {
            ext = fileName.substring(fileName.lastIndexOf(".") + 1);
        }
        return ext;
    }
    /**
     * Strips directories and only the last extension: "/sd/photo.v2.jpg" gives "photo.v2".
     */
    private static String getFileName(String filePath) {
        int start = filePath.lastIndexOf('/');
        if (start != -1) {
            filePath = filePath.substring(start + 1);
        }
        int end = filePath.lastIndexOf('.');
        if (end != -1) {
            filePath = filePath.substring(0, end);
        }
        return filePath;
    }
    private static int getFormat(ArrayList<String> format) {
        if (format.isEmpty()) {
            return 0;
        }
        // Only the first allowed format counts: ["PNG","jpg"] gives 1, ["jpg","png"] gives 0.
        return format.get(0).toLowerCase().equals("png")? 1 : 0;
    }
    public static int isImgOrVideo(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        String extension = ResizeImagesUtils.getFileExtension(file).toLowerCase();
        if ("jpg".equals(extension) || "jpeg".equals(extension) || "png".equals(extension)) {
            return 1;
        } else if ("mp4".equals(extension) || "avi".equals(extension) || "mov".equals(extension)) {
            return 2;
        } else {
            return 0;
        }
    }
}
