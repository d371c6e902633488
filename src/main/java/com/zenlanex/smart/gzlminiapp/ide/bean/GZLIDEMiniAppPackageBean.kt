/*
 * Serializable value object holding a mini app package's route, optional functional package URLs,
 * info bean and language resource location; isPanel is true only when the info's devType equals 3.
 */
package com.zenlanex.smart.gzlminiapp.ide.bean

import java.io.Serializable

data class GZLIDEMiniAppPackageBean(
   val route: String,
   val functionalUrl: String?,
   val incFunctionalUrl: String?,
   val info: GZLIDEMiniAppInfoBean,

   val langUrl: String,
   val langKey: String,
) : Serializable {
    fun isPanel(): Boolean {
        return 3 == info.devType
    }

    override fun toString(): String {
        return "GZLIDEMiniAppPackageBean(route='$route', functionalUrl='$functionalUrl', info=$info, langUrl='$langUrl', langKey='$langKey')"
    }
}
