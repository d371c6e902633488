/*
 * Shows a settings screen for choosing the dark-color mode: an auto switch row and check-box rows,
 * built from the MenuBean lists the presenter delivers through upDateView. onCreate sets up the
 * toolbar, the presenter and a RecyclerView with three delegates, and onResume asks the presenter
 * for the list. Row taps and switch changes post setMode to the presenter, followed by another
 * upDateListView, so the list is always rebuilt from presenter state. isClickSwitch is shared by
 * the switch listener and covertMenuBeans and decides whether the check boxes follow the stored
 * mode or the system night setting.
 */
package com.calverex.smart.personal.setting.dark.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.personal.setting.dark.manager.DarkRecyclerViewManager
import com.calverex.smart.personal.setting.dark.model.IDarkColorModeView
import com.calverex.smart.personal.setting.dark.plug.CheckBoxTextBean
import com.calverex.smart.personal.setting.dark.plug.CheckBoxTextUIDelegate
import com.calverex.smart.personal.setting.dark.plug.OnSwitchMultiListener
import com.calverex.smart.personal.setting.dark.plug.SwitchMultiTextBean
import com.calverex.smart.personal.setting.dark.plug.SwitchMultiTextUIDelegate
import com.calverex.smart.personal.setting.dark.presenter.DarkColorModePresenter
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.plug.empty.EmptyBean
import com.calverex.smart.uispec.list.plug.empty.EmptyDelegate
import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.bean.MenuBean

class DarkColorModeActivity : BaseActivity(), IDarkColorModeView {
    
    /**
     * The literal text "javaClass" is used as is, not the class name, and getPageName returns it.
     */
    val TAG: String = "javaClass"
    
    var presenter: DarkColorModePresenter? = null
    private var mRecyclerView: RecyclerView? = null
    private var mRecyclerViewManager: DarkRecyclerViewManager? = null
    private val mMenuBeans: MutableList<MenuBean?> = mutableListOf()
    private val mDataList: MutableList<IUIItemBean> = mutableListOf()
    /**
     * Set to true only when the auto switch is turned off, and cleared by a check-box tap or by
     * turning the switch on. When true, covertMenuBeans picks the checked row from the system
     * night flag instead of the presenter mode.
     */
    var isClickSwitch = false
    private var isClickChecbox = false
    /**
     * Replaced with a new list each time generateDelegate runs initDelegate.
     */
    private var delegateList: List<BaseUIDelegate<*, *>>? = ArrayList()

    override fun getPageName(): String {
        return TAG
    }
    
    /**
     * The last argument is true when the b1 theme color is light, as judged by
     * ThingTheme.isDarkColor.
     */
    override fun initSystemBarColor() {
        // set StatusBar fronColor
        val statusBarColor = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1)
        CommonUtil.initSystemBarColor(
            this,
            statusBarColor,
            true,
            ThingTheme.isDarkColor(statusBarColor).not()
        )
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()
        title = getString(R.string.thing_dark_mode)
        // The lambda reads presenter when it is clicked, not now, so it still works even though
        // onCreate calls initToolbar before initPresenter.
        val button = setDisplayRightBlackText { presenter?.saveCurrentMode() }
        button.text = getString(com.calverex.smart.base.R.string.save)
        val resources = resources
        button.setTextColor(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_m1))
        hideTitleBarLine()
        toolBar.setBackgroundColor(
            resources.getColor(
                com.calverex.smart.theme.R.color.thing_theme_color_b1
            )
        )
    }

    /**
     * Creates the presenter only once; later calls keep the existing instance.
     */
    private fun initPresenter() {
        if (presenter == null) {
            presenter = DarkColorModePresenter(this, this)
        }
    }

    private fun initView() {
        mRecyclerView = findViewById<RecyclerView>(R.id.recycler_dark_mode)
        mRecyclerViewManager = DarkRecyclerViewManager().apply {
            // Each call builds a fresh delegate list and a new vertical LinearLayoutManager.
            init(mRecyclerView, generateDelegate(), getLayoutManager())
        }
    }

    fun getLayoutManager(): RecyclerView.LayoutManager? {
        return LinearLayoutManager(this)
    }

    fun generateDelegate(): List<BaseUIDelegate<*, *>>? {
        initDelegate()
        return delegateList
    }

    /**
     * uiMode is masked with UI_MODE_NIGHT_MASK, so only NIGHT_YES counts as dark; NIGHT_NO and
     * NIGHT_UNDEFINED both return false.
     */
    private fun getDarkModeStatus(context: Context): Boolean {
        val mode = context.resources.configuration.uiMode
        return (mode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because initView looks up recycler_dark_mode in
        // it.
        setContentView(R.layout.personal_activity_dark_mode)
        initToolbar()
        initPresenter()
        initView()
        isClickSwitch = false
        isClickChecbox = false
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads the list; the result arrives back through upDateView.
        iniData()
    }

    private fun iniData() {
        presenter?.upDateListView()
    }

    override fun upDateView(list: List<MenuBean?>?) {
        covertMenuBeans(list)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.onDestroy()
        }
    }

    fun updateDataNotify(list: List<IUIItemBean?>?) {
        mRecyclerViewManager?.updateDataNotify(list)
    }

    /**
     * Both lists are cleared first, so each call replaces all rows. Null beans and beans with
     * empty or unknown tags are skipped for display but still kept in mMenuBeans. If no rows
     * result, updateDataNotify is not called, and the RecyclerView keeps its previous rows.
     */
    private fun covertMenuBeans(beans: List<MenuBean?>?) {
        mMenuBeans.clear()
        mDataList.clear()
        if (beans != null && beans.size > 0) {
            mMenuBeans.addAll(beans)
            for (bean in beans) {
                if (bean == null) continue
                val tag = bean.tag
                if (tag.isNullOrEmpty()) continue
                when (tag) {
                    "empty" -> {
                        mDataList.add(EmptyBean().apply {
                            // titleSize is reused as the spacer height in dp.
                            this.heightDp = bean.titleSize
                            this.color = com.calverex.smart.base.R.color.transparent
                        })
                    }
                    "dark_mode_switch" -> {
                        mDataList.add(SwitchMultiTextBean().apply {
                            this.text = bean.title
                            this.subTitle = bean.subTitleContentDesc
                            // The switch shows as on only for switchMode 3, the same value the
                            // switch listener passes to setMode when it is turned on.
                            this.isOpen = bean.switchMode == 3
                        })
                    }
                    "dark_mode"-> {
                        mDataList.add(CheckBoxTextBean().apply {
                            this.text = bean.title
                            // Example: with isClickSwitch false and getMode() returning 1, only
                            // the row with switchMode 1 is checked. Any other mode, including 3 or
                            // a null presenter, checks the row with switchMode 2. After the switch
                            // is turned off, system night YES checks row 1; otherwise row 2 is
                            // checked.
                            val currentMode = presenter?.getMode()
                            if(isClickSwitch == false){
                                if (currentMode == 1) {
                                    this.isOpen = bean.switchMode == 1
                                }else {
                                    this.isOpen = bean.switchMode == 2
                                }
                            }else {
                                // follow the system night mode after the auto switch was turned off
                                if (getDarkModeStatus(this@DarkColorModeActivity)) {
                                    this.isOpen = bean.switchMode == 1
                                } else {
                                    this.isOpen = bean.switchMode == 2
                                }
                            }
                            // Stored so that the tap listener can pass this row's mode to setMode.
                            this.mode = bean.switchMode
                        })

                    }
                }
            }
        }
        if (mDataList.size > 0) {
            updateDataNotify(mDataList)
        }
    }

    private fun findMenuWithTag(tag: String?): MenuBean? {
        if (mMenuBeans.size > 0) {
            for (i in mMenuBeans.indices) {
                val menu = mMenuBeans[i]
                if (tag == menu?.tag) {
                    return menu
                }
            }
        }
        return null
    }

    private fun initDelegate() {
        delegateList = ArrayList()
        val cb = CheckBoxTextUIDelegate(this).apply {
            setOnItemClickListener { insert ->
                isClickSwitch = false
                // Handler() binds to the current thread's looper, so the presenter update runs
                // after this click callback returns. A null bean or mode falls back to mode 2.
                Handler().post({
                    presenter?.setMode(
                        if (insert?.mode != null) {
                            insert.mode
                        } else {
                            2
                        }
                    )
                    presenter?.upDateListView()
                })
            }
        }
        (delegateList as ArrayList<BaseUIDelegate<*, *>>).add(cb)

        val empty = EmptyDelegate(this).apply {
            // Every bound spacer row gets a transparent background.
            setHolderViewListener { holder: EmptyViewHolder, _: EmptyBean ->
                holder.itemView.setBackgroundColor(
                    ThingTheme.getColor(
                        this@DarkColorModeActivity,
                        com.calverex.smart.base.R.color.transparent
                    )
                )
            }
        }
        (delegateList as ArrayList<BaseUIDelegate<*, *>>).add(empty)

        val switchMulti = SwitchMultiTextUIDelegate(this).apply {
            setOnSwitchListener(object : OnSwitchMultiListener {
                override fun onSwitchChanged(textBean: SwitchMultiTextBean?) {
                    // Turning the switch on sets mode 3 only when it is not already 3, which
                    // avoids a redundant refresh. Turning it off sets mode 0 and raises
                    // isClickSwitch, so the rebuilt check boxes mirror the system night state.
                    if (textBean?.isOpen == true) {
                        isClickSwitch = false

                        if (presenter?.getMode() != 3) {
                            Handler().post {
                                presenter?.setMode(3)
                                presenter?.upDateListView()
                            }
                        }
                    }else {
                        isClickSwitch = true
                        presenter?.getMode()
                        Handler().post {
                            presenter?.setMode(0)
                            presenter?.upDateListView()
                        }
                    }
                }
            })
        }
        (delegateList as ArrayList<BaseUIDelegate<*, *>>).add(switchMulti)
    }
}
