/*
 * Builds a scene dialog content area that shows one page per bean in a fixed-height, wrap-content
 * view pager and reports the data of whichever page is showing. The constructor creates the
 * adapter first and then configures the pager, stamping each bean with its page index on the way.
 * Page callbacks are routed into this class's own onPageScrolled and onPageSelected hooks. Callers
 * fill managerHashMap with one content manager per page index, and getData delegates to the entry
 * for the current page.
 */
package com.calverex.smart.scene.construct.extension.iconstyledialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentViewPagerBean
import com.calverex.smart.uispecs.component.util.Utils
import com.calverex.smart.widget.pager.ScrollViewPager
import com.calverex.smart.widget.pager.ScrollWrapContentViewPager

open class SceneSceneContentViewpagerManager(
    mContext: Context,
    var beans: MutableList<SceneContentViewPagerBean>,
    val listener: ISceneDialogListener?
) : ISceneContentManager(mContext, R.layout.scene_layout_dialog_content_viewpager, null) {
    private var viewpager: ScrollWrapContentViewPager? = null
    var managerHashMap: HashMap<Int?, ISceneContentManager?> = HashMap()
    var adapter: SceneContentViewPagerAdapter? = null
    var manager: ISceneContentManager? = null
        private set

    /**
     * The adapter must exist before initView runs, because initView hands it to the pager;
     * swapped, the pager would get null.
     */
    init {
        this.adapterInit()
        this.initView()
    }

    private fun adapterInit() {
        this.adapter = SceneContentViewPagerAdapter(this)
    }

    private fun initView() {
        for (i in this.beans.indices) {
            // Each bean records its own page index so page content can tell which page it belongs
            // to.
            this.beans.get(i).contentTypeViewBean.position = i
        }

        this.viewpager = mContentView!!.findViewById<View?>(R.id.viewpager) as ScrollWrapContentViewPager
        // Up to four pages on each side of the current one stay alive, so their views and state
        // survive paging.
        this.viewpager!!.setOffscreenPageLimit(4)
        this.viewpager!!.setAdapter(this.adapter)
        // The height is a fixed 259 dp converted to pixels, for example 518 px at density 2; it
        // needs the base class's activity reference to be set.
        val height = Utils.convertDpToPixel(
            activityWeakReference!!.get() as Context?,
            259f
        ).toInt()
        // A width of -1 is MATCH_PARENT.
        val lp = LinearLayout.LayoutParams(-1, height)
        this.viewpager!!.setLayoutParams(lp)
        this.viewpager!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                this@SceneSceneContentViewpagerManager.onPageScrolled()
            }

            override fun onPageSelected(position: Int) {
                this@SceneSceneContentViewpagerManager.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    fun getViewpager(): ScrollViewPager? {
        return this.viewpager
    }

    fun contentManagerInit(manager: ISceneContentManager?) {
        this.manager = manager
    }

    fun onPageScrolled() {
    }

    fun onPageSelected(position: Int) {
    }

    override fun getData(): Any? {
        // The map must hold an entry for the current page index, otherwise the non-null assertion
        // throws.
        return this.managerHashMap.get(this.viewpager!!.getCurrentItem())!!.getData()
    }
}
