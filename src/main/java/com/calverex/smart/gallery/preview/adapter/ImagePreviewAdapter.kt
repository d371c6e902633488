/*
 * Supplies the pages of a ViewPager that previews a list of PhotoInfo items, one zoomable image
 * per page. Each page is inflated in getNormalPreview, which turns the item's originalUrl into a
 * web or file Uri and loads it through a Fresco controller resized to the width and height worked
 * out in the constructor. A confirmed single tap on any page is passed to the
 * OnGalleryViewClickListener. Because getItemPosition always returns POSITION_NONE, every
 * notifyDataSetChanged, such as the one in removeItemAtPosition, makes the pager rebuild all of
 * its pages from the current list.
 */
package com.calverex.smart.gallery.preview.adapter

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.gallery.preview.R
import com.calverex.smart.gallery.preview.widget.draweeview.AbstractAnimatedZoomableController
import com.calverex.smart.gallery.preview.widget.draweeview.ZoomableDraweeViewSupport
import com.calverex.smart.gallerypick.bean.PhotoInfo

import java.io.File

import kotlin.math.max

/**
 * 图片预览的adapter
 */
class ImagePreviewAdapter : PagerAdapter {
    private var mContext: Context? = null
    private var list: List<PhotoInfo>
    private var maxZoomScale: Float
    private var galleryViewClickListener: OnGalleryViewClickListener? = null
    /**
     * Fallback resize target, kept only if reading the display metrics in the constructor throws.
     */
    private var width = 1000
    private var height = 1000

    constructor(context: Context, photoList: List<PhotoInfo>, maxScale: Float) {
        try {
            width = context.resources.displayMetrics.widthPixels
            // Height is half the screen height but never less than the width: 1080x2340 gives
            // 1080x1170, while 1080x1920 gives 1080x1080 because half the height, 960, is smaller
            // than the width.
            height = max((context.resources.displayMetrics.heightPixels * 0.5).toInt(), width)
        } catch (e: java.lang.Exception) {
            L.w(TAG, "ImagePreviewAdapter  $e")
        }
        mContext = context
        list = photoList
        maxZoomScale = maxScale
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view === any
    }

    override fun getPageTitle(position: Int): CharSequence {
        return ""
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The constructor always sets mContext, so the non-null assertion holds for every page.
        val normalView = getNormalPreview(mContext!!, position)
        container.addView(normalView)

        return normalView
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // Only positions still inside the list get their controller cleared, so a page whose item
        // was already removed is just detached from the container.
        if (list.isNotEmpty() && position < list.size) {
            val view = any as? ZoomableDraweeViewSupport
            view?.let {
                // Clearing the controller before removal means the discarded view no longer holds
                // its image request.
                it.controller = null
            }
        }

        container.removeView(any as View?)
    }

    override fun getItemPosition(any: Any): Int {
        // Forces the pager to drop and recreate every page on notifyDataSetChanged, so pages after
        // a removed item show their shifted data.
        return POSITION_NONE
    }

    /**
     * Does not notify the pager; the caller must call notifyDataSetChanged for the new list to
     * show.
     */
    fun setData(list: ArrayList<PhotoInfo>) {
        this.list = list
    }

    fun setGalleryViewClickListener(listener: OnGalleryViewClickListener) {
        galleryViewClickListener = listener
    }

    private fun getNormalPreview(context: Context, position: Int): View {
        val mNormalView: View = View.inflate(context, R.layout.layout_normal_view, null)

        val mPhotoView: ZoomableDraweeViewSupport = mNormalView.findViewById(R.id.zd_photo_view)
        (mPhotoView.zoomableController as AbstractAnimatedZoomableController).setMaxScaleFactor(maxZoomScale)

        // Throws if position is past the end of the list.
        val info = list[position]
        var uri: Uri? = null
        if (!TextUtils.isEmpty(info.originalUrl)) {
            // Any URL starting with "http" is parsed as a URI. Everything else is treated as
            // a local file path. An empty or null originalUrl leaves uri null.
            uri = if (info.originalUrl!!.startsWith("http")) {
                Uri.parse(info.originalUrl)
            } else {
                Uri.fromFile(File(info.originalUrl!!))
            }
        }

        val mHierarchy = mPhotoView.hierarchy as GenericDraweeHierarchy

        // 缩放模式选择
        val scaleType = ScalingUtils.ScaleType.FIT_CENTER
        mHierarchy.actualImageScaleType = scaleType
        // enables the zoomable controller to intercept all touch events while it is zoomed.
        mPhotoView.setAllowTouchInterceptionWhileZoomed(true)
        mPhotoView.setIsLongpressEnabled(false)
        mPhotoView.setTapListener(
            object : GestureDetector.SimpleOnGestureListener() {
                // Fires only once a double tap has been ruled out, and returning true consumes the
                // tap.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    galleryViewClickListener?.onGalleryViewClick()
                    return true
                }
            }
        )

        if (uri != null) {
            val builder = ImageRequestBuilder.newBuilderWithSource(uri)

            // Asks Fresco to decode the image at roughly the screen-derived size rather than at
            // full resolution.
            builder.setResizeOptions(ResizeOptions(this.width, this.height))
            val imageRequest = builder.build()
            val build = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .build()
            // With a null uri no controller is set, so the page stays blank.
            mPhotoView.setController(build)
        }

        // An empty click listener still makes the view clickable.
        mPhotoView.setOnClickListener { }
        return mNormalView
    }

    fun setMaxScale(maxScale: Float) {
        // Only pages created after this call use the new scale, because the value is read when
        // each page is built.
        maxZoomScale = maxScale
    }

    fun removeItemAtPosition(position: Int) {
        if (list.isNotEmpty() && position < list.size) {
            (list as ArrayList<*>).removeAt(position)
            // Together with POSITION_NONE this rebuilds all pages from the shortened list.
            notifyDataSetChanged()
        }
    }

    interface OnGalleryViewClickListener {
        fun onGalleryViewClick()
    }

    fun getData(): List<PhotoInfo> {
        return list
    }

    companion object {
        private const val TAG = "ImagePreviewAdapter"
    }
}
