/*
 * Keeps the value field's text usable and fitting. A lone dot or plus sign is cleared, and on
 * every change the font shrinks until the text fits the field's maximum width.
 */
package com.calverex.smart.scene.device.datapoint.detail

import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.util.TypedValue
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.device.databinding.DeviceValueTypeFragmentBinding

class DeviceValueTypeFragmentTextWatcher(private val binding: DeviceValueTypeFragmentBinding,
                                         private val fragment: DeviceValueTypeFragment
) :
    TextWatcher {

    override fun afterTextChanged(s: Editable) {
        // Clearing here runs the watcher again with empty text, which this length check lets pass.
        if (s.length == 1 && (s[0] == '.' || s[0] == '+')) {
            binding.tvDeviceValue.setText("")
        }
        L.d("DeviceValueTypeFragment", "afterTextChanged, finalText: ${s}")
    }

    override fun beforeTextChanged(s: CharSequence,
                                   start: Int,
                                   count: Int,
                                   after: Int) {
    }

    override fun onTextChanged(s: CharSequence,
                               start: Int,
                               before: Int,
                               count: Int) {
        L.d("DeviceValueTypeFragment", "onTextChanged, s: ${s}, start: ${start}, before: ${before}, count: ${count}")
        val maxCount = binding.tvDeviceValue.maxWidth
        val padding =
            binding.tvDeviceValue.totalPaddingStart + binding.tvDeviceValue.totalPaddingEnd
        val maxTextWidth = maxCount - padding
        // Each change starts again from 40dp converted to pixels, so deleting characters lets the
        // text grow back.
        var textSize =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                40f,
                fragment.resources.displayMetrics
            )
        val paint = TextPaint(binding.tvDeviceValue.paint)
        paint.textSize = textSize

        //对文字大小进行适当缩小，适应容器
        while (paint.measureText(s.toString()) > maxTextWidth) {
            textSize--
            paint.textSize = textSize
        }
        L.d("DeviceValueTypeFragment", "onTextChanged, finalTextSize: $textSize")
        // Pixel units are needed because textSize already holds a pixel value.
        binding.tvDeviceValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }
}
