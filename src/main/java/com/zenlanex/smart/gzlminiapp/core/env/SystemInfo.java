/*
 * Collects host app and OS facts for mini-app code: language, OS version, brand, app version and
 * name, country code, time zone, an image URL and the app icon as Base64 PNG. All are read once in
 * the constructor; only theme can change later, through GZLConstantEnv.updateTheme.
 */
package com.zenlanex.smart.gzlminiapp.core.env;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Base64;

import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.sytanix.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SystemInfo {
    public final String language;
    public final String osVersion;
    public final String brand;
    public final String appVersion;
    public final String appName;
    public final String countryCode;
    public final String iconBase64;
    public final String timeZone;
    public final String imageUrl;

    /**
     * 浅色模式："light"
     * 深色模式："dark"
     */
    public String theme;

    public SystemInfo(Context context) {
        // Language comes from the context returned by GZLMiniAppUtil.getAppContext, while the
        // other lookups use the passed context.
        Context scanContext = GZLMiniAppUtil.getAppContext();
        this.language = GZLWrapper.INSTANCE.getLang(scanContext);
        this.osVersion = Build.VERSION.RELEASE;
        this.brand = Build.BRAND;
        this.appVersion = GZLWrapper.INSTANCE.getAppVersionName(context);
        this.appName = context.getResources().getString(R.string.app_name);
        ByteArrayOutputStream byteArrayOutputStream = null;
        String iconStr = "";
        // Any failure while loading or encoding the icon is logged and leaves iconBase64 as an
        // empty string, so construction still succeeds.
        try {
            PackageManager packageManager = context.getPackageManager();
            Drawable icon = packageManager.getApplicationInfo(context.getPackageName(), 0).loadIcon(packageManager);
            Bitmap iconBitmap;
            if (icon instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
                iconBitmap = bitmapDrawable.getBitmap();
            } else {
                // A non-bitmap drawable is drawn onto a new ARGB bitmap at its intrinsic size; a
                // drawable with no intrinsic size reports -1, which makes createBitmap throw, and
                // the catch below handles it.
                iconBitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(iconBitmap);
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                icon.draw(canvas);
            }
            byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect; NO_WRAP keeps the Base64
            // text on a single line.
            iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            iconStr = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        this.iconBase64 = iconStr;
        this.timeZone = GZLWrapper.INSTANCE.getTimeZone();
        this.countryCode = GZLWrapper.INSTANCE.getCountryCode(context, "");
        this.imageUrl = GZLWrapper.INSTANCE.getImageUrl();
    }
}
