/*
 * Four field-free constants, one of which, NOT_MINIAPP, lies outside the mini program kinds.
 */
package com.zenlanex.smart.gzlminiapp.core.constants

/**
 *  小程序类型
 */
enum class MiniAppType {
    NORMAL_MINIAPP,

    TAB_MINIAPP,

    TAB_MINIAPP_FRAGMENT,

    NOT_MINIAPP
}
