/*
 * Asks the device shortcut plugin to pin a home-screen shortcut for a device, and supplies the
 * label, icon and owner context that the plugin reads from it as a DeviceModel. generateShortcut
 * is the entry point: it checks the current home and its inputs, then loads the icon through the
 * Fresco pipeline. On success or on failure it posts a task to the main thread, and that task
 * builds a fully populated ShortcutModel and passes it to requestPinShortcut. The Context is held
 * only through a weak reference, so a model does not keep an activity alive.
 */
package com.calverex.device.tiny.business.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calverex.device.tiny.business.R;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.commonbiz.shortcut.IDeviceShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.api.AbsShortcutService;
import com.calverex.smart.commonbiz.shortcut.device.domain.model.DeviceModel;

import java.lang.ref.WeakReference;

public class ShortcutModel extends DeviceModel {
    private WeakReference<Context> contextWeakReference;

    private String name;
    private Bitmap icon;

    /**
     * Leaves name and icon null, so getLabel and icon return null for models built this way;
     * generateShortcut uses only the five-argument constructor.
     */
    public ShortcutModel(Context activity,String devId, long homeId) {
        this.contextWeakReference = new WeakReference<>(activity);
        this.devId = devId;
        // homeId is stored as a decimal string, so 42 becomes "42".
        this.homeId = homeId+ "";
    }

    public ShortcutModel(Context activity,String devId, long homeId, String name, Bitmap iconBitmap) {
        this.contextWeakReference = new WeakReference<>(activity);
        this.devId = devId;
        this.homeId = homeId+ "";
        this.name = name;
        this.icon = iconBitmap;
    }

    @Nullable
    @Override
    public Bundle getExtParams() {
        // Carries no extra parameters, and parseExtParams likewise does nothing.
        return null;
    }

    @Override
    public void parseExtParams() {

    }

    /**
     * 生成快捷方式
     * @param context Context.
     * @param devId devId
     * @param deviceName deviceName
     * @param iconUrl iconUrl
     */
    public static void generateShortcut(Context context, String devId, String deviceName, String iconUrl) {
        IRelationService relationService = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        // Starts at 0 so that a missing relation service is treated the same as having no current
        // home; in both cases the method returns without creating a shortcut.
        long homeId = 0;
        if(relationService != null) {
            homeId = relationService.getCurrentGid();
        }
        if(homeId == 0) {
            return;
        }
        // An empty device name, icon URL or device id also ends the method silently, and nothing
        // reports this to the caller.
        if (TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(devId)) {
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(iconUrl));
        builder.setRotationOptions(RotationOptions.autoRotate());
        ImageRequest request = builder.build();
        // Fresco decodes the image asynchronously. Subscribing with CallerThreadExecutor runs the
        // callbacks on whichever thread delivers the result, which is why the shortcut work is
        // then posted to the main looper.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, context);
        // Copied into a final local because the anonymous subscriber can only capture effectively
        // final variables.
        final long finalHomeId = homeId;
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable final Bitmap bmp) {
                // Intermediate results are skipped until the source has finished; a finished
                // result with a null bitmap produces neither a shortcut nor the fallback icon.
                if (dataSource.isFinished() && bmp != null) {
                    // The bitmap handed to this callback is only valid inside it and is released
                    // with the data source, so it is copied first. A null config, as for an
                    // unknown pixel format, falls back to ARGB_8888.
                    final Bitmap iconCopy = bmp.copy(bmp.getConfig() != null ? bmp.getConfig() : Bitmap.Config.ARGB_8888, false);
                    dataSource.close();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The service is looked up when the task runs; if the shortcut service
                            // is not integrated, the request is dropped silently.
                            AbsShortcutService shortcutService = MicroContext.getServiceManager().findServiceByInterface(AbsShortcutService.class.getName());
                            if(shortcutService == null) {
                                /**
                                 * 插件服务未集成
                                 */
                                return;
                            }
                            IDeviceShortcutPlugin plugin = (IDeviceShortcutPlugin) shortcutService.factory(context, 1);
                            ShortcutModel shortcutModel = new ShortcutModel(context, devId, finalHomeId, deviceName, iconCopy);
                            plugin.requestPinShortcut(context, shortcutModel);
                        }
                    });
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
                // When loading fails, the bundled default device icon is used instead, so a
                // shortcut is still requested with the same label and home.
                final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.panel_dev_default_icon, null);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        AbsShortcutService shortcutService = MicroContext.getServiceManager().findServiceByInterface(AbsShortcutService.class.getName());
                        if(shortcutService == null) {
                            /**
                             * 插件服务未集成
                             */
                            return;
                        }
                        IDeviceShortcutPlugin plugin = (IDeviceShortcutPlugin) shortcutService.factory(context, 1);
                        ShortcutModel shortcutModel = new ShortcutModel(context, devId, finalHomeId, deviceName, bitmap);
                        plugin.requestPinShortcut(context, shortcutModel);
                    }
                });
            }
        }, CallerThreadExecutor.getInstance());
    }

    @NonNull
    @Override
    public String getLabel() {
        return name;
    }

    @Override
    public Bitmap icon() {
        return icon;
    }

    @NonNull
    @Override
    public Context getOwnerContext() {
        // Returns null once the context has been garbage-collected.
        return contextWeakReference.get();
    }
}
