/*
 * Holds an implementer-supplied mutable list of special native rules and answers whether any rule
 * matches a component name and an optional template number. Registering a rule that is already in
 * the list does nothing.
 */
package com.calverex.smart.uibizcomponents.external

interface SpecialNativeRuleProvider {

    fun getSpecialNativeRules(): MutableList<SpecialNativeRule>

    fun isSpecialNativeRule(componentName: String, templateNo: Int? = null): Boolean {
        if (getSpecialNativeRules().isEmpty()) return false
        getSpecialNativeRules().forEach {
            if (it.isSpecialNativeRule(componentName, templateNo)) {
                return true
            }
        }
        return false
    }

    fun registerSpecialNativeRule(rule: SpecialNativeRule) {
        if (getSpecialNativeRules().contains(rule)) return
        getSpecialNativeRules().add(rule)
    }

    fun unregisterSpecialNativeRule(rule: SpecialNativeRule) {
        getSpecialNativeRules().remove(rule)
    }
}
