/*
 * Wraps Glide requests in one-call static helpers that load a URL, drawable or raw resource into
 * an ImageView with placeholder and error drawables. Each helper builds a RequestOptions, in most
 * cases with DiskCacheStrategy.ALL and bitmap transformations applied in order, and starts the
 * request against the given Context. init only hands the Application to ResolveGlideHttps and is
 * not called by any loader. loadRoundCornersImage can retry once with a fallback URL on failure.
 * asBitmap is the one blocking call, and it returns a Bitmap or null.
 */
package com.sytanix.baseui.utils;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.sytanix.baselib.utils.LogTools;

import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Glide加载图片
 */
public class ImageLoader {
    /**
     * These are mutable shared defaults. Most helpers read placeholder and errorhoder at call
     * time, so reassigning them changes every later request that does not take its own holder.
     */
    public static @DrawableRes int placeholder = com.sytanix.common.resource.R.drawable.shape_bg_gray_e8e4dc_radius10; // 占位图
    public static @DrawableRes int errorhoder = com.sytanix.common.resource.R.drawable.shape_bg_gray_e8e4dc_radius10; // 失败图
    public static String TAG = "ImageLoader";
    public static @DrawableRes int circlePlaceholder = com.sytanix.common.resource.R.drawable.shape_bg_gray_e8e4dc_circle;

    /**
     * Only forwards the Application to ResolveGlideHttps.Companion.glideRegistryReplace; no loader
     * here calls it, so it has to be called on its own.
     */
    public static void init(Application application) {
        ResolveGlideHttps.Companion.glideRegistryReplace(application);
    }

    /**
     * 加载图片
     * @param context 上下文
     * @param url 图片地址
     * @param hoder 占位符图
     * @param imageView 容器
     */
    public static void loadImage(Context context, String url, @DrawableRes int hoder, ImageView imageView) {
        // The single hoder drawable serves both as the placeholder while loading and as the error
        // image if the load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(hoder)
                .error(hoder)
                // 设置磁盘缓存级别
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载图片
     * @param context 上下文
     * @param resource 本地资源路径
     * @param imageView 容器
     */
    public static void loadImage(Context context, @DrawableRes int resource, ImageView imageView) {
        // Uses the same options as the URL overload, except that the placeholder and error
        // drawables come from the shared static defaults.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(errorhoder)
                // 设置磁盘缓存级别
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(resource)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载图片指定大小
     * @param context 上下文
     * @param url 图片地址
     * @param imageView 容器
     * @param width 宽
     * @param height 高
     */
    public static void loadImageSize(Context context, String url, ImageView imageView, int width, int height) {
        // override decodes at exactly width by height pixels regardless of the view's size, and
        // centerCrop fills that box. For example, 200 by 100 on a 400 by 400 source scales it to
        // 200 by 200 and keeps the central 200 by 100 strip.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)
                .error(errorhoder)
                .override(width,height)
                // 设置磁盘缓存级别
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载图片跳过内存缓存
     * @param context 上下文
     * @param url 图片地址
     * @param imageView 容器
     */
    public static void loadImageSizekipMemoryCache(Context context, String url, ImageView imageView) {
        // skipMemoryCache makes Glide bypass the memory cache for this request while disk caching
        // stays enabled, so the image is decoded again rather than taken from memory, though a
        // disk copy may still be served.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(errorhoder)
                .skipMemoryCache(true)
                // 设置磁盘缓存级别
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载圆形图片
     * @param context 上下文
     * @param url 图片地址
     * @param imageView 容器
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        // Delegates with the static placeholder and errorhoder as the two holder arguments.
        loadCircleImage(context, url, placeholder, errorhoder, imageView);
    }

    /**
     * 加载圆形图片
     * @param context 上下文
     * @param url 图片地址
     * @param hoder 占位符图
     * @param errorhoder 失败图
     * @param imageView 容器
     */
    public static void loadCircleImage(Context context, String url, @DrawableRes int hoder, @DrawableRes int errorhoder, ImageView imageView) {
        // Unlike the three-argument overload, the placeholder and error drawables here are
        // separate and chosen per call.
        RequestOptions options = new RequestOptions().centerCrop()
                .circleCrop()
                .placeholder(hoder)
                .error(errorhoder)
                // 设置磁盘缓存级别
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    // 图片预加载
    public static void preloadImage(Context context, String url) {
        // 根据自己的实际需求,可设置下载适合自己UI尺寸的图片
        Glide.with(context)
                .load(url)
                .preload();
    }

    /**
     * 加载圆角图片
     * @param context 上下文
     * @param imageUrl 图片地址
     * @param radius 圆角值
     * @param holderId 占位图id
     * @param holderUrl 加载失败时重新加载的holderUrl 可为null 为空时使用holderId
     * @param imageView 容器
     */
    public static void loadRoundCornersImage(Context context, String imageUrl, int radius, int holderId, String holderUrl, ImageView imageView) {
        // Picks the crop from the view's scale type: FIT_CENTER gets FitCenter, and every other
        // scale type, such as FIT_XY, keeps CenterCrop.
        BitmapTransformation bitmapTransformation = new CenterCrop();
        if (imageView.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
            bitmapTransformation = new CenterCrop();
        } else if (imageView.getScaleType() == ImageView.ScaleType.FIT_CENTER) {
            bitmapTransformation = new FitCenter();
        }
        // transforms applies the crop first and RoundedCorners second, so a radius of 16 rounds
        // the corners of the already cropped or fitted bitmap.
        RequestOptions options = new RequestOptions()
                .transforms(bitmapTransformation,new RoundedCorners(radius))
                .placeholder(holderId)
                .error(holderId)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(imageUrl)
                .apply(options)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A non-empty holderUrl turns the failure into a single retry with that
                        // URL instead of showing holderId as the error image.
                        if (!TextUtils.isEmpty(holderUrl)) {
                            // Posting queues the retry on the view's message queue, so the new
                            // request starts after this failure callback has returned.
                            imageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    LogTools.debug(TAG, "onLoadFailed holderUrl:" + holderUrl);
                                    // The retry passes an empty holderUrl, which ends the chain.
                                    // If holderUrl also fails, isEmpty is true and that second
                                    // failure falls through to return false.
                                    ImageLoader.loadRoundCornersImage(context, holderUrl, radius, holderId,"", imageView);
                                }
                            });
                            // Returning true marks the failure as handled, so Glide does not put
                            // the error drawable on the view while the retry is pending.
                            return true;
                        }
                        // Returning false lets Glide show holderId as the error image.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide set the loaded drawable on the view as usual.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * 加载本地圆角图片
     * @param context 上下文
     * @param resourceId 资源id
     * @param radius 圆角值
     * @param imageView 容器
     */
    public static void loadRoundCornersImage(Context context, @DrawableRes int resourceId, int radius, ImageView imageView) {
        // This local-resource counterpart always center-crops, ignoring the view's scale type,
        // before rounding.
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(radius))
                .placeholder(placeholder)
                .error(errorhoder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(resourceId)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载自定义圆角图片
     * @param context 上下文
     * @param url 图片地址
     * @param imageView 容器
     * @param cornerType 自定义圆角
     */
    public static void loadCustRoundCircleImage(Context context, String url, ImageView imageView, RoundedCornersTransformation.CornerType cornerType) {
        // RoundedCornersTransformation takes radius 45 and margin 0, so only the corners chosen by
        // cornerType are rounded, at a fixed radius whatever the image size.
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new RoundedCornersTransformation(45, 0, cornerType))
                .placeholder(placeholder)
                .error(errorhoder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 根据图片地址加载模糊图片
     * @param context 上下文
     * @param url 图片地址
     * @param imageView 容器
     * @param blurRank 模糊等级 越大越模糊
     */
    public static void loadBlurImage(Context context, String url, ImageView imageView, int blurRank) {
        // blurRank is passed as the blur radius, so larger values blur more; the blur runs on the
        // center-cropped bitmap.
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new BlurTransformation(blurRank))
                .placeholder(placeholder)
                .error(errorhoder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载黑白图片
     * @param context 上下文
     * @param url 图片地址
     * @param imageView 容器
     */
    public static void loadBlackImage(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new GrayscaleTransformation())
                .placeholder(placeholder)
                .error(errorhoder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载GIF
     * @param context 上下文
     * @param gifUrl gif地址
     * @param imageView 容器
     */
    public static void loadGif(Context context, String gifUrl, ImageView imageView) {
        // No diskCacheStrategy is set here, unlike the static image loaders, so Glide's default
        // disk caching applies. asGif makes the request decode an animated GIF.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(errorhoder);
        Glide.with(context)
                .asGif()
                .load(gifUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载GIF
     * @param context 上下文
     * @param gifResource gif本地地址id
     * @param imageView 容器
     */
    public static void loadGif(Context context,@RawRes @DrawableRes int gifResource, ImageView imageView) {
        // Works the same as the URL overload; the int may name a raw or drawable resource holding
        // GIF data.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(errorhoder);
        Glide.with(context)
                .asGif()
                .load(gifResource)
                .apply(options)
                .into(imageView);
    }

    /**
     * 同步加载图片 请在子线程使用
     * @param context 上下文
     * @param url 图片地址
     * @return Bitmap
     */
    public static Bitmap asBitmap(Context context, String url) {
        try {
            // submit().get() blocks the calling thread until Glide finishes loading and decoding,
            // so this must be called off the main thread.
            return Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .centerCrop()
                    .submit()
                    .get();
        } catch (ExecutionException | InterruptedException e) {
            // Restores the interrupt flag that catching InterruptedException clears, so callers
            // further up can still see that the thread was interrupted.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            e.printStackTrace();
        }
        // This is reached only after a caught failure, so callers must handle a null Bitmap.
        return null;
    }
}
