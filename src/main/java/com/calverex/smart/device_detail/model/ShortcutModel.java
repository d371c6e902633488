/*
 * Builds home-screen shortcuts for devices. generateShortcut reads the current group id from the
 * relation service and loads the image URL with the Fresco pipeline. When the load succeeds or
 * fails, it posts to the main thread a pin request to the shortcut service's plugin, carrying a
 * ShortcutModel. The model is a DeviceModel that returns the label and icon it was built with,
 * along with the device and home ids. It keeps its Context only through a weak reference. On
 * failure, the default device icon from this module's resources replaces the downloaded image, so
 * a failed load still ends in a pin request.
 */
package com.calverex.smart.device_detail.model;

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
import com.facebook.datasource.AbstractDataSource;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.commonbiz.shortcut.IDeviceShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.api.AbsShortcutService;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutService;
import com.calverex.smart.commonbiz.shortcut.device.domain.model.DeviceModel;
import com.calverex.smart.device_detail.R;

import java.lang.ref.WeakReference;

public class ShortcutModel extends DeviceModel {

    private Bitmap icon;
    private String name;
    /**
     * Held weakly so that a model kept by the shortcut plugin does not keep an Activity or other
     * Context alive; getOwnerContext returns whatever the reference still holds.
     */
    private WeakReference<Context> contextWeakReference;

    /**
     * Leaves name and icon null, so getLabel and icon return null for models built this way;
     * homeId is kept as its decimal string, so 42 becomes "42".
     */
    public ShortcutModel(Context context, String devId, long homeId) {
        this.contextWeakReference = new WeakReference(context);
        this.devId = devId;
        this.homeId = String.valueOf(homeId);
    }

    public ShortcutModel(Context context, String devId, long homeId, String name, Bitmap icon) {
        this.contextWeakReference = new WeakReference(context);
        this.devId = devId;
        this.homeId = String.valueOf(homeId);
        this.name = name;
        this.icon = icon;
    }

    @NonNull
    @Override
    public String getLabel() {
        return name;
    }

    @NonNull
    @Override
    public Context getOwnerContext() {
        return contextWeakReference.get();
    }

    @Override
    public Bitmap icon() {
        return icon;
    }

    @Nullable
    @Override
    public Bundle getExtParams() {
        // No extra parameters are carried, and parseExtParams has nothing to read.
        return null;
    }

    @Override
    public void parseExtParams() {
    }

    /**
     * Returns without any request when no relation service is found, the current group id is 0, or
     * name, imageUrl or id is null or empty; the group id read here becomes the model's homeId.
     */
    public static void generateShortcut(final Context context, final String id, final String name, String imageUrl) {
        IRelationService relationService = ((AbsRelationService) MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName()));
        long currentGid = 0;
        if (relationService != null) {
            currentGid = relationService.getCurrentGid();
        }
        // currentGid stays 0 when the relation service lookup returns null, so that case also
        // stops here.
        if (currentGid == 0 || TextUtils.isEmpty(name) || TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(id)) {
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl));
        builder.e = RotationOptions.c;
        final ImageRequest imageRequest = builder.build();
        final DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().d(imageRequest, context);
        // Copied into a final local so the anonymous callbacks below can capture it as the home
        // id.
        final long homeId = currentGid;
        BaseBitmapDataSubscriber dataSubscriber = new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bmp) {
                // The bitmap is copied before the data source is closed, because the pipeline's
                // bitmap belongs to the closeable reference and is only valid inside this
                // callback; the copy is immutable (false).
                if (dataSource.isFinished() && bmp != null) {
                    final Bitmap iconCopy = bmp.copy(bmp.getConfig(), false);
                    dataSource.close();
                    // Posted to the main looper so that the service lookup and pin request run on
                    // the UI thread, whichever thread delivered the image.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            IShortcutService shortcutService = (AbsShortcutService) MicroContext.getServiceManager().findServiceByInterface(AbsShortcutService.class.getName());
                            if (shortcutService == null) {
                                return;
                            }
                            // The factory is called with type 1 and the result is cast to
                            // IDeviceShortcutPlugin, the same as in the failure path below.
                            IShortcutPlugin plugin = (IDeviceShortcutPlugin) shortcutService.factory(context, 1);
                            ShortcutModel model = new ShortcutModel(context, id, homeId, name, iconCopy);
                            plugin.requestPinShortcut(context, model);
                        }
                    });

                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Closes the failed source, then decodes the default icon on the callback's thread
                // before posting, so the main-thread runnable only builds and pins the model.
                if (dataSource != null) {
                    dataSource.close();
                }

                // fall back to the default device icon
                final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.panel_dev_default_icon, null);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        IShortcutService shortcutService = (AbsShortcutService) MicroContext.getServiceManager().findServiceByInterface(AbsShortcutService.class.getName());
                        if (shortcutService == null) {
                            return;
                        }
                        IShortcutPlugin plugin = (IDeviceShortcutPlugin) shortcutService.factory(context, 1);
                        ShortcutModel model = new ShortcutModel(context, id, homeId, name, bitmap);
                        plugin.requestPinShortcut(context, model);
                    }
                });
            }
        };
        ((AbstractDataSource<CloseableReference<CloseableImage>>) dataSource).subscribe(dataSubscriber, CallerThreadExecutor.a);
    }

}
