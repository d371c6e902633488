package com.calverex.smart.multimedia.qrcode.api.bean

import android.content.Context
import com.calverex.smart.multimedia.qrcode.R
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity

/** One button under the scan frame: its icon, its title and what a tap does. */
class ScanActionItem(val icon: Int, val title: Int, val action: (Context, ScanActionItem) -> Unit) {

    object Builder {
        /** Types a code in: [action] decides where to. */
        @JvmStatic
        fun keyboardItem(action: (Context, ScanActionItem) -> Unit) =
            ScanActionItem(R.drawable.ic_scan_code_keyboard, R.string.thingbz_mk_keyboard, action)

        /** Switches the torch of the scan page. */
        @JvmStatic
        fun torchItem() = ScanActionItem(R.drawable.ic_scan_code_torch_close, R.string.thingbz_mk_touch_illuminate) { context, _ ->
            (context as? BaseCaptureActivity)?.switchFlashLight()
        }

        /** Decodes a picture chosen from the album. */
        @JvmStatic
        fun albumItem() = ScanActionItem(R.drawable.ic_scan_code_photo, R.string.thingbz_mk_album) { context, _ ->
            (context as? BaseCaptureActivity)?.choosePic()
        }
    }
}
