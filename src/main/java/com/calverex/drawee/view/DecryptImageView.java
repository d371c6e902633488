/*
 * Displays images through Fresco and can decrypt them first. Each setImageURI overload builds an
 * ImageRequest for the URI and wraps it in a DecryptImageRequest that carries the supplied key
 * material; the rotation overload skips this wrapping when the key is null. It then installs a new
 * pipeline controller, built with the registered load listener and with the current controller as
 * the old one. Any exception while building is caught and printed, and the previously set
 * controller stays in place.
 */
package com.calverex.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calverex.imagepipeline.okhttp3.DecryptImageRequest;

/**
 * 解密ImageView
 */
public class DecryptImageView extends SimpleDraweeView {
    /**
     * 图片加载监听器
     */
    private BaseControllerListener<ImageInfo> mEncryptControllerListener;

    public DecryptImageView(Context context,
                            GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public DecryptImageView(Context context) {
        super(context);
    }

    public DecryptImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DecryptImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DecryptImageView(Context context, AttributeSet attrs,
                            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置图片加载监听器
     *
     * @param listener 监听
     */
    public void setEncryptImageViewLoadListener(BaseControllerListener<ImageInfo> listener) {
        // The listener is read only when a controller is built, so it must be set before
        // setImageURI to observe that load; setting it later does not affect a load already
        // started.
        mEncryptControllerListener = listener;
    }

    /**
     * This overload always wraps the request in DecryptImageRequest, even when aesKey is null, and
     * always uses automatic rotation from the image metadata.
     */
    public void setImageURI(String uri, byte[] aesKey) {
        try {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
            builder.setRotationOptions(RotationOptions.autoRotate());

            DecryptImageRequest imageRequest = new DecryptImageRequest(
                    builder, aesKey);
            AbstractDraweeControllerBuilder abstractBuilder = Fresco.newDraweeControllerBuilder();
            if (mEncryptControllerListener != null) {
                abstractBuilder.setControllerListener(mEncryptControllerListener);
            }
            abstractBuilder.setImageRequest(imageRequest);
            // Passing the current controller lets Fresco reuse it where possible instead of
            // allocating a new one.
            abstractBuilder.setOldController(getController());
            // The cast holds because Fresco.newDraweeControllerBuilder returns a pipeline
            // controller builder.
            PipelineDraweeController finalController = (PipelineDraweeController) abstractBuilder.build();
            setController(finalController);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImageURI(String uri, byte[] aesKey, int rotation) {
        try {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
            // Only exactly 90, 180 or 270 forces that rotation. Any other value, including 0,
            // negative angles or 360, falls back to automatic rotation from the image metadata;
            // for example, 45 gives autoRotate.
            if (rotation == 90) {
                builder.setRotationOptions(RotationOptions.forceRotation(90));
            } else if (rotation == 180) {
                builder.setRotationOptions(RotationOptions.forceRotation(180));
            } else if (rotation == 270) {
                builder.setRotationOptions(RotationOptions.forceRotation(270));
            } else {
                builder.setRotationOptions(RotationOptions.autoRotate());
            }

            ImageRequest imageRequest = null;
            // A null key yields a plain request that does no decryption, so this overload also
            // serves unencrypted images.
            if (aesKey == null) {
                imageRequest = builder.build();
            } else {
                imageRequest = new DecryptImageRequest(builder, aesKey);
            }

            AbstractDraweeControllerBuilder abstractBuilder = Fresco.newDraweeControllerBuilder();
            if (mEncryptControllerListener != null) {
                abstractBuilder.setControllerListener(mEncryptControllerListener);
            }
            abstractBuilder.setImageRequest(imageRequest);
            abstractBuilder.setOldController(getController());
            PipelineDraweeController finalController =
                    (PipelineDraweeController) abstractBuilder.build();
            setController(finalController);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置显示的图片
     *
     * @param uri 图片地址
     * @param password 密码
     * @param key AES密钥
     * @param iv 向量
     */
    @Deprecated
    public void setImageURI(String uri, String password, String key, byte[] iv) {
        // This older form passes a password, a key string and an initialization vector to
        // DecryptImageRequest instead of a byte key. Otherwise it follows the same steps as the
        // two-argument overload, including automatic rotation.
        try {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
            builder.setRotationOptions(RotationOptions.autoRotate());

            DecryptImageRequest imageRequest = new DecryptImageRequest(
                    builder, password, key, iv);
            AbstractDraweeControllerBuilder abstractBuilder = Fresco.newDraweeControllerBuilder();
            if (mEncryptControllerListener != null) {
                abstractBuilder.setControllerListener(mEncryptControllerListener);
            }
            abstractBuilder.setImageRequest(imageRequest);
            abstractBuilder.setOldController(getController());
            PipelineDraweeController finalController = (PipelineDraweeController) abstractBuilder.build();
            setController(finalController);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
