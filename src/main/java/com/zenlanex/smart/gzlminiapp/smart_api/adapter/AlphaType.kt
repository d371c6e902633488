/*
 * Nine alpha levels, N1 to N9, passed to getAlphaValueForConfigColorForRGBA.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * 透明度取值枚举
 */
enum class AlphaType {
    N1,
    N2,
    N3,
    N4,
    N5,
    N6,
    N7,
    N8,
    N9,
}
