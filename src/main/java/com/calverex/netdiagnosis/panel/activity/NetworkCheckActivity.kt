/*
 * startCheck adds the phone row and the cached device's cloud and LAN rows synchronously, then a
 * Wi-Fi signal request finishes the run asynchronously, unless no cached device is found. The rows
 * live in the items list shared by add, showResult and ItemAdapter, and showResult derives the
 * overall state from every row. The log presenter is created in onCreate and answers through the
 * three INetworkCheckView callbacks, each of which moves its work to the UI thread.
 */
package com.calverex.netdiagnosis.panel.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.netdiagnosis.LDNetDiagnoUtils.LDNetUtil
import com.calverex.netdiagnosis.R
import com.calverex.netdiagnosis.databinding.PanelActivityNetworkCheckBinding
import com.calverex.netdiagnosis.panel.presenter.ObtainLogByLanPresenter
import com.calverex.netdiagnosis.panel.view.INetworkCheck
import com.calverex.netdiagnosis.ui.NetDiagnosisUploadActivity
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.WifiSignalListener
import com.calverex.smart.utils.ProgressUtil
import java.io.File

/**
 * The device network check, opened from the device detail page with the device's id under
 * "devId": the phone's network, the device's cloud and LAN links and its Wi-Fi signal, each a row
 * of the list, then the overall result. When the check fails for a device the phone reaches on the
 * LAN, Upload device log fetches the device's log over the LAN (ObtainLogByLanPresenter, which
 * starts fetching it in the background at once) and opens it on the log's share page.
 */
class NetworkCheckActivity : AppCompatActivity(), INetworkCheck.INetworkCheckView {

    /**
     * One row of the list: ok counts toward the overall result, and detail is the text shown under
     * the title.
     */
    private class CheckItem(val title: String, val ok: Boolean, val detail: String)

    private lateinit var binding: PanelActivityNetworkCheckBinding
    private val items = mutableListOf<CheckItem>()
    private var devId: String? = null
    private lateinit var logPresenter: ObtainLogByLanPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PanelActivityNetworkCheckBinding.inflate(layoutInflater)
        setContentView(binding.root)
        devId = intent.getStringExtra("devId")
        (binding.actionBarLayout as Toolbar).setNavigationOnClickListener { finish() }
        binding.rvRecyclerNetCheck.layoutManager = LinearLayoutManager(this)
        binding.rvRecyclerNetCheck.adapter = ItemAdapter()
        binding.btnCheckAgain.setOnClickListener { startCheck() }
        // Created before the first startCheck because showResult reads logPresenter.isLocalOnline.
        // The presenter is handed the intent along with this page as its view.
        logPresenter = ObtainLogByLanPresenter(this, intent, this)
        // A tap passes true, while the automatic fetch in showResult passes false.
        binding.tvUploadLog.setOnClickListener { logPresenter.isVoluntaryObtainDeviceLog(true) }
        startCheck()
    }

    private fun startCheck() {
        // Clearing first lets Check again start from an empty list. The adapter hears of the
        // wholesale change before new rows are inserted one by one.
        items.clear()
        binding.rvRecyclerNetCheck.adapter?.notifyDataSetChanged()
        binding.rlChecking.visibility = View.VISIBLE
        binding.rlCheckResult.visibility = View.GONE
        binding.btnCheckAgain.visibility = View.GONE
        binding.tvUploadLog.visibility = View.GONE
        binding.tvNetState.setText(R.string.panel_network_checking)
        // Spins the indicator once a second around its own centre, without end, until showResult
        // clears the animation.
        binding.ivRorateLine.startAnimation(
            RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 1000
                repeatCount = Animation.INFINITE
                interpolator = LinearInterpolator()
            })

        val phone = LDNetUtil.isNetworkConnected(applicationContext)
        add(R.string.panel_network_check_phone, phone)
        val bean = BusinessInjectManager.getInstance().deviceCoreCache.getDeviceBean(devId)
        // A missing bean counts as offline for both links, because == true turns a null into a
        // failed row.
        add(R.string.panel_network_check_cloud, bean?.isCloudOnline == true)
        add(R.string.panel_network_check_lan, bean?.isLocalOnline == true)
        // With no cached device there is no signal to ask for, so the result shows at once. The
        // three rows, with cloud and LAN failed, then give an abnormal state.
        if (bean == null) {
            showResult()
            return
        }
        // Both callbacks post to the UI thread before touching items or views, so the list and its
        // adapter are changed only there.
        ThingHomeSdk.newDeviceInstance(devId).requestWifiSignal(object : WifiSignalListener {
            override fun onSignalValueFind(signal: String?) {
                runOnUiThread {
                    // A signal of "-55" shows as -55dBm, while a null signal becomes a failed row
                    // with the default failed text.
                    add(R.string.panel_network_check_signal, signal != null, if (signal != null) "${signal}dBm" else null)
                    showResult()
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                runOnUiThread {
                    // The error message becomes the row's detail. When it is null, add falls back
                    // to the failed text.
                    add(R.string.panel_network_check_signal, false, errorMsg)
                    showResult()
                }
            }
        })
    }

    private fun add(title: Int, ok: Boolean, detail: String? = null) {
        // An explicit detail wins over the default, and otherwise the text follows ok.
        val text = detail ?: getString(if (ok) R.string.panel_network_check_ok else R.string.panel_network_check_failed)
        items.add(CheckItem(getString(title), ok, text))
        // Notifies only the new last position, so rows appear one at a time.
        binding.rvRecyclerNetCheck.adapter?.notifyItemInserted(items.size - 1)
    }

    private fun showResult() {
        // The signal answer can arrive after the page has begun finishing, and returning then
        // leaves the views untouched.
        if (isFinishing) return
        binding.ivRorateLine.clearAnimation()
        binding.rlChecking.visibility = View.GONE
        binding.rlCheckResult.visibility = View.VISIBLE
        // One failed row makes the whole result abnormal. For example, phone ok, cloud ok and LAN
        // failed gives the abnormal icon and text.
        val ok = items.all { it.ok }
        binding.ivPanelCheckNetResultIv.setImageResource(
            if (ok) R.drawable.panel_network_check_ok else R.drawable.panel_network_check_abnormal)
        binding.tvNetState.setText(if (ok) R.string.panel_network_normal else R.string.panel_network_abnormal)
        binding.btnCheckAgain.visibility = View.VISIBLE
        // The upload link and the background log fetch start only on an abnormal result, and only
        // when the presenter reports the device reachable on the LAN.
        if (!ok && logPresenter.isLocalOnline) {
            binding.tvUploadLog.visibility = View.VISIBLE
            logPresenter.isVoluntaryObtainDeviceLog(false)
        }
    }

    override fun showUploadLoading(message: String?) {
        runOnUiThread { ProgressUtil.showLoading(this, message) }
    }

    override fun showBizToast(message: String?) {
        runOnUiThread {
            ProgressUtil.hideLoading()
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A null or non-regular file gives the failure toast. Otherwise the whole file is read as text
     * and opened on the upload page, unless this page is finishing.
     */
    override fun receiveDeviceLogResult(logFile: File?, code: Int) {
        runOnUiThread {
            ProgressUtil.hideLoading()
            if (logFile == null || !logFile.isFile) {
                Toast.makeText(this, R.string.device_network_obtain_log_failed, Toast.LENGTH_SHORT).show()
            } else if (!isFinishing) {
                NetDiagnosisUploadActivity.start(this, logFile.readText())
            }
        }
    }

    override fun onDestroy() {
        ProgressUtil.hideLoading()
        // Guards against onDestroy running before onCreate got as far as creating the presenter.
        if (::logPresenter.isInitialized) logPresenter.onDestroy()
        super.onDestroy()
    }

    private inner class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Each holder is a bare ViewHolder, so the two text views are looked up by id on every
         * bind.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.panel_item_network_check, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            holder.itemView.findViewById<TextView>(R.id.tv_check_title).text = item.title
            holder.itemView.findViewById<TextView>(R.id.tv_check_result).text = item.detail
        }

        override fun getItemCount() = items.size
    }
}
