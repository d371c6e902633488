package com.calverex.smart.plugin.tuniappinfomanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.privatecloud.plug.api.AbsPlugPrivateCloudService;
import com.calverex.smart.thingtangramapi.TangramApiService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** What the app-info plugin reads from the app, its account and its config. */
final class AppInfoUtils {
    private AppInfoUtils() {
    }

    /** The asset's text, or null when the context is gone or the asset can't be read. */
    static String readAssetFile(Context context, String name) {
        if (context == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String getAppName(Context context) {
        return context == null ? "" : context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    static Bitmap getAppIcon(Context context) {
        if (context == null) {
            return null;
        }
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()), Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return bitmap;
    }

    /** The bitmap as a PNG in Base64; "" without one. */
    static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    static String getLanguage() {
        return ThingUtil.getLang(MicroContext.getApplication());
    }

    /** The signed-in account's phone country code; "" when signed out. */
    static String getCountryCode() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        return user == null || user.getPhoneCode() == null ? "" : user.getPhoneCode();
    }

    /** The signed-in account's cloud region; "" when signed out. */
    static String getRegionCode() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        return user == null || user.getDomain() == null || user.getDomain().getRegionCode() == null ? "" : user.getDomain().getRegionCode();
    }

    /** The cloud environment: the private cloud's, else 0. */
    static int getEnv() {
        AbsPlugPrivateCloudService service = MicroContext.findServiceByInterface(AbsPlugPrivateCloudService.class.getName());
        return service == null ? 0 : service.getCloudEnv();
    }

    static String getAppPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /** The scheme the app's router takes. */
    static String getAppScheme(Context context) {
        return UrlRouter.getScheme();
    }

    /** The app key the SDK was started with. */
    static String getAppClientId() {
        return ThingSmartNetWork.mAppId;
    }

    /** The config switch subKey under the path tabKey; false when unset or without the config service. */
    static boolean getConfigByKeysReturnBoolean(String tabKey, String subKey) {
        TangramApiService service = MicroContext.findServiceByInterface(TangramApiService.class.getName());
        return service != null && service.path(tabKey).valueBoolean(subKey, false);
    }
}
