/*
 * Chooses which concrete item view backs the "thirdPartyMultiB" component. The constructor hands
 * the context, the inherited attrComponentN and two factory references to ApiFacade, and stores
 * its value as the delegate. makeNativeImplCreator always builds an unstyled
 * PersonalThirdPartyMultiItemView. makeNativeImplCreatorV1 picks a view from a style number.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uicomponents.thirdpartymultib.api.IThirdPartyMultiBView
import com.calverex.smart.uicomponents.thirdpartymultib.bean.ThirdPartyMultiBViewFeatureBean

class PersonalThirdPartyMultiItemViewStub: ComponentBaseRoot<IThirdPartyMultiBView> {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr, "thirdPartyMultiB") {
        // Reads the inherited attrComponentN once into a local, so ApiFacade gets that value.
        val attrComponentN = attrComponentN
        delegate = ApiFacade(
            context,
            attrComponentN,
            IThirdPartyMultiBView::class,
            ::makeNativeImplCreator,
            ::makeNativeImplCreatorV1,
        ).value
    }

    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IThirdPartyMultiBView {
        return PersonalThirdPartyMultiItemView(context, attrs, defStyleAttr)
    }

    override fun makeNativeImplCreatorV1(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        cmpSpecificNo: Int?
    ): IThirdPartyMultiBView {
        // Either STYLE_6 or STYLE_1 selects PersonalThirdPartyMultiItemView6, which ignores style.
        // Every other number, including null, is converted with toUiBizComponentsStyle and passed
        // to the styled view.
        return when(cmpSpecificNo) {
            UiBizComponentsStyle.STYLE_6.no, UiBizComponentsStyle.STYLE_1.no -> PersonalThirdPartyMultiItemView6(context, attrs, defStyleAttr)
            else -> PersonalThirdPartyMultiItemView(context, attrs, defStyleAttr, cmpSpecificNo.toUiBizComponentsStyle())
        }
    }

    companion object {

        /**
         * Matches the literal name passed to the superclass constructor.
         */
        private const val NAME = "thirdPartyMultiB"

        /**
         * The lambda passed to getFeature builds
         * ThirdPartyMultiBViewFeatureBean.getDefaultFeature().
         */
        val FEATURE = UiComponentHelper.getFeature(
            NAME, ThirdPartyMultiBViewFeatureBean::class.java
        ) { ThirdPartyMultiBViewFeatureBean.getDefaultFeature() }
    }
}
