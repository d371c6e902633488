/*
 * Floating FrameLayout that inflates ide_pop_view and shows the MQTT connection state as a
 * coloured dot and a text label. Child lookups go through a per-view cache. The nullable l, t, r
 * and b fields hold the last bounds recorded by IDEDtoolsPopView.setLayout. The layout and drawing
 * overrides only add a warning log after the normal behaviour.
 */
package com.zenlanex.smart.gzlminiapp.ide.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.sytanix.R

class IDEPopView : FrameLayout {
    /**
     * Keyed by view id. Only views that were found are stored, so a missing id is looked up again
     * on each call.
     */
    val viewCache:LinkedHashMap<Int, View> = LinkedHashMap()
    /**
     * All four stay null until setLayout runs, and restorePosition needs every one of them set.
     */
    var l: Int ?= null
    var t: Int ?= null
    var r: Int ?= null
    var b: Int ?= null
    constructor(context: Context) : super(context){
        LayoutInflater.from(context).inflate(R.layout.ide_pop_view, this, true)
    }
    fun findCachedView(id: Int): View? {
        var targetView = viewCache.get(id)
        if (targetView == null) {

            targetView = findViewById<View?>(id)

            if (targetView != null) {
                viewCache.put(id, targetView)
            }

            return targetView
        } else {
            return targetView
        }
    }
    fun showStatus(status: MQTTConnectStatus) {
        // Both ids must exist in the inflated layout: a missing dot fails the !! check, and a
        // missing label fails the TextView cast.
        when (status) {
            MQTTConnectStatus.connected -> {
                findCachedView(R.id.ide_status_point)!!.setBackgroundColor(Color.GREEN)
                val btnView = findCachedView(R.id.ide_tv_status) as TextView
                btnView.text = context.getString(R.string.ide_miniapp_connected)

            }
            MQTTConnectStatus.unconected -> {
                findCachedView(R.id.ide_status_point)!!.setBackgroundColor(Color.RED)
                val btnView = findCachedView(R.id.ide_tv_status) as TextView
                btnView.text = context.getString(R.string.ide_miniapp_unconnected)

            }
        }

    }

    override fun invalidate() {
        super.invalidate()
                GZLLog.logWarn("IDEPopView","invalidate")
    }


    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        GZLLog.logWarn("IDEPopView","onDraw")

    }

    public override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        GZLLog.logWarn("IDEPopView","onLayout")

    }

    override fun requestLayout() {
        super.requestLayout()
        GZLLog.logWarn("IDEPopView","requestLayout")
    }

    override fun updateViewLayout(
        view: View?,
        params: ViewGroup.LayoutParams?
    ) {
        super.updateViewLayout(view, params)
        GZLLog.logWarn("IDEPopView","updateViewLayout")
    }
}
