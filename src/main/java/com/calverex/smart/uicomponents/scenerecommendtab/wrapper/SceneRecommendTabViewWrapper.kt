/*
 * Hosts the home scene recommend tab as a component root and decides which native view backs the
 * IThingSceneRecommendTab API. At construction an ApiFacade gets two factories, and its value
 * becomes the delegate. The first factory throws IllegalAccessException naming the component. The
 * second creates the standard native view and adds it as a full-width, wrap-height child. The two
 * overrides choose implementations by style: style 6 gets the V6 view, and every other case goes
 * to the base class or the standard view.
 */
package com.calverex.smart.uicomponents.scenerecommendtab.wrapper

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uicomponents.scenerecommendtab.ThingNativeSceneRecommendTabView
import com.calverex.smart.uicomponents.scenerecommendtab.ThingNativeSceneRecommendTabViewV6
import com.calverex.smart.uicomponents.scenerecommendtab.api.IThingSceneRecommendTab

class SceneRecommendTabViewWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    componentName: String = "homeSceneRecommendTab",
) : ComponentBaseRoot<IThingSceneRecommendTab>(
    context,
    attrs,
    defStyleAttr,
    componentName
) {
    init {
        delegate = ApiFacade(
            context,
            attrComponentN,
            IThingSceneRecommendTab::class,
            { _, _, _ -> throw IllegalAccessException("$componentName component is invalid!") },
            { context, attrs, defStyleAttr ->
                ThingNativeSceneRecommendTabView(context).also {
                    addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                }
            }
        ).value as IThingSceneRecommendTab
    }


    override fun makeNativeImplCreatorV1(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        cmpSpecificNo: Int?
    ): IThingSceneRecommendTab {
        // A null cmpSpecificNo and every style number other than STYLE_6.no fall through to the
        // superclass creator.
        return if (cmpSpecificNo != null && cmpSpecificNo == UiBizComponentsStyle.STYLE_6.no) {
            ThingNativeSceneRecommendTabViewV6(context)
        } else {
            super.makeNativeImplCreatorV1(context, attrs, defStyleAttr, cmpSpecificNo)
        }
    }

    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IThingSceneRecommendTab {
        return ThingNativeSceneRecommendTabView(context)
    }

}
