package com.calverex.smart.personal.setting.dark.presenter

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import com.calverex.smart.personal.setting.dark.model.IDarkColorModeView
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.stencil.bean.MenuBean

/**
 * The dark mode choice: 1 dark, 2 light, 3 following the system, 0 while the follow-system switch
 * has just been turned off and no row is chosen (then the system's current mode is meant). The
 * choice is kept here until saved.
 */
class DarkColorModePresenter(private val context: Context, private var view: IDarkColorModeView?) {

    private var mode: Int = ThingTheme.getAppUiMode()

    fun getMode(): Int = mode

    fun setMode(mode: Int) {
        this.mode = mode
    }

    /** The follow-system row, then, unless following the system, the dark and light rows. */
    fun upDateListView() {
        val list = ArrayList<MenuBean?>()
        list.add(empty())
        list.add(menu("dark_mode_switch", R.string.thing_dark_mode_follow_system, if (mode == 3) 3 else 0).apply {
            subTitleContentDesc = context.getString(R.string.thing_dark_mode_follow_system_tip)
        })
        if (mode != 3) {
            list.add(empty())
            list.add(menu("dark_mode", R.string.thing_dark_mode_on, 1))
            list.add(menu("dark_mode", R.string.thing_dark_mode_off, 2))
        }
        view?.upDateView(list)
    }

    /** Keeps the chosen mode in the theme and leaves the page. */
    fun saveCurrentMode() {
        val night = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        ThingTheme.setAppUiMode(if (mode == 0) (if (night) 1 else 2) else mode)
        (context as? Activity)?.finish()
    }

    private fun empty(): MenuBean = MenuBean().apply {
        tag = "empty"
        titleSize = 12
    }

    private fun menu(tag: String, title: Int, switchMode: Int): MenuBean = MenuBean().apply {
        this.tag = tag
        this.title = context.getString(title)
        this.switchMode = switchMode
    }

    fun onDestroy() {
        view = null
    }
}
