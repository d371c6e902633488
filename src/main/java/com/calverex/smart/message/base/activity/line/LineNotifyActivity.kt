/*
 * Runs a settings screen with a LINE notification switch row and a row showing a pushed-device
 * count, with the data supplied by a presenter. onCreate sets the title, builds the list with two
 * row delegates, creates the presenter and asks it to refresh. onResume then queues queries for
 * the switch status and the device count. Presenter callbacks store or edit the cached menu beans
 * and rebuild the rows from them. Turning the switch on first asks the presenter for an encrypted
 * uuid, and upDateLineState then joins that uuid to an authorization URL and sends it back through
 * onSwitchChecked.
 */
package com.calverex.smart.message.base.activity.line

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.message.R
import com.calverex.smart.message.base.presenter.line.LineNotifyPresenter
import com.calverex.smart.message.base.view.ILineNotifyView
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.manager.RecyclerViewManager
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableUIDelegate
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextUIDelegate
import com.calverex.stencil.app.GlobalConfig
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.bean.MenuBean
import com.calverex.stencil.utils.ActivityUtils
import java.net.URLEncoder

class LineNotifyActivity : BaseActivity(), ILineNotifyView {

    private lateinit var presenter: LineNotifyPresenter
    /**
     * Holds the switch state last applied by upDateSwitchStatus; the switch listener compares
     * toggle events against it and ignores any that would not change it.
     */
    private var isOpenStatus = false
    private var mRecyclerViewManager: RecyclerViewManager? = null
    /**
     * The last menu list received from the presenter; the upDate* callbacks edit these beans in
     * place and re-render them, so they change nothing on screen until updateList has stored a
     * list.
     */
    private var tempMenuBeans: List<MenuBean>? = null
    /**
     * -1 means no app id; in that case nativeUrl stays empty and turning the switch on never
     * requests the encrypted uuid.
     */
    private var appId = -1
    private var nativeUrl = ""
    private val mDataList = mutableListOf<IUIItemBean>()
    private var delegateList: List<BaseUIDelegate<*, *>>? = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_line_notify)
        initToolbar()
        initMenu()
        initView()
        // The presenter must exist before initData, because initData calls presenter.refresh().
        initPresenter()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Posting to a Handler on the main looper runs both queries after onResume has returned,
        // not inside it.
        Handler().post {
            presenter.getPushSwitchStatusByType()
            presenter.getPushedDeviceCount()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    private fun initView() {
        mRecyclerViewManager = RecyclerViewManager().apply {
            init(
                findViewById(R.id.rv_line_switch),
                generateDelegate(),
                getLayoutManager()
            )
        }
    }

    private fun initMenu() {
        title = getString(R.string.thing_line_notify_service)
        setDisplayHomeAsUpEnabled()
    }

    private fun initPresenter() {
        presenter = LineNotifyPresenter(this, this)
    }

    private fun initData() {
        val resources = MicroContext.getApplication().resources
        appId = resources.getInteger(R.integer.appId)
        val appScheme = MicroContext.getApplication().getString(R.string.app_scheme)
        if (appId != -1) {
            // Fills the native URL template with the app scheme and the package name.
            nativeUrl = String.format(
                this.resources.getString(R.string.thing_native_url),
                *arrayOf<Any>(appScheme, GlobalConfig.getApplication().packageName)
            )
        }
        presenter.refresh()
    }

    /**
     * Rebuilds the rows from scratch: beans with a null or empty tag, or an unknown tag, are
     * dropped. For example, [switch tag with mode 1, count tag with subtitle "3", other tag] gives
     * an "on" switch row and a count row showing "3".
     */
    private fun covertMenuBeans(menuBeans: List<MenuBean>?) {
        mDataList.clear()
        val lineSwitchTag = "LINE_CHECK_STATUS_TAG"
        val lineCountTag = "LINE_COUNT_TAG"
        menuBeans?.also {
            if (it.isNotEmpty()) {
                for (menuBean in it) {
                    if (menuBean?.tag.isNullOrEmpty()) {
                        continue
                    }
                    when (menuBean?.tag) {
                        lineSwitchTag -> {
                            SwitchTextBean().apply {
                                text = menuBean.title
                                // switchMode 1 means on; any other value, including 2, shows the
                                // switch as off.
                                isOpen = 1 == menuBean.switchMode
                                tag = lineSwitchTag
                                mDataList.add(this)
                            }
                        }
                        lineCountTag -> {
                            SubTitleClickableBean().apply {
                                text = menuBean.title
                                // An empty subtitle is not copied, so the bean keeps its default
                                // subtitle.
                                if (!TextUtils.isEmpty(menuBean.subTitle)) {
                                    subTitle = menuBean.subTitle.toString()
                                }
                                tag = lineCountTag
                                mDataList.add(this)
                            }
                        }
                    }
                }
            }
            // When no rows result, the adapter is not notified, so the list keeps showing its
            // previous items.
            if (mDataList.size > 0) {
                updateDataNotify(mDataList)
            }
        }
    }

    private fun requestSwitchStatus() {
    }

    /**
     * Each call replaces delegateList with new delegates: one for switch rows and one for
     * clickable subtitle rows.
     */
    fun generateDelegate(): List<BaseUIDelegate<*, *>>? {
        initDelegate()
        return delegateList
    }

    private fun initDelegate() {
        delegateList = arrayListOf()
        val switchDelegate = SwitchTextUIDelegate(this).apply {
            setOnSwitchListener { bean ->
                if (isOpenStatus != bean.isOpen) {
                    if (isOpenStatus) {
                        switchCheckedStatus(false, "")
                    } else if (nativeUrl.isNotEmpty() && appId != -1) {
                        presenter.getEncryptUUid(nativeUrl, appId)
                    }
                }
            }
        }
        (delegateList as ArrayList<BaseUIDelegate<*, *>>).add(switchDelegate)
        val subTitleClickableDelegate = SubTitleClickableUIDelegate(this).apply {
            setOnTextItemClickListener {
                presenter.onItemClick()
            }
            // Styles each count row with a theme colour on the title and subtitle and a fixed 14
            // text size on the title.
            setHolderViewListener { holder, _ ->
                holder.title.setTextColor(
                    MicroContext.getApplication().resources
                        .getColor(com.calverex.smart.theme.R.color.thing_theme_color_b6_n3)
                )
                holder.title.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    this@LineNotifyActivity.resources.getDimension(com.calverex.smart.uispecs.R.dimen.ts_14)
                )
                holder.subTitle.setTextColor(
                    MicroContext.getApplication().resources
                        .getColor(com.calverex.smart.theme.R.color.thing_theme_color_b6_n3)
                )
            }
        }
        (delegateList as ArrayList<BaseUIDelegate<*, *>>).add(subTitleClickableDelegate)

    }

    fun getLayoutManager(): RecyclerView.LayoutManager? = LinearLayoutManager(this)

    private fun switchCheckedStatus(checked: Boolean, url: String) {
        presenter.onSwitchChecked(checked, url)
    }

    /**
     * If no authorization URL can be built, the switch is forced off. Otherwise the uuid is
     * appended to the URL, which ends in "&state=", so the uuid becomes the state value.
     */
    override fun upDateLineState(uuid: String) {
        val configLineUrl = getLineConfig()

        if(configLineUrl.isEmpty()){
            upDateSwitchStatus(false)
            return
        }
        switchCheckedStatus(true, StringBuffer(configLineUrl).append(uuid).toString())
    }

    @SuppressLint("NewApi")
    override fun upDateSwitchStatus(isOpen: Boolean) {
        // Stores 1 for on and 2 for off on the switch bean. isOpenStatus only changes when a bean
        // with the switch tag is present.
        val lineSwitchTag = "LINE_CHECK_STATUS_TAG"
        tempMenuBeans?.also {
            for (menuBean in tempMenuBeans!!) {
                if (menuBean.tag == lineSwitchTag) {
                    if (isOpen) {
                        menuBean.switchMode = 1
                    } else {
                        menuBean.switchMode = 2
                    }
                    isOpenStatus = isOpen
                }
            }
        }
        updateList(tempMenuBeans)

    }

    override fun updateList(list: List<MenuBean>?) {
        tempMenuBeans = list
        covertMenuBeans(list)
    }

    override fun jumpToLineDeviceActivity() {
        ActivityUtils.startActivity(
            this, Intent(this, LineDeviceManagerActivity::class.java),
            0, false
        )
    }

    private fun updateDataNotify(mList: List<IUIItemBean>) {
        // Requires initView to have run, which onCreate does before any presenter callback can
        // arrive.
        mRecyclerViewManager!!.updateDataNotify(mList)
    }
    override fun getPageName(): String? {
        return null
    }

    @SuppressLint("NewApi")
    override fun upDateCheckedDevice(size: Int) {
        // A positive size becomes the subtitle text; zero or a negative size sets an empty
        // subtitle, which covertMenuBeans then skips.
        tempMenuBeans?.also {
            for (menuBean in tempMenuBeans!!) {
                if (menuBean.tag == "LINE_COUNT_TAG") {
                    if (size > 0) {
                        menuBean.subTitle = Html.fromHtml(size.toString())
                    } else {
                        menuBean.subTitle = Html.fromHtml("")
                    }
                }
            }
        }
        updateList(tempMenuBeans)
    }

    /**
     * Returns "" when the client id, callback URL, region or base URL resource is missing, or when
     * encoding fails. Otherwise it returns base + "&client_id=" + id + "&redirect_uri=" + the
     * encoded callback + the encoded "?region=..." + "&state=".
     */
    private fun getLineConfig(): String {
            val personalCore = PersonalCore
            val clientId = personalCore.getLineNotifyClientId()
            val callbackUrl = personalCore.getLineNotifyCallbackURL()
        if (clientId.isNullOrEmpty() || callbackUrl.isNullOrEmpty()) {
            return ""
        }
        val region = presenter.getUserRegion() ?: return ""
        val regionQuery = "?region=$region"
        // Looks up the resource by name at runtime; the result is 0 when no such string exists.
        val lineUrlId = resources.getIdentifier("line_notify_url", "string", packageName)
        var lineBaseUrl = ""
        if (lineUrlId > 0) {
            lineBaseUrl = try {
                resources.getString(lineUrlId)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
        if (lineBaseUrl.isNullOrEmpty()) {
            return ""
        }
        val stringBuffer = StringBuffer(lineBaseUrl)
        try {
            val encode = URLEncoder.encode(callbackUrl, "UTF-8")
            // The whole query is encoded, so "?" and "=" become %3F and %3D and stay inside the
            // redirect_uri value. For example, callback "cb" with region "EU" gives
            // redirect_uri=cb%3Fregion%3DEU.
            val regionEncode = URLEncoder.encode(regionQuery, "UTF-8")
            val targetUrl = stringBuffer.append("&client_id=").append(clientId)
                .append("&redirect_uri=").append(encode)
                .append(regionEncode)
                .append("&state=")
                .toString()
            return targetUrl
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""

    }

    companion object {
        /**
         * The fully qualified class name, available as a tag.
         */
        val TAG : String = LineNotifyActivity::class.java.name
    }


}
