package com.calverex.smart.uibizcomponents.external

/** A rule a [SpecialNativeRuleProvider] asks whether a component (and template) is drawn natively. */
interface SpecialNativeRule {
    fun isSpecialNativeRule(componentName: String, templateNo: Int?): Boolean
}
