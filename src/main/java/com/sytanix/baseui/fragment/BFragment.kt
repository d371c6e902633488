/*
 * Base fragment that puts a subclass's content layout into a shared title-bar frame and builds the
 * subclass's ViewBinding by reflection. onCreateView inflates the frame. onViewCreated then runs
 * initView, which inflates and binds the content and places it under the title bar or alone in
 * llRootView, followed by initData and initListener. The title-bar getters throw unless
 * hasTitleBar() returns true. The fragment is registered with EventBus from onCreate to onDestroy,
 * and permission results go through EasyPermissions.
 */
package com.sytanix.baseui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.sytanix.baselib.utils.LogTools
import com.sytanix.baselib.utils.ReflectionTools
import com.sytanix.baseui.R
import com.sytanix.baseui.activity.BActivity
import com.sytanix.baseui.databinding.ActivityBaseTitlebarBinding
import com.sytanix.baseui.databinding.LayoutTitlebarBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

abstract class BFragment<VB : ViewBinding> : Fragment(), EasyPermissions.PermissionCallbacks {
    lateinit var binding: VB
    protected lateinit var baseBinding: ActivityBaseTitlebarBinding
    protected lateinit var titleBarBinding: LayoutTitlebarBinding

    protected val TAG = "BaseFragment_" + this.javaClass.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // titleBarBinding binds the same root as baseBinding, so both refer to one view tree;
        // binding is not set until initView runs.
        baseBinding = ActivityBaseTitlebarBinding.inflate(layoutInflater)
        titleBarBinding = LayoutTitlebarBinding.bind(baseBinding.root)
        return baseBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView creates binding first, so initData and initListener can use it.
        initView()
        initData()
        initListener()
    }

    /**
     * 使用原本自带的Titlebar
     */
    fun layoutId(): Int {
        return R.layout.activity_base_titlebar
    }

    var customContentView: View? = null

    /**
     * Every title-bar getter calls this, because without a title bar initView has emptied
     * llRootView and put the content there instead.
     */
    private fun checkHasTitleBar() {
        if (!hasTitleBar()) {
            throw IllegalArgumentException("hasTitleBar() need return true")
        }
    }

    /**
     * 实现初始化view要做的事
     */
    open fun initView() {
        // A positive layoutCustomContentId means the container is inflated, its flContent is
        // emptied and the content is added into it. binding is made from the content view, not the
        // container. If the container has no flContent, nothing is bound.
        if (layoutCustomContentId() <= 0) {
            customContentView = LayoutInflater.from(activity).inflate(layoutContentId(), null)
            customContentView?.let { createBinding(it) }
        } else {
            customContentView = LayoutInflater.from(activity).inflate(layoutCustomContentId(), null)
            val flContent = customContentView?.findViewById<FrameLayout>(R.id.flContent)
            LogTools.debug(TAG, "createBinding view:$flContent")
            flContent?.let {
                it.removeAllViews()
                val inflateView = LayoutInflater.from(activity).inflate(layoutContentId(), null)
                createBinding(inflateView)
                it.addView(inflateView)
            }
        }

        if (hasTitleBar()) {
            // With a title bar the content replaces the children of flContent and the left icon
            // finishes the host activity. Without one, llRootView is emptied and holds only the
            // content.
            baseBinding.flContent.removeAllViews()
            titleBarBinding.ivLeft.setOnClickListener {
                activity?.finish()
            }
            baseBinding.flContent.addView(customContentView)
        } else {
            baseBinding.llRootView.removeAllViews()
            baseBinding.llRootView.addView(customContentView)
        }

    }

    private fun createBinding(customContentView: View) {
        val cl = getViewBindClass()
        LogTools.debug(TAG, "createBinding cl:$cl")
        // If the class resolves to ViewBinding itself, bind is never called and binding stays
        // uninitialized, so the subclass must not read it. Any reflection failure is rethrown as
        // IllegalStateException with the underlying cause.
        if (cl.name != ViewBinding::class.java.name) {
            try {
                binding = cl.getMethod("bind", View::class.java).invoke(null, customContentView) as VB
            } catch (e: Exception) {
                e.printStackTrace()
                LogTools.debug(TAG, "binding getMethod cause:${e.cause}")
                throw IllegalStateException("Cannot create binding for ${cl.name}", e.cause ?: e)
            }
        }
    }

    /**
     * 指定是否需要使用原本自带的Titlebar 默认true
     */
    protected open fun hasTitleBar(): Boolean {
        // initView and every title-bar getter read this, so an override should keep returning the
        // same value.
        return true
    }

    /**
     * 指定内容布局
     */
    abstract fun layoutContentId(): Int

    /**
     * 这个方法指定了要加载的自定义载体 比如需要ScrollView载体 然后在view.xml 这样定义layout在 layout文件下再定义id为flContent的
     * FrameLayout即可完成
     */
    open fun layoutCustomContentId(): Int {
        // A value of 0 or less means no container, and initView inflates layoutContentId directly.
        return 0
    }

    open fun getViewBindClass(): Class<VB> {
        // ReflectionTools resolves this from this fragment's class and ViewBinding. Override this
        // method to supply the binding class directly.
        return ReflectionTools.getClassGeneric(this.javaClass, ViewBinding::class.java) as Class<VB>
    }

    /**
     * 获取titlebar
     */
    fun getTitleBar(): RelativeLayout {
        checkHasTitleBar()
        return titleBarBinding.rlTitleBar
    }


    /**
     * 获取标题
     */
    fun getTitleView(): TextView {
        checkHasTitleBar()
        return titleBarBinding.tvTitle
    }

    /**
     * 获取右边view
     */
    fun getRightView(): TextView {
        checkHasTitleBar()
        return titleBarBinding.tvRight
    }

    /**
     * 动态设置右标题的图片
     */
    fun setRightImageResource(res: Int) {
        checkHasTitleBar()
        titleBarBinding.tvRight.visibility = View.VISIBLE
        val img = resources?.getDrawable(res)
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size. The image is passed as the left drawable of tvRight.
        img?.setBounds(Rect(0, 0, img.minimumWidth, img.minimumHeight))
        titleBarBinding.tvRight.setCompoundDrawables(img, null, null, null)
    }

    /**
     * 获取左边view
     */
    fun getLeftView(): RelativeLayout {
        checkHasTitleBar()
        return titleBarBinding.rlLeft
    }

    /**
     * 获取左边标题
     */
    fun getLeftTitleView(): TextView {
        checkHasTitleBar()
        return titleBarBinding.tvLeftTitle
    }

    /**
     * 获取左边的返回图片
     */
    fun getLeftBackView(): ImageView {
        checkHasTitleBar()
        return titleBarBinding.ivLeft
    }

    fun getLlRootView(): LinearLayout {
        return baseBinding.llRootView
    }

    val llRootView: LinearLayout @JvmName("llRootViewProperty") get() = getLlRootView()

    /**
     * 控制 加载框
     */
    open fun isShowLoading(): Boolean {
        // Uses the host's setting when the host is a BActivity, otherwise false. requireActivity
        // throws when the fragment is not attached.
        return if (requireActivity() is BActivity<*>) (requireActivity() as BActivity<*>).isShowLoading() else false
    }

    /**
     * 实现初始化数据要做的事
     */
    abstract fun initData()

    /**
     * 实现加载监听
     */
    abstract fun initListener()

    open override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus refuses to register a class that has no @Subscribe method, and onMessageEvent
        // provides one. Unregistering in onDestroy ends the subscription together with the
        // fragment.
        EventBus.getDefault().register(this)
    }

    open override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing this makes EasyPermissions call back onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        LogTools.debug(TAG, "获取成功的权限$perms")
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // For [CAMERA, RECORD_AUDIO] the result is "CAMERA\nRECORD_AUDIO" once the trailing
        // newline is cut. The same text is placed in the settings dialog's rationale.
        val sb = StringBuffer()
        for (permission in perms) {
            sb.append(permission).append("\n")
        }
        // 去掉末尾的换行
        if (sb.isNotEmpty()) {
            sb.replace(sb.length - 1, sb.length, "")
        }
        LogTools.debug(TAG, sb)
        //判断用户是否点击了不再提醒，true则说明被禁止了不再提醒则跳转到弹窗，用户点击设置后修改权限
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).setRationale(getString(com.sytanix.common.resource.R.string.this_feature_requires) + sb + getString(com.sytanix.common.resource.R.string.cannot_be_used_normally)).setPositiveButton(getString(com.sytanix.common.resource.R.string.good)).setNegativeButton(getString(com.sytanix.common.resource.R.string.no)).build().show()
        }
    }


    protected fun finishSelf() {
        // isAdded skips the removal when the fragment is detached. commitAllowingStateLoss lets
        // the removal go through even after the activity has saved its state.
        if (isAdded) {
            LogTools.debug(TAG, " finishSelf:${this}")
            requireActivity().supportFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    open fun replaceRootIdFragment(fragment: Fragment) {
        // The child transaction uses llRootView's id as its container, so that id has to resolve
        // to a view inside this fragment's layout.
        childFragmentManager.beginTransaction().replace(getLlRootView().id, fragment).commitAllowingStateLoss()
    }

    //EventBus发送的对象,可根据实际需求定义类型,传递需要的参数
    class MessageEvent

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {

    }

    /**
     * 不保存实例状态
     */
    open override fun onSaveInstanceState(outState: Bundle) {
    }
}
