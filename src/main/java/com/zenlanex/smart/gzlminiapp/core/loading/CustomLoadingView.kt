/*
 * Shows a custom loading indicator from a file on disk, as either a Lottie animation or a
 * Fresco-loaded image. One inflated layout holds both children, and the child is chosen from type
 * each time it is needed. Callers set assetsPath, type and position first and then call applySize.
 * applySize parses the size, validates everything, sizes and places the chosen child, loads the
 * asset and shows it. hide later hides the container and the child for the current type.
 */
package com.zenlanex.smart.gzlminiapp.core.loading

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils
import com.sytanix.R

import java.io.File
import java.io.FileInputStream

class CustomLoadingView : FrameLayout {

    companion object {
        private const val TAG = "CustomLoadingView"
    }

    /**
     * Holds the parsed size: dp when positive, otherwise WRAP_CONTENT or MATCH_PARENT, with 0
     * marking a missing or invalid size.
     */
    private var width = 0
    private var height = 0
    var assetsPath: String? = null
    var position = CustomLoadingPosition.TOP
    var type = CustomLoadingType.NORMAL

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        // With a null root, the layout root's own layout_ attributes are dropped, and addView
        // supplies default FrameLayout params.
        val view = LayoutInflater.from(context).inflate(R.layout.view_custom_loading, null, false)
        addView(view)
    }

    /**
     * The child is resolved from the current type on every call, so changing type between
     * applySize and hide makes hide act on the other child.
     */
    private fun getLoadingView() : View {
        return if (CustomLoadingType.LOTTIE == type) findViewById(R.id.view_custom_loading_lottie) else findViewById(R.id.view_custom_loading_resource)
    }

    fun hide() {
        visibility = View.GONE
        getLoadingView().visibility = View.GONE
    }

    /**
     * 设置自定义loading
     * @param size String 媒体资源的尺寸，格式为宽*高，也可填 WRAP 或 COVER
     */
    fun applySize(size: String?): Boolean {
        // A null or empty size means wrap content. WRAP and COVER match case-insensitively. width
        // and height are overwritten even when a later check returns false.
        if (size.isNullOrEmpty()) {
            this.width = ViewGroup.LayoutParams.WRAP_CONTENT
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            when {
                size.lowercase() == "WRAP".lowercase() -> {
                    this.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                size.lowercase() == "COVER".lowercase() -> {
                    this.width = ViewGroup.LayoutParams.MATCH_PARENT
                    this.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                else -> {
                    // "120*80" gives 120 and 80. "120x80" splits into one part and "abc*80" parses
                    // width as 0, so both fail the size check below.
                    val list = size.split("*")
                    if (list.size != 2) {
                        this.width = 0
                        this.height = 0
                    } else {
                        this.width = list[0].toIntOrNull() ?: 0
                        this.height = list[1].toIntOrNull() ?: 0
                    }
                }
            }
        }

        if (this.assetsPath.isNullOrEmpty()) {
            GZLLog.e(TAG, "loading assets is empty")
            return false
        }

        if (!File(this.assetsPath).exists()) {
            GZLLog.e(TAG, "loading assets is not exist")
            return false
        }

        if (this.width == 0 || this.height == 0) {
            GZLLog.e(TAG, "size is invalid")
            return false
        }

        // Lottie needs a concrete size or COVER: WRAP, or an empty size, is rejected, while
        // COVER's MATCH_PARENT passes.
        if (this.type == CustomLoadingType.LOTTIE && (this.width == ViewGroup.LayoutParams.WRAP_CONTENT || this.height == ViewGroup.LayoutParams.WRAP_CONTENT)) {
            GZLLog.e(TAG, "loading size is error when type is lottie")
            return false
        }

        // This view must already carry FrameLayout.LayoutParams or the cast throws; assigning them
        // back applies the new gravity.
        val containerLayoutParams = layoutParams as LayoutParams
        containerLayoutParams.gravity = if (position == CustomLoadingPosition.CENTER) (Gravity.CENTER) else (Gravity.START)
        layoutParams = containerLayoutParams

        // Positive sizes are in dp; WRAP_CONTENT / MATCH_PARENT are passed through unchanged
        val loadingView = getLoadingView()
        val layoutParams = loadingView.layoutParams
        // For "120*80" the width becomes dp2px(120), while COVER keeps -1 (MATCH_PARENT) as is.
        layoutParams.width = if (width <= 0) { width } else { DPUtils.dp2px(loadingView.context, width) }
        layoutParams.height = if (height <= 0) { height } else { DPUtils.dp2px(loadingView.context, height) }
        loadingView.layoutParams = layoutParams

        if (loadingView is LottieAnimationView) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                loadingView.setRenderMode(RenderMode.SOFTWARE)
            }
            // The null cache key means Lottie does not cache the parsed animation under a key.
            assetsPath?.let { loadingView.setAnimation(FileInputStream(it), null) }
        }
        if (loadingView is SimpleDraweeView) {
            assetsPath?.let { loadingView.setController(Fresco.newDraweeControllerBuilder().setUri(Uri.fromFile(File(it))).setAutoPlayAnimations(true).build()) }
        }
        loadingView.visibility = View.VISIBLE
        visibility = View.VISIBLE

        return true
    }
}
