/*
 * Picks and wraps the concrete personal-info-card view for the configured style. The init block
 * gives ApiFacade the style read from attrComponentN, the IThingPersonalInfoCardConfig type and
 * references to both creator methods, then stores the facade's value as delegate. The V1 creator
 * returns PersonalInfoCardView6 for style 6 and defers to the base class for any other number,
 * while FEATURE is looked up under the same component name.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.personalinfocard.api.IThingPersonalInfoCardConfig
import com.calverex.smart.uibizcomponents.personalinfocard.bean.ThingPersonalCardFeatureBean
import com.calverex.smart.uibizcomponents.utils.UiComponentHelper

class PersonalInfoCardViewStub @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    ComponentBaseRoot<IThingPersonalInfoCardConfig>(context , attrs , defStyleAttr , NAME) {
    init {
        val attrStyle = attrComponentN
        // The creators are passed as method references, so which one runs, and with what
        // arguments, is left to ApiFacade.
        delegate = ApiFacade(context,
            attrStyle,
            IThingPersonalInfoCardConfig::class,
            ::makeNativeImplCreator,
            ::makeNativeImplCreatorV1
        ).value
    }
    companion object{
        private const val NAME = "personalInfo"
        /**
         * Keyed by NAME, the same name given to the base constructor, and the lambda supplies
         * PersonalInfoCardView6's feature bean.
         */
        val FEATURE = UiComponentHelper.getFeature(NAME, ThingPersonalCardFeatureBean::class.java) {
            PersonalInfoCardView6.FEATURE
        }
    }

    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ): IThingPersonalInfoCardConfig {
       return PersonalInfoCardView(context, attrs, defStyleAttr)
    }

    override fun makeNativeImplCreatorV1(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        cmpSpecificNo: Int?,
    ): IThingPersonalInfoCardConfig {
        // A null cmpSpecificNo never equals the style 6 number, so it takes the super branch.
        return if(cmpSpecificNo == UiBizComponentsStyle.STYLE_6.no){
            PersonalInfoCardView6(context, attrs, defStyleAttr)
        }else{
            super.makeNativeImplCreatorV1(context, attrs, defStyleAttr , cmpSpecificNo)
        }
    }

}
