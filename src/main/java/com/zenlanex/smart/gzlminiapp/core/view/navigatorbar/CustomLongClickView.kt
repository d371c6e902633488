/*
 * Image button whose long-press delay comes from longClickTime, which defaults to 1500 ms.
 */
package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

class CustomLongClickView : AppCompatImageButton {
    var longClickTime = 1500L

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!, attrs, defStyleAttr
    )

    /**
     * Finds View's long-press runnable by its simple class name "CheckForLongPress" and posts it
     * after longClickTime instead; every other runnable keeps its requested delay.
     */
    override fun postDelayed(action: Runnable, delayMillis: Long): Boolean {
        return super.postDelayed(
            action,
            if (TextUtils.equals(
                    "CheckForLongPress",
                    action::class.java.simpleName
                )
            ) longClickTime else delayMillis
        )
    }
}
