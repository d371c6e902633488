// Stand-in for the JPush client's long-lived connection service. With no push server to connect
// to it binds to nothing and does no work.
package cn.jpush.android.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class JCommonService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
