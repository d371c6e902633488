/*
 * Sizes an image view to a given width with a 4:3 height, then loads the path with Glide tied to
 * the fragment's lifecycle, using GIF decoding when the path ends in .gif; a null or empty path
 * changes nothing.
 */
package com.calverex.smart.activator.device.guide.ui.view.viewutil

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

object SimpleDraweeViewUtil {
    fun startPlay(
        fragment: Fragment,
        view: View,
        imageView: ImageView,
        imagePath: String?,
        viewWidth: Int
    ) {
        if (imagePath.isNullOrEmpty()) {
            return
        }

        // set layout params
        val layoutParams = imageView.layoutParams
        layoutParams.width = viewWidth
        // Integer arithmetic, so a width of 400 gives a height of 300 and 401 also gives 300.
        layoutParams.height = viewWidth * 3 / 4
        if (imagePath.endsWith(".gif")) {
            // is dynamic gif
            Glide.with(fragment).asGif().load(imagePath).into(imageView)
        } else {
            // is not dynamic gif
            Glide.with(fragment).load(imagePath).fitCenter()
                .into(imageView)
        }
    }
}
