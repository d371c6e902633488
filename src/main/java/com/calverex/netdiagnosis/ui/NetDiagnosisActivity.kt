/*
 * The entry screen of network diagnosis. It checks connectivity once on creation and shows, under
 * the inherited toolbar, either a layout with a start button or a disconnected layout. Tapping the
 * start button opens NetDiagnosisGoingActivity and finishes this screen. It also paints the
 * container background and pads the toolbar and container with the system bar insets, so content
 * stays clear of the bars when the window draws edge to edge.
 */
package com.calverex.netdiagnosis.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.calverex.netdiagnosis.LDNetDiagnoUtils.LDNetUtil
import com.calverex.netdiagnosis.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.R as ThemeR

@Keep
class NetDiagnosisActivity : BaseToolbarActivity() {

    private fun adapterAndroid15() {
        container.setBackgroundColor(
            ContextCompat.getColor(
                this,
                ThemeR.color.thing_theme_color_b6
            )
        )

        // The toolbar's top padding takes the top system bar inset and the container's bottom
        // padding takes the bottom inset. For example, insets of 24px top and 48px bottom give
        // those two paddings. Returning CONSUMED stops the insets from being dispatched further to
        // the toolbar's children.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { _, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Set padding for views
            toolbar.setPadding(
                toolbar.paddingLeft,
                statusBars.top,
                toolbar.paddingRight,
                toolbar.paddingBottom
            )
            container.setPadding(
                container.paddingLeft,
                container.paddingTop,
                container.paddingRight,
                statusBars.bottom
            )
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun loadContent() {
        // Connectivity is read only here, so the layout is not swapped if the network changes
        // while the screen stays open.
        val isConnect = LDNetUtil.isNetworkConnected(applicationContext)
        val rootView = if (isConnect) {
            // Inflated against container to get layout params, but with attachToRoot false; the
            // view is added at the end with explicit match-parent params.
            val rootView = LayoutInflater.from(this).inflate(
                R.layout.net_diagnosis_layout_net_diagnosis,
                container,
                false
            )
            rootView.findViewById<TextView>(R.id.netDiagnosis).setOnClickListener {
                NetDiagnosisGoingActivity.start(this)
                // Finishing removes this screen, so going back from the running diagnosis does not
                // return here.
                finish()
            }

            rootView
        } else {
            val rootView = LayoutInflater.from(this).inflate(
                R.layout.net_diagnosis_layout_net_disconnect,
                container,
                false
            )

            rootView
        }

        rootView.setBackgroundColor(
            ThingTheme.getColor(this, ThemeR.color.thing_theme_color_b6)
        )
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        container.addView(rootView, layoutParams)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar.setTitle(R.string.network_diagnosis)
        // The body is added after the toolbar that the base onCreate already placed, so it appears
        // beneath the toolbar.
        loadContent()
        adapterAndroid15()
    }

    companion object {
        /**
         * Launches the screen with no extras and no extra intent flags.
         */
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, NetDiagnosisActivity::class.java)
            context.startActivity(starter)
        }
    }
}
