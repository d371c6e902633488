/*
 * Looks up the IThingUserPlugin service through PluginManager on each call and returns its user
 * instance.
 */
package com.calverex.smart.personal.account.info.plug.proxy

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.api.IThingUser

object UserProxy {

   @JvmStatic
   fun getUserInstance(): IThingUser? {
      val service = PluginManager.service(IThingUserPlugin::class.java)
      // Yields null when the service lookup returns null.
      return service?.userInstance
   }

}
