/*
 * Binds one guide banner into a pager item: the icon URL is loaded through a Fresco controller and
 * the text is set on the content view. The listener attached to that controller starts the image's
 * animation once the final image is set, so animated icons play without further calls.
 */
package com.calverex.smart.scene.home.widget

import android.graphics.drawable.Animatable
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.calverex.smart.scene.home.databinding.SceneGuideItemBinding
import com.calverex.smart.scene.model.ext.GuideBanner

class GuideViewHolder(private val binding: SceneGuideItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun binding(banner: GuideBanner) {
        val listener = object : BaseControllerListener<ImageInfo?>() {
            override fun onFailure(id: String, throwable: Throwable) {
                // Load failures are only printed, and the content text is still set below.
                throwable.printStackTrace()
            }
            override fun onFinalImageSet(
                id: String,
                imageInfo: ImageInfo?,
                animatable: Animatable?
            ) {
                // Static images arrive with a null animatable, so only animated results reach
                // start.
                if (imageInfo == null || animatable == null) {
                    return
                }
                animatable.start()
            }
            override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
            }
        }
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(Uri.parse(banner.iconUrl))
            .setControllerListener(listener)
            .build()
        // Assigning a new controller replaces the request a recycled view held for its previous
        // banner.
        binding.sdvGuideIcon.controller = controller
        binding.tvGuideContent.text = banner.context
    }
}
