/*
 * Shrinks and fades the side pages of a ViewPager2 according to their distance from the centre.
 */
package com.calverex.smart.control.utils

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.android.common.utils.L

class ViewPagerTransformer : ViewPager2.PageTransformer {
    /**
     *  比例系数
     *  MIN_SCALE（0~1）越小，两边的卡片就会越小
     */
    val MAX_SCALE = 1f
    val MIN_SCALE = 0.7f

    override fun transformPage(page: View, position: Float) {
        // 页面高度
        val pageHeight = page.height

        // 1：position < -1，说明该页面滑出到左边屏幕外
        // 2：-1 <= position < 0，说明该页面正在从正中间向左边滑动
        // 3：position == 0，该页面在正中间
        // 4：0 < position <= 1，说明下一页正在从右边向正中间滑动
        // 5：position > 1，说明下一页已经从右边屏幕外滑入

        var tempPosition = position
        if (position < -1) {
            tempPosition = -1f;
        } else if (position > 1) {
            tempPosition = 1f;
        }

        // 计算缩放比例，当position == 0 的时候，页面缩放为1
        var tempScale = if (tempPosition < 0) 1 + tempPosition else 1 - tempPosition
        val slope = (MAX_SCALE - MIN_SCALE) / 1;
        // 页面缩放比例公式，scaleValue介于 mMinScale和1 之间
        val scaleValue = MIN_SCALE + tempScale * slope;
        L.e("scaelValue1",position.toString())
        L.e("scaelValue",scaleValue.toString())
        page.scaleX = scaleValue;
        page.scaleY = scaleValue;
        // Alpha rises linearly with scale and equals 0.7 where the scale is MIN_SCALE, as it is
        // for pages at or beyond ±1.
        page.alpha=0.7f + 0.5f * (scaleValue - 0.7f)/(1 - 0.85f);
    }
}
