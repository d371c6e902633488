// Stand-in for the maker's UI kit MultiBeansRule, the native rule the UI component service starts
// with: this build has no multi-bean components, so it keeps no component native.
package com.calverex.smart.uibizcomponents.external

object MultiBeansRule : SpecialNativeRule {
    override fun isSpecialNativeRule(componentName: String, templateNo: Int?): Boolean = false
}
