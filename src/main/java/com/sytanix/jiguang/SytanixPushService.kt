/*
 * Declares an empty subclass of JPush's JCommonService that adds no behavior.
 */
package com.sytanix.jiguang

import cn.jpush.android.service.JCommonService

class SytanixPushService : JCommonService() {
}
