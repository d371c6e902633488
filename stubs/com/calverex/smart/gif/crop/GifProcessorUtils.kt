// Plain stand-in for the maker's GIF crop library (cuts, turns and scales each frame of a GIF and
// writes a new one). No served package encodes GIFs, so it writes nothing and reports a failure.
package com.calverex.smart.gif.crop

import android.graphics.Rect

class GifProcessResult(val isSuccess: Boolean)

fun processGifBlocking(
    srcPath: String,
    dstPath: String,
    rect: Rect,
    degrees: Float,
    outputWidth: Int,
    outputHeight: Int,
): GifProcessResult = GifProcessResult(false)
