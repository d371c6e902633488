/*
 * Hosts a dialog fragment whose layout binding and view models are found from the subclass's
 * generic arguments. onCreateView inflates getLayoutId() and binds it through the binding class's
 * static bind(View). onViewCreated then builds the view models before calling initView, initData
 * and initListener in that order. Each view model's actionState is observed for the view's
 * lifetime and sent to the showLoading, dismissLoading and showError hooks. The instance is
 * registered with EventBus from onCreate to onDestroy, and permission results go through
 * EasyPermissions into the granted and denied handlers.
 */
package com.sytanix.baseui.fragment.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.sytanix.baselib.bean.CallControl
import com.sytanix.baselib.utils.LogTools
import com.sytanix.baselib.utils.ReflectionTools
import com.sytanix.baseui.mvvm.base.BaseViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * 基础fragment类
 */
abstract class BaseDialogFragment<VM : ViewModel, VB : ViewBinding> : DialogFragment(), EasyPermissions.PermissionCallbacks {
    protected lateinit var mViewModel: VM

    /**
     * Holds the main view model and the extra ones under their exact runtime class, so
     * getViewModel(Class) finds them only by that same class, not by a superclass or subclass.
     */
    private val viewModelMap = HashMap<Class<out ViewModel>, ViewModel>()

    lateinit var binding: VB

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // View models must exist and be observed before the init hooks run, since those hooks may
        // read mViewModel or call getViewModel(Class).
        createViewModel()
        super.onViewCreated(view, savedInstanceState)

        //初始化View
        initView()

        //初始化数据
        initData()

        //初始化监听
        initListener()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //设置属性
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(true)

        createBinding()

        //创建并返回当前Fragment所使用的View
        return binding.root
    }

    /**
     * 创建并绑定binding
     */
    private fun createBinding() {
        // Inflated with no parent; the bound root is what onCreateView hands back as the
        // fragment's view.
        var view = LayoutInflater.from(activity).inflate(getLayoutId(), null)
        val vbCl = getViewBindClass()
        LogTools.debug(TAG, "createBinding cl:$vbCl")
        // If the generic lookup yields ViewBinding itself, or bind fails and is only logged,
        // binding stays unset, so subclasses must pass a generated binding class as their second
        // type argument.
        if (vbCl.name != ViewBinding::class.java.name) {
            try {
                // Generated binding classes expose a static bind(View), so it is invoked with a
                // null receiver.
                val method = vbCl.getMethod("bind", View::class.java)
                @Suppress("UNCHECKED_CAST")
                binding = method.invoke(null, view) as VB
            } catch (e: Exception) {
                e.printStackTrace()
                LogTools.debug(TAG, "binding getMethod cause:${e.cause}")
            }
        }
    }

    private fun createViewModel() {
        mViewModel = getViewModel()
        // createViewModel runs on every onViewCreated; clearing first keeps entries from an
        // earlier view from tripping the duplicate check below.
        viewModelMap.clear()
        viewModelMap[mViewModel.javaClass] = mViewModel
        for (value in getViewModels()) {
            // A class listed twice, or the main view model's class listed again in getViewModels,
            // throws IllegalArgumentException.
            if (viewModelMap.keys.contains(value)) {
                throw IllegalArgumentException("already have $value")
            }
            // NewInstanceFactory builds each instance through the no-arg constructor, and the
            // fragment's ViewModelStore keeps it until the fragment is destroyed.
            viewModelMap[value] = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(value)
        }

        //状态变化
        for (value in viewModelMap.values) {
            (value as BaseViewModel).actionState.observe(viewLifecycleOwner) {
                // Every view model must extend BaseViewModel or the cast throws; observers are
                // bound to viewLifecycleOwner and stop when the view is destroyed, and statuses
                // other than the three below are ignored.
                when (it.actionStatus) {
                    BaseViewModel.ActionStatus.SHOWLOADING -> {
                        showLoading(it.callControl)
                    }
                    BaseViewModel.ActionStatus.DISMISSLOADING -> {
                        dismissLoading(it.errorMessage, it.errorCode, it.callControl)
                    }
                    BaseViewModel.ActionStatus.SHOWERROR -> {
                        showError(it.errorMessage, it.errorCode, it.callControl)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    open fun getViewModels(): ArrayList<Class<out ViewModel>> = ArrayList()

    /**
     * Empty hooks fed by actionState; override them to show loading and error UI.
     */
    open fun showLoading(callControl: CallControl) {}

    open fun showError(errorMsg: String, errorCode: Int, callControl: CallControl) {}

    open fun dismissLoading(errorMsg: String, errorCode: Int, callControl: CallControl) {}

    //初始化状态
    abstract fun initView()

    //初始化数据
    abstract fun initData()

    //初始化监听数据
    abstract fun initListener()

    /**
     * Works only after onViewCreated has filled the map, and only for the main class or a class
     * from getViewModels.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> getViewModel(clazz: Class<T>): T {
        return viewModelMap[clazz] as T
    }

    @Suppress("UNCHECKED_CAST")
    private fun getViewModel(): VM {
        // This uses the same factory and store as the extra view models.
        return ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(getViewModelClass())
    }

    open fun getViewModelClass(): Class<VM> {
        return ReflectionTools.getClassGeneric(javaClass, ViewModel::class.java) as Class<VM>
    }

    open fun getViewBindClass(): Class<VB> {
        return ReflectionTools.getClassGeneric(javaClass, ViewBinding::class.java) as Class<VB>
    }

    protected val TAG: String = "BaseFragment_${javaClass.simpleName}"

    //布局id
    abstract fun getLayoutId(): Int

    //可以用来传递events
    class MessageEvent

    /**
     * Registration here pairs with unregister in onDestroy, so events arrive for the whole
     * fragment lifetime, even while no view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {}

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions splits the result and calls onPermissionsGranted or onPermissionsDenied
        // on this object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        LogTools.debug(TAG, "获取成功的权限" + perms)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Joins the names one per line and then drops the last newline, e.g. [CAMERA,
        // RECORD_AUDIO] becomes "CAMERA\nRECORD_AUDIO".
        val sb = StringBuffer()
        for (str in perms) {
            sb.append(str)
            sb.append("\n")
        }
        sb.replace(sb.length - 1, sb.length, "")

        //用户选择了不再询问是，缺少必须的权限，就引导用户去设置界面给APP开启权限
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Only when some permission was denied with "don't ask again" is the user told and
            // offered the app settings screen; a plain denial does nothing here.
            Toast.makeText(
                activity,
                getString(com.sytanix.common.resource.R.string.permission_denied) + sb + getString(com.sytanix.common.resource.R.string.and_no_longer_ask),
                Toast.LENGTH_SHORT
            ).show()

            AppSettingsDialog.Builder(this)
                .setRationale(getString(com.sytanix.common.resource.R.string.this_feature_requires) + sb + getString(com.sytanix.common.resource.R.string.cannot_be_used_normally))
                .setPositiveButton(getString(com.sytanix.common.resource.R.string.good))
                .setNegativeButton(getString(com.sytanix.common.resource.R.string.no))
                .build()
                .show()
        }
    }
}
