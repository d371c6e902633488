/*
 * Left toolbar button choice for a page; NULL is the fallback when no saved value exists.
 */
package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

enum class LeftToolbarMenuType {
    BACK,
    HOME,
    NULL
}
