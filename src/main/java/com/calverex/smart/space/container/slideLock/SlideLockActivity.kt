/*
 * Presents a slide-to-unlock screen over a blurred copy of what lies behind it, styled from three
 * intent extras: an icon unicode string, the tint for the icon container's background and the icon
 * color. When the SlideLockView reports an unlock, the activity returns RESULT_OK with the boolean
 * extra "isUnLock" set to true and finishes. A tap on the outer container finishes it without
 * setting a result. On pads the slider gets side margins of one third of the window size, and the
 * screen closes with no transition animation.
 */
package com.calverex.smart.space.container.slideLock

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.calverex.basic.split.LargeScreen
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.iconfont.IconFontView
import com.calverex.smart.space.container.utils.BlurBehind
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity

class SlideLockActivity : BaseActivity() {

    companion object {
        /**
         * Read once, when the companion object is first used, so it does not follow later changes
         * to the screen.
         */
        val isPad: Boolean = LargeScreen.isPad()

        /**
         * 图标 unicode
         * String
         */
        const val KEY_UNICODE = "key_unicode"

        /**
         * 背景色
         * int
         */
        const val KEY_BG_COLOR = "key_bg_color"

        /**
         * 图标色
         * int
         */
        const val KEY_ICON_COLOR = "key_icon_color"
    }

    override fun getPageName(): String {
        return "SlideLockActivity"
    }

    override fun finish() {
        super.finish()
        // Zero resource ids turn off the exit animation, so the screen disappears at once.
        overridePendingTransition(0, 0)
    }

    // 透明状态栏
    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(
            this,
            Color.TRANSPARENT,
            true,
            !ThingTheme.isDarkColor(Color.TRANSPARENT)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_slidelock_container)

        // A missing extra becomes an empty string, which is still passed to setUnicodeAndColor.
        val unicode = intent.getStringExtra(KEY_UNICODE) ?: ""
        val color = intent.getIntExtra(KEY_BG_COLOR, ContextCompat.getColor(this, R.color.color_4D89DA))
        val iconColor = intent.getIntExtra(KEY_ICON_COLOR, Color.WHITE)

        BlurBehind.getInstance()
            .withAlpha(50)
            .setBackground(this)

        findViewById<SlideLockView>(R.id.slidelock)?.apply {
            setCallback(object : SlideLockView.Callback {
                override fun onUnlock() {
                    val intent = Intent()
                    intent.putExtra("isUnLock", true)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            })

            if (isPad) {
                // One third of the first value from getMaxWindowSizeInt goes on each side; for a
                // value of 1200 that is 400 on the left and 400 on the right.
                val margin: Int = LargeScreen.getMaxWindowSizeInt(this@SlideLockActivity)[0] / 3

                val param: ViewGroup.LayoutParams = this.layoutParams
                (param as ViewGroup.MarginLayoutParams).leftMargin = margin
                param.rightMargin = margin
                this.layoutParams = param
            }

            ViewCompat.setBackgroundTintList(
                this.findViewById<FrameLayout>(R.id.icon_container),
                ColorStateList.valueOf(color)
            )

            this.findViewById<IconFontView>(R.id.iv_icon).setUnicodeAndColor(unicode, iconColor)
        }

        findViewById<RelativeLayout>(R.id.rl_slide_lock_container)?.apply {
            // 点击外部区域关闭页面
            this.setOnClickListener { finish() }
        }
    }
}
