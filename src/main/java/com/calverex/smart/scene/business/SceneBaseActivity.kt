/*
 * Base activity for scene screens: the page name is the runtime class's simple name, and the
 * system bar is tinted with the theme color b2 via UIUtil.
 */
package com.calverex.smart.scene.business

import androidx.core.content.ContextCompat
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.stencil.base.activity.BaseActivity

open class SceneBaseActivity : BaseActivity() {

    override fun getPageName(): String {
        return this.javaClass.simpleName
    }

    override fun initSystemBarColor() {
        UIUtil.initSystemBarColor(
            this,
            ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b2)
        )
    }

}
