/*
 * Module entry point for router requests. route starts CustomerServiceActivity only when the
 * target equals "customerService" and a context is present. Any other target does nothing, and the
 * bundle and requestCode are not read.
 */
package com.calverex.smart.personal.customer.service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter("customerService")
class CustomerServiceApp : ModuleApp() {

    private val WEB_CONTENT_ROUTER = "thingweb"
    private val TAG = "CustomerServiceApp"

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        if (TextUtils.equals(target, "customerService") && !TextUtils.isEmpty(target) && context != null) {
            val intent = Intent(context, CustomerServiceActivity::class.java)
            context.startActivity(intent)
        }
    }
}
