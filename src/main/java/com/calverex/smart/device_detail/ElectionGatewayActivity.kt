/*
 * Shows a screen that lists the devices ElectionGatewayUtils reports as supported, and each tapped
 * row goes to ElectionGatewayUtils.goPanel. onCreate sets up the toolbar, the tip, the list and
 * then the presenter, in that order. After the first layout pass, the list's height decides
 * whether the underlined tip stays below the list or moves into it as a footer. The tip handlers
 * in the companion call getGatewayTip, which forwards to the presenter, and the presenter is
 * released in onDestroy.
 */
package com.calverex.smart.device_detail

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device_detail.adapter.ElectionGatewayAdapter
import com.calverex.smart.device_detail.utils.ElectionGatewayUtils
import com.calverex.smart.device_detail.viewmodel.ElectionGatewayPresenter
import com.calverex.stencil.base.activity.BaseActivity

class ElectionGatewayActivity : BaseActivity() {

    /**
     * Created last in onCreate; every use goes through a safe call, so nothing happens while it is
     * null.
     */
    private var presenter: ElectionGatewayPresenter? = null

    override fun getPageName(): String {
        return ElectionGatewayActivity::class.java.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_election_gateway)
        initMyToolbar()
        initView()
        initRecyclerView()
        initPresenter()
    }

    private fun initMyToolbar() {
        initToolbar()
        hideTitleBarLine()
        setDisplayLeftFirstIcon(ElectionGatewayClickListener(this, 0))
        title = getString(R.string.galaxy_link)

    }

    private fun initView() {
        // Assigning to the paint flags, rather than adding to them, leaves underline as the only
        // flag set on that paint.
        findViewById<TextView>(R.id.tvGatewayTip).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(R.id.tvGatewayTip).setOnClickListener(ElectionGatewayClickListener(this, 1))
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        // The adapter gets this activity's click lambda, so a row tap hands that row's DeviceBean,
        // together with this activity, to goPanel.
        val adapter = ElectionGatewayAdapter(this, ElectionGatewayUtils.getSupportElectionList()) { deviceBean ->
            ElectionGatewayUtils.goPanel(this, deviceBean)
        }
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        // Posting defers the check until after layout, when measuredHeight and bottom hold real
        // values. For example, with the tip's bottom at 1200 px and the dimension at 90 px, the
        // threshold is 1110. A list measuring 1150 gets the footer, while one measuring 1000 keeps
        // the fixed tip.
        findViewById<RecyclerView>(R.id.rvList).post {
            // When the list reaches the tip, hide the tip and show it as a list footer instead
            if (findViewById<RecyclerView>(R.id.rvList).measuredHeight >
                findViewById<TextView>(R.id.tvGatewayTip).bottom -
                resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_30)
            ) {
                findViewById<TextView>(R.id.tvGatewayTip).visibility = View.GONE
                // The RecyclerView is passed as the parent only to supply layout params; with
                // attachToRoot false, the adapter's holder attaches the view instead.
                val view = LayoutInflater.from(this)
                    .inflate(R.layout.panel_item_election_foot_view, findViewById<RecyclerView>(R.id.rvList), false)
                adapter.addFootView(view)
                // Looked up inside the footer view, so this finds the footer's own copy of the tip
                // and not the activity's hidden one.
                val footTip = view.findViewById<TextView>(R.id.tvGatewayTip)
                footTip.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                footTip.setOnClickListener(ElectionGatewayClickListener(this, 2))
            } else {
                findViewById<TextView>(R.id.tvGatewayTip).visibility = View.VISIBLE
            }
        }
    }

    private fun initPresenter() {
        presenter = ElectionGatewayPresenter(this)
    }

    private fun getGatewayTip() {
        presenter?.getGateWayTipUrl()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release its resources after the activity's own teardown.
        presenter?.onDestroy()
    }

    companion object {
        /** The toolbar's back icon closes the screen. */
        @JvmStatic
        fun onPrimaryViewClick(activity: ElectionGatewayActivity, view: View) {
            activity.finish()
        }

        /** The tip under the list opens the gateway information page. */
        @JvmStatic
        fun onSecondaryViewClick(activity: ElectionGatewayActivity, view: View) {
            activity.getGatewayTip()
        }

        /** The same tip, shown as the list's footer once the list reaches it. */
        @JvmStatic
        fun onGatewayTipFootClick(activity: ElectionGatewayActivity, view: View) {
            activity.getGatewayTip()
        }
    }
}
