/*
 * Builds each dialog page from the beans list held by the viewpager manager, which must hold
 * SceneContentViewPagerBean entries. Titles, image URIs and icon fonts for the tabs are read from
 * those beans by position. When a page is instantiated, contentManagerInit picks a palette or
 * choose-icon content manager by the page's content type and passes it to the pager manager's
 * contentManagerInit. The manager's current manager is then recorded in managerHashMap the first
 * time a position is seen. The stored manager's content view becomes the page.
 */
package com.calverex.smart.scene.construct.extension.iconstyledialog

import android.net.Uri
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneAbsContentTypeViewBean
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentTypeChooseImageBeanScene
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentTypePaletteBean
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentViewPagerBean
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneDialogContentTypeEnum
import com.calverex.smart.widget.adapter.ImageTabPagerAdapter

class SceneContentViewPagerAdapter(sceneContentViewpagerManager: SceneSceneContentViewpagerManager) : ImageTabPagerAdapter() {
    var sceneContentViewpagerManager: SceneSceneContentViewpagerManager

    // Creates the content manager matching the page's content type and hands it to the pager manager
    private fun contentManagerInit(bean: SceneAbsContentTypeViewBean, position: Int) =
        when ((sceneContentViewpagerManager.beans.get(position) as SceneContentViewPagerBean).contentType) {
            // The cast throws ClassCastException if the page's contentTypeViewBean does not match
            // its contentType, e.g. a palette type holding a choose-image bean.
            SceneDialogContentTypeEnum.TYPE_PALETTE -> sceneContentViewpagerManager.contentManagerInit(
                (bean as SceneContentTypePaletteBean?)?.let {
                    SceneSceneContentPaletteManager(
                        sceneContentViewpagerManager.activityWeakReference?.get(),
                        it
                    )
                }
            )

            SceneDialogContentTypeEnum.TYPE_CHOOSE_ICON -> sceneContentViewpagerManager.contentManagerInit(
                (bean as SceneContentTypeChooseImageBeanScene?)?.let {
                    SceneSceneContentChooseIconManager(
                        sceneContentViewpagerManager.activityWeakReference!!.get(),
                        it
                    )
                }
            )
        }

    /**
     * One page per bean, so an empty beans list gives an empty pager.
     */
    override fun getCount(): Int {
        return sceneContentViewpagerManager.beans.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return (sceneContentViewpagerManager.beans.get(position) as SceneContentViewPagerBean).title
    }

    override fun getPageImageUri(position: Int): Uri? {
        return (sceneContentViewpagerManager.beans.get(position) as SceneContentViewPagerBean).iconUri
    }

    override fun getPageImage(position: Int): Spanned? {
        return (sceneContentViewpagerManager.beans.get(position) as SceneContentViewPagerBean).iconFont
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val bean: SceneAbsContentTypeViewBean =
            (sceneContentViewpagerManager.beans.get(position) as SceneContentViewPagerBean).contentTypeViewBean
        // A new content manager is built on every instantiation, even when managerHashMap already
        // holds one for this position.
        contentManagerInit(bean, position)

        // Only the first manager stored for a position is kept, so a page instantiated again shows
        // the view of its earlier manager.
        if (!sceneContentViewpagerManager.managerHashMap.containsKey(position)) {
            sceneContentViewpagerManager.managerHashMap.put(
                position,
                sceneContentViewpagerManager.manager
            )
        }
        val view: View? = sceneContentViewpagerManager.managerHashMap.get(position)?.getContentView(null)
        container.addView(view)
        // The view is returned as the page key, which is why isViewFromObject can use a plain
        // identity check.
        return view as Any
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    init {
        this.sceneContentViewpagerManager = sceneContentViewpagerManager
    }
}
