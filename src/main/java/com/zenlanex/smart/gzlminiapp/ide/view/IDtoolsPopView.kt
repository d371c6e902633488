/*
 * Contract for the floating IDE status view: access, teardown, status and position.
 */
package com.zenlanex.smart.gzlminiapp.ide.view

import android.view.View

interface IDtoolsPopView {
   fun getView():View
    /**
     * 销毁
     */
    fun destroy()
    fun updateStatus(status:MQTTConnectStatus)
    fun setLayout(l:Int,t:Int,r:Int,b:Int)
    fun restorePosition():Boolean
}
