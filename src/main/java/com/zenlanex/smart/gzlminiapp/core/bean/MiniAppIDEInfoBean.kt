/*
 * IDE info with a language key; ideVersion 2 means remote, default 1.
 */
package com.zenlanex.smart.gzlminiapp.core.bean

data class MiniAppIDEInfoBean(
     var ideVersion: Int = 1,
     var langKey: String? = null){

    val isIDERemote: Boolean
        get() = 2 == ideVersion

}
