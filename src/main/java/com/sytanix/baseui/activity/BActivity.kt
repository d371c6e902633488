/*
 * Builds a shared screen shell with a title bar and content area, inflates each subclass's content
 * layout into it, and binds that content to a ViewBinding type found by reflection. onCreate runs
 * in a fixed order: orientation lock, inflater factory, shell inflation, handler, then initView,
 * initData and initListener, and finally EventBus registration, status bar setup and
 * ActivityCollector registration; onDestroy undoes the registrations. Text goes through
 * LanguageUtils in three places: the wrapped base context, a LangResources wrapper from
 * getResources, and an inflater factory that rewrites TextView text as views are inflated.
 * Permission results are handed to EasyPermissions, and a pending language change found in
 * onResume offers a restart dialog.
 */
package com.sytanix.baseui.activity

import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.LayoutInflaterCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.sytanix.baselib.utils.ActivityCollector
import com.sytanix.baselib.utils.AppUtils
import com.sytanix.baselib.utils.LangResources
import com.sytanix.baselib.utils.LanguageUtils
import com.sytanix.baselib.utils.LogTools
import com.sytanix.baselib.utils.ReflectionTools
import com.sytanix.baselib.utils.StatusBarUtil
import com.sytanix.baseui.R
import com.sytanix.baseui.databinding.ActivityBaseTitlebarBinding
import com.sytanix.baseui.databinding.LayoutTitlebarBinding
import com.sytanix.baseui.listener.CommonBusEvent
import com.sytanix.baseui.listener.FinishEvent
import com.sytanix.baseui.listener.OnBaseBusListener
import com.sytanix.common.DefaultBusListener
import com.sytanix.baseui.utils.ext_setLeftImageResource
import com.sytanix.baseui.view.CommonDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * VB is the binding type of the subclass's content layout. Subclasses must supply layoutContentId,
 * initData and initListener.
 */
abstract class BActivity<VB : ViewBinding> : AppCompatActivity(), EasyPermissions.PermissionCallbacks {
    /**
     * log tag
     */
    protected val TAG = "BaseActivity_${javaClass.simpleName}"

    /**
     * Holds the view that initView places into the shell: either the content layout itself or a
     * custom wrapper around it.
     */
    private var customContentView:View? = null
    /**
     * Not set anywhere in this class; subclasses store and read it only through the accessors
     * below.
     */
    private var realContentView:View? = null
    protected fun getCustomContentView() = customContentView
    protected fun setCustomContentView(customContentView: View?) { this.customContentView = customContentView }
    protected fun getRealContentView() = realContentView
    protected fun setRealContentView(realContentView: View?) { this.realContentView = realContentView }

    /**
     * handler机制初始化
     */
    lateinit var mHandler: Handler

    /**
     * 根布局，方便子类自定义根布局
     */
    protected var rootView: View? = null
    /**
     * The JvmName overrides rename the generated accessors so they do not clash on the JVM with
     * the explicit getBinding() below.
     */
    @set:JvmName("bindingSet")
    @get:JvmName("bindingProperty")
    lateinit var binding: VB

    fun getBinding(): VB = binding
    /**
     * Receives every CommonBusEvent. Setting it to null makes this activity ignore those events,
     * because of the safe call in the subscriber.
     */
    var onBaseBusListener: OnBaseBusListener? = DefaultBusListener()

    /**
     * view初始化，子类可重写
     */
    open fun initView() {
        // The default of 0 selects the plain path. The shell container is passed only for layout
        // params; with attachToRoot false, the view is added further down.
        if (layoutCustomContentId() <= 0) {
            customContentView = if (hasTitleBar()) {
                LayoutInflater.from(this).inflate(layoutContentId(), baseBinding.flContent, false)
            } else {
                LayoutInflater.from(this).inflate(layoutContentId(), baseBinding.llRootView, false)
            }
            customContentView?.let { createBinding(it) }
        } else {
            // Wrapper path: the custom layout is inflated without a parent, and the content layout
            // is inflated into its flContent. If the wrapper has no flContent, the content layout
            // is never inflated and binding stays unset.
            customContentView = LayoutInflater.from(this).inflate(layoutCustomContentId(), null)
            val flContent = customContentView?.findViewById<FrameLayout>(R.id.flContent)
            if (flContent != null) {
                flContent.removeAllViews()
                val contentView = LayoutInflater.from(this).inflate(layoutContentId(), null)
                createBinding(contentView)
                flContent.addView(contentView)
            }
        }
        // With a title bar, the view goes into flContent and tapping the left area finishes the
        // activity. Without one, it replaces every child of llRootView.
        if (hasTitleBar()) {
            baseBinding.flContent.removeAllViews()
            titleBarBinding.rlLeft.setOnClickListener { finish() }
            baseBinding.flContent.addView(customContentView)
        } else {
            baseBinding.llRootView.removeAllViews()
            baseBinding.llRootView.addView(customContentView)
        }
    }

    /**
     * 子类进行数据初始化
     */
    abstract fun initData()

    /**
     * 子类进行事件监听
     */
    abstract fun initListener()

    /**
     * Finds VB from the runtime class through ReflectionTools, and the result is cast unchecked.
     * Override this to return the binding class directly.
     */
    open fun getViewBindClass():Class<VB> = ReflectionTools.getClassGeneric(javaClass, ViewBinding::class.java) as Class<VB>

    /**
     * When getViewBindClass yields the ViewBinding interface itself, binding stays unset. Reading
     * it then throws UninitializedPropertyAccessException. A failing bind call throws here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun createBinding(contentView:View) {
        val vBindClass = getViewBindClass()
        if (vBindClass.name != ViewBinding::class.java.name) {
            try {
                // Calls the static bind(View) method that each generated binding class has. The
                // receiver is null because the method is static.
                binding = vBindClass.getMethod("bind", View::class.java).invoke(null, contentView) as VB
            } catch (e: Exception) {
                e.printStackTrace()
                LogTools.debug(TAG, "binding getMethod cause:${e.cause}")
                // Rethrows with e.cause when there is one, so the exception thrown inside bind
                // surfaces instead of the reflection wrapper around it.
                throw IllegalStateException("Cannot create binding for ${vBindClass.name}", e.cause ?: e)
            }
        }
    }

    protected lateinit var baseBinding:ActivityBaseTitlebarBinding
    /**
     * Bound from the same root as baseBinding, so the title bar views are part of
     * activity_base_titlebar.
     */
    protected lateinit var titleBarBinding: com.sytanix.baseui.databinding.LayoutTitlebarBinding

    fun layoutId() = R.layout.activity_base_titlebar

    abstract fun layoutContentId():Int
    /**
     * Return a positive layout id to wrap the content in a custom layout that contains an
     * flContent FrameLayout.
     */
    open fun layoutCustomContentId():Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Locks the screen to portrait unless the starting intent sets
        // "cannotRequestedOrientation" to true.
        if (!intent.getBooleanExtra("cannotRequestedOrientation", false)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Must run before super.onCreate. AppCompat installs its own factory there, and a
        // LayoutInflater accepts only one Factory2; setting a second one throws
        // IllegalStateException.
        setFactory2()
        super.onCreate(savedInstanceState)
        baseBinding = ActivityBaseTitlebarBinding.inflate(layoutInflater)
        titleBarBinding = LayoutTitlebarBinding.bind(baseBinding.root)
        setContentView(baseBinding.root)
        rootView = baseBinding.root
        mHandler = Handler(Looper.getMainLooper())
        // initView runs first, so binding and the title bar views are ready when initData and
        // initListener run.
        initView()
        initData()
        initListener()
        // EventBus registration needs at least one @Subscribe method, and the onMessageEvent
        // overloads below provide them.
        EventBus.getDefault().register(this)
        initStatusBar()
        ActivityCollector.addActivity(this, javaClass)
        LogTools.debug(TAG, "base onCreate:$this")
    }

    private fun setFactory2() {//通过 LanguageUtils 重新设置 TextView 的文字资源
        LayoutInflaterCompat.setFactory2(layoutInflater, object : LayoutInflater.Factory2 {

            // Returns null here; only the four-argument variant below creates views.
            override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
                return null
            }

            override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
                val inflater = LayoutInflater.from(context)
                // If no AppCompatActivity can be found from the context, it returns null and the
                // inflater falls back to its own view creation, without any text rewrite.
                val activity = if (parent == null) {
                    context as? AppCompatActivity
                } else {
                    parent.context as? AppCompatActivity
                } ?: return null

                val delegate = activity.delegate
                // Reads only the resource id behind android:text, so the translated string can be
                // looked up after the view is created.
                val array = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
                // AppCompat's delegate creates the framework and compat widgets. Names with a dot
                // after the first character (fully qualified custom views) fall back to
                // inflater.createView. Any other name yields null, and the inflater then creates
                // it without the rewrite.
                val view = delegate.createView(parent, name, context, attrs) ?: if (name.indexOf('.') > 0) {
                    try {
                        inflater.createView(name, null, attrs)
                    } catch (e: ClassNotFoundException) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
                if (view is TextView) {
                    // An id of 0 means the text was absent or a literal string, so nothing is
                    // replaced.
                    val resourceId = array.getResourceId(0, 0)
                    if (resourceId != 0) {
                        @Suppress("NAME_SHADOWING") val view = view
                        val string = LanguageUtils.getString(this@BActivity, resourceId)
                        // An empty result from LanguageUtils leaves the text set by normal
                        // inflation.
                        if (string.isNotEmpty()) {
                            view.text = string
                        }
                    }
                }
                array.recycle()

                return view
            }

        })
    }

    /**
     * Wraps the base context so that resources resolve in the language chosen through
     * LanguageUtils.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageUtils.attachBaseContext(newBase))
    }

    /**
     * Override to return false to drop the title bar. Every title bar getter below then throws
     * IllegalArgumentException through checkHasTitleBar.
     */
    protected open fun hasTitleBar() = true

    private fun checkHasTitleBar() {
        if (!hasTitleBar()) {
            throw IllegalArgumentException("hasTitleBar() need return true")
        }
    }

    fun getTitleBar(): RelativeLayout {
        checkHasTitleBar()
        return titleBarBinding.rlTitleBar
    }

    /**
     * The JvmName on this and the similar properties avoids a JVM clash with the explicit getter
     * functions.
     */
    val titleBar: RelativeLayout @JvmName("titleBarProperty") get() = getTitleBar()

    fun getBottomTitleView(): TextView {
        checkHasTitleBar()
        return titleBarBinding.tvBottomTitle
    }

    open fun getTitleView(): TextView {
        checkHasTitleBar()
        return titleBarBinding.tvTitle
    }

    val titleView: TextView @JvmName("titleViewProperty") get() = getTitleView()

    /**
     * Has a side effect on each call: it hides tvTitle and shows tvTitle2. Merely reading
     * titleView2 switches which title is visible.
     */
    open fun getTitleView2(): TextView {
        checkHasTitleBar()
        getTitleView().visibility = View.GONE
        titleBarBinding.tvTitle2.visibility = View.VISIBLE
        return titleBarBinding.tvTitle2
    }

    val titleView2: TextView @JvmName("titleView2Property") get() = getTitleView2()

    /**
     * Like getTitleView2, every call hides tvTitle and shows tvSecondTitle.
     */
    open fun getSecondTitleView(): TextView {
        checkHasTitleBar()
        getTitleView().visibility = View.GONE
        titleBarBinding.tvSecondTitle.visibility = View.VISIBLE
        return titleBarBinding.tvSecondTitle
    }

    val secondTitleView: TextView @JvmName("secondTitleViewProperty") get() = getSecondTitleView()

    fun getRightImageView(): ImageView {
        checkHasTitleBar()
        return titleBarBinding.ivRight
    }

    fun getRightView(): TextView {
        checkHasTitleBar()
        return titleBarBinding.tvRight
    }

    val rightView: TextView @JvmName("rightViewProperty") get() = getRightView()

    /**
     * 设置右边文字控件的图片
     */
    fun setRightImageResource(res: Int) {
        // Makes tvRight visible and shows the image through ext_setLeftImageResource.
        checkHasTitleBar()
        titleBarBinding.tvRight.visibility = View.VISIBLE
        titleBarBinding.tvRight.ext_setLeftImageResource(res)
    }

    fun getLeftView(): RelativeLayout {
        checkHasTitleBar()
        return titleBarBinding.rlLeft
    }

    val leftView: RelativeLayout @JvmName("leftViewProperty") get() = getLeftView()

    fun getLeftTitleView(): TextView {
        checkHasTitleBar()
        return titleBarBinding.tvLeftTitle
    }

    fun getLeftBackIv(): ImageView {
        checkHasTitleBar()
        return titleBarBinding.ivLeft
    }

    /**
     * Returns the same ivLeft view as getLeftBackIv.
     */
    fun getLeftBackView(): ImageView {
        checkHasTitleBar()
        return titleBarBinding.ivLeft
    }

    /**
     * Needs no title bar check, so it works in both layouts.
     */
    fun getLlRootView(): LinearLayout = baseBinding.llRootView

    /**
     * 设置状态栏主题
     * 默认为黑主题
     * 需要修改子类重写
     */
    open fun initStatusBar() {
        StatusBarUtil.darkMode(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        ActivityCollector.removeActivity(this)
        // Drops all pending posts on mHandler so none run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        LogTools.debug(TAG, "base onDestroy:$this")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogTools.debug(TAG, "base onSaveInstanceState:$this")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions then calls back into onPermissionsGranted or onPermissionsDenied on this
        // activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        LogTools.debug(TAG, "获取成功的权限$perms")
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Joins the denied permissions with newlines and trims the trailing one; for example,
        // ["A","B"] becomes "A\nB".
        val buffer = StringBuffer()
        for (permission in perms) {
            buffer.append(permission).append("\n")
        }
        buffer.replace(buffer.length - 1, buffer.length, "")
        // A toast and the settings dialog appear only when at least one permission is permanently
        // denied; otherwise nothing is shown.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Toast.makeText(this, getString(com.sytanix.common.resource.R.string.permission_denied) + buffer +
                    getString(com.sytanix.common.resource.R.string.and_no_longer_ask), Toast.LENGTH_SHORT).show()
            AppSettingsDialog.Builder(this)
                    .setRationale(getString(com.sytanix.common.resource.R.string.this_feature_requires) + buffer + getString(com.sytanix.common.resource.R.string.cannot_be_used_normally))
                    .setPositiveButton(getString(com.sytanix.common.resource.R.string.good))
                    .setNegativeButton(getString(com.sytanix.common.resource.R.string.no))
                    .build().show()
        }
    }

    class MessageEvent

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonBusEvent) {
        // Runs on the main thread and passes this activity along with the event's type and
        // message.
        onBaseBusListener?.onBaseBus(this, event.type, event.message)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FinishEvent) {
        // Every registered BActivity receives this, so posting a FinishEvent closes them all.
        finish()
    }

    open fun isShowLoading(): Boolean = false

    override fun onResume() {
        super.onResume()
        // While languageChange is non-null, each resume shows the dialog with the message tip +
        // "(" + language + ")". Only cancelling clears it.
        if (LanguageUtils.languageChange != null) {
            LanguageUtils.languageChange!!.language.let { language ->
                showLanguageDiffDialog(language, LanguageUtils.languageChange!!.tip + "(" + LanguageUtils.languageChange!!.language + ")")
            }
        }
    }

    /**
     * 替换跟布局的fragment
     */
    open fun replaceRootIdFragment(fragment: Fragment) {
        // Uses rootView's id as the container id; 0 is used only when rootView is null.
        supportFragmentManager.beginTransaction().replace(rootView?.id ?: 0, fragment).commitAllowingStateLoss()
    }

    open fun getLoadingTextView(): TextView = TextView(this)

    override fun getResources(): Resources {
        // Creates a new LangResources wrapper on every call, around the resources from the base
        // implementation.
        return LangResources(super.getResources(), this)
    }

    /**
     * 语言不一致弹窗
     */
    private fun showLanguageDiffDialog(key: String, message: String) {
        // Confirming dismisses the dialog, finishes every BActivity through FinishEvent, saves the
        // new language key, restarts the app and then kills the current process.
        CommonDialog.Builder(this)
                .setContent(message)
                .setCanceledOnTouchOutside(false)
                .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                    override fun onClick(dialog: Dialog) {
                        dialog.dismiss()
                        EventBus.getDefault().post(FinishEvent())
                        LanguageUtils.updateLanguage(key)
                        AppUtils.restartApp(this@BActivity)
                        //重启后结束当前进程
                        android.os.Process.killProcess(android.os.Process.myPid())
                    }
                })
                .setOnCancelListener(object : CommonDialog.OnCancelListener {
                    override fun onClick(dialog: Dialog) {
                        dialog.dismiss()
                        LanguageUtils.languageChange = null
                    }
                })
                .create().show()
    }
}
