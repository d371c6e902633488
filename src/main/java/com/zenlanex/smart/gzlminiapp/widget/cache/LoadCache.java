/*
 * Caches a PNG snapshot of a mini widget so it can be returned as a drawable later. getCachePath
 * derives one file name per widget layout, theme and orientation. saveWidgetSnapshot waits, draws
 * the widget's view on a background thread and writes it to that path. loadCachedDrawable decodes
 * the file and deletes it, so each snapshot is read at most once.
 */
package com.zenlanex.smart.gzlminiapp.widget.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.MD5Utils;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetStyle;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaWidgetConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;


public class LoadCache {

    //获取缓存文件地址
    @Nullable
    public static String getCachePath(GodzillaMiniWidget godzillaMiniWidget) {
        // Returns null when the widget has no deploys. Otherwise the key joins, for each non-null
        // deploy, appId, pagePath and sizeKey plus the style scale for a 'custom' style or the
        // style name for any other style. It then adds the screen orientation and 'dark' or
        // 'light', and the key's MD5 names the file in the sandbox cache dir. Rotating or
        // switching theme therefore points to a different file.
        List<GodzillaMiniWidgetDeploy> deploys = godzillaMiniWidget.getDeploys();
        if(deploys == null || deploys.isEmpty()) {
            return null;
        }
        StringBuilder styleMiniAppKey = new StringBuilder();
        for (GodzillaMiniWidgetDeploy deploy : deploys) {
            if(deploy == null) {
                continue;
            }
            styleMiniAppKey = styleMiniAppKey.append(deploy.appId).append(deploy.pagePath).append(deploy.sizeKey);
            GodzillaMiniWidgetStyle widgetStyle = deploy.widgetStyle;
            if(TextUtils.equals(widgetStyle.name, "custom")){
                styleMiniAppKey = styleMiniAppKey.append(widgetStyle.scale);
            }else {
                styleMiniAppKey = styleMiniAppKey.append(widgetStyle.name);
            }
        }
        styleMiniAppKey = styleMiniAppKey.append(Resources.getSystem().getConfiguration().orientation);
        styleMiniAppKey = styleMiniAppKey.append(GZLWrapper.INSTANCE.isAppCurrentDark() ? "dark" : "light");
        String input = styleMiniAppKey.toString();
        String md5 = MD5Utils.md5(input);
        return GZLSandboxMiniApp.getInstance().getCacheDir() + File.separator + md5 + ".png";
    }

    //获取缓存文件
    @Nullable
    public static BitmapDrawable loadCachedDrawable(GodzillaMiniWidget godzillaMiniWidget){
        // Deletion is queued as soon as the file exists, before the decode result is checked, so
        // an undecodable file is also removed and later calls return null.
        final String cachePath = getCachePath(godzillaMiniWidget);
        if(cachePath != null && GZLFileUtils.fileExists(cachePath)){
            Bitmap loadWidgetBitmap = BitmapFactory.decodeFile(cachePath);
            ThreadPoolManager.executeTask(new Runnable() {
                @Override
                public void run() {
                    //删除缓存文件
                    GZLFileUtils.deletePath(cachePath);
                }
            });
            if(loadWidgetBitmap != null){
                return new BitmapDrawable(godzillaMiniWidget.getContext2().getResources(), loadWidgetBitmap);
            }
        }
        return null;
    }

    public static void saveWidgetSnapshot(final GodzillaMiniWidget godzillaMiniWidget, final ViewGroup view) {
        ThreadPoolManager.executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    GodzillaWidgetConfig config = godzillaMiniWidget.getConfig();
                    // A negative delay is replaced by 500 ms and stored back into the widget's
                    // config. The sleep then postpones capture, and an interrupt only cuts the
                    // wait short.
                    if(config.cacheDelayMs < 0L){
                        config.cacheDelayMs = 500L;
                    }
                    Thread.sleep(config.cacheDelayMs);
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (view != null) {
                    int width = view.getWidth();
                    int height = view.getHeight();
                    // A view not yet laid out has zero size, and createBitmap rejects zero
                    // dimensions, so nothing is saved.
                    if(width <= 0 || height <= 0){
                        return;
                    }
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    if (bitmap == null || bitmap.isRecycled()) {
                        return;
                    }
                    try {
                        Canvas canvas = new Canvas(bitmap);
                        view.draw(canvas);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    FileOutputStream fos = null;
                    try {
                        // The path is computed after the delay, so an orientation or theme change
                        // during the wait decides the file name.
                        String cachePath = getCachePath(godzillaMiniWidget);
                        if (cachePath == null) {
                            return;
                        }
                        fos = new FileOutputStream(cachePath);
                        // PNG is lossless, so the quality argument of 80 has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
                        GZLLog.logInfo("", "---save widget webview image success ---");
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs on every exit from the write block, including the early return for
                        // a null path.
                        view.setDrawingCacheEnabled(false);
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }
}
