/*
 * Implements many unrelated single-method callbacks in one class, each forwarding to or acting on
 * the target given at construction. Most methods cast target to the one type they serve, so an
 * instance works only for the interface that matches its target. execute, listenerBind and the
 * two-argument bdpdqbp also switch on kind to choose among targets. Some methods hold logic of
 * their own: a bottom-sheet drag-handle state step, FLAC time scaling, returning subtitle buffers
 * under a lock, gateway and lightning search handling, and a cached, error-wrapped service script
 * loader.
 */
package app.callbacks

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.d_2
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.recyclerview.widget.RecyclerView
import chip.devicecontroller.ChipTLVType
import com.facebook.cache.common.CacheKey
import com.facebook.common.internal.Predicate
import com.facebook.imagepipeline.core.ImagePipeline
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.decoder.OutputBuffer
import com.google.android.exoplayer2.decoder.SimpleDecoder
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor
import com.google.android.exoplayer2.extractor.mp4.Track
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder
import com.google.android.exoplayer2.text.SubtitleOutputBuffer
import com.google.android.exoplayer2.util.Util
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.common.base.Function
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.more.GZLMoreSettingActivity
import com.zenlanex.smart.gzlminiapp.core.more.GZLPermissionChoiceActivity
import com.zenlanex.smart.gzlminiapp.core.more.SettingPermissionAdapter
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment
import com.tencent.ai.tvs.web.TVSWebController
import com.tencent.ai.tvs.web.tms.TMSWebView
import com.tencent.ai.tvs.web.tms.a_2
import com.calverex.device.base.info.activity.IconChooseActivity
import com.calverex.device.base.info.adapter.IconChooseAdapter
import com.calverex.device.base.info.api.custom.callback.IUpdateDevImageCallBack
import com.calverex.device.base.info.viewmodel.DevEditViewModel
import com.calverex.evaluation.activity.EvaluationDeviceActivity
import com.calverex.evaluation.adapter.EvaluationChooseAdapter
import com.calverex.netdiagnosis.ui.NetDiagnosisActivity
import com.calverex.sdk.aistream.ai.AiChatActivity
import com.calverex.sdk.ble.core.manager.qddqppb
import com.calverex.sdk.bluetooth.bddppbd
import com.calverex.sdk.bluetooth.pbdqqdq
import com.calverex.sdk.bluetooth.pqqqddq
import com.calverex.sdk.bluetooth.qpqbpdp
import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.family.main.view.adapter.role.cell.switch_.SwitchTextDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.switch_.SwitchTextViewHolder
import com.calverex.smart.family.main.view.adapter.role.cell.title.TitleDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.title.TitleViewHolder
import com.calverex.smart.home.sdk.api.IGwSearchListener
import com.calverex.smart.home.sdk.api.IThingLightningSearchListener
import com.calverex.smart.home.sdk.bean.LightningSearchBean
import com.calverex.smart.uispec.list.operate.IOperator
import com.calverex.smart.widget.toast.ThingToast
import com.calverex.smart.widget.utils.ToastUtils
import com.tuya.lock.demo.common.utils.DialogUtils
import java.io.File
import unnamed.CustomRequestBusiness
import unnamed.GatewaySearchManager
import unnamed.LightningSearchManager
import util.DebugLogger

/**
 * Both fields are fixed at construction, so one instance serves one role for its lifetime. A
 * mismatched target or kind shows up as a ClassCastException when the callback fires, not when the
 * object is built.
 */
class MultiCallback(@JvmField val target: Any, @JvmField val kind: Int) :
    IOperator, ToastUtils.CallBack, DialogUtils.NumberCallback, IGwSearchListener,
    IThingLightningSearchListener, CallbackToFutureAdapter.Resolver<Any?>, ChipTLVType.ArrayDecodeMapMethod,
    Predicate<CacheKey>, SynchronizationGuard.CriticalSection<Any?>, BinarySearchSeeker.SeekTimestampConverter,
    Function<Track?, Track?>, OutputBuffer.Owner<OutputBuffer>, AccessibilityViewCommand,
    ComponentFactory<Any?>, SettingPermissionAdapter.OnItemClickListener, IJSProvider,
    TMSWebView.ShowDialogListener, IconChooseAdapter.ItemClickListener, IUpdateDevImageCallBack,
    EvaluationChooseAdapter.EvaluationChooseAdapterListener, OnApplyWindowInsetsListener,
    ActivityResultCallback<Uri?>, qpqbpdp.pdqppqb, pqqqddq, pbdqqdq.bqqppqq {

    /**
     * Returns false without showing anything when the controller has no e listener. Otherwise it
     * returns showDialog's result, passing the system OK string as okText and null for the last
     * two arguments.
     */
    override fun a(title: String?, message: String?, listener: a_2?): Boolean {
        val controller = target as TVSWebController
        val okText = controller.a.resources.getString(android.R.string.ok)
        val eventListener = controller.e
        return eventListener != null && eventListener.showDialog(title, message, okText, listener, null, null)
    }

    /**
     * Identity mapping: the track comes back unchanged.
     */
    override fun apply(track: Track?): Track? {
        val extractor = target as FragmentedMp4Extractor
        return track
    }

    override fun b(result: Uri?) {
        AiChatActivity.m(target as AiChatActivity, result)
    }

    override fun bdpdqbp() {
        (target as pbdqqdq).qqpdpbp()
    }

    /**
     * Ignores the container and returns the target, so each call hands out the same preset
     * instance.
     */
    override fun c(container: ComponentContainer): Any? = target

    /**
     * Does nothing and returns false when dragHandleView.c is false; otherwise it sets the next
     * state on bottomSheetBehavior and returns true.
     */
    override fun d(view: View): Boolean {
        val dragHandleView = target as BottomSheetDragHandleView
        val id = BottomSheetDragHandleView.e
        if (!dragHandleView.c) return false
        val bottomSheetBehavior = dragHandleView.a
        val skipHalfExpanded = bottomSheetBehavior.b
        val currentState = bottomSheetBehavior.L
        // Default is 3. From 4 the result is 6, or 3 when skipHalfExpanded is true. From 3 it is
        // 6, or 4 when skipHalfExpanded is true. From any other state it is 4 when
        // dragHandleView.d is false and stays 3 otherwise. For example, currentState 3 with
        // skipHalfExpanded false gives 6.
        var newState = 3
        if (currentState != 4) {
            if (currentState == 3) {
                newState = if (!skipHalfExpanded) 6 else 4
            } else if (!dragHandleView.d) {
                newState = 4
            }
        } else if (!skipHalfExpanded) {
            newState = 6
        }
        bottomSheetBehavior.b(newState)
        return true
    }

    /**
     * Schedules a d_2 task that holds the observable and the completer on CameraXExecutors.d() and
     * returns at once. The returned label has the form "<observable> [fetch@123456]", where the
     * number is SystemClock.uptimeMillis() at the time of the call.
     */
    override fun e(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val observable = target as LiveDataObservable<*>
        CameraXExecutors.d().execute(d_2(4, observable, completer))
        return "$observable [fetch@${SystemClock.uptimeMillis()}]"
    }

    /**
     * kind picks the work. 9 returns ClientHealthMetricsStore.c(), 10 returns
     * EventStore.cleanUp(), and 11 calls the Uploader's i.a(). Every other value treats target as
     * a WorkInitializer. Kind 11 and the default case return null.
     */
    override fun execute(): Any? = when (kind) {
        9 -> (target as ClientHealthMetricsStore).c()
        10 -> (target as EventStore).cleanUp()
        11 -> {
            (target as Uploader).i.a()
            null
        }
        else -> {
            val wi = target as WorkInitializer
            // Passes each TransportContext from wi.b.Z() to wi.c.b with 1 as the second argument;
            // an empty result does nothing.
            for (context in wi.b.Z() as Iterable<TransportContext>) {
                wi.c.b(context, 1)
            }
            null
        }
    }

    /**
     * Multiplies before dividing, so sub-second time isn't truncated away. For example, timeUs
     * 2,500,000 with fsm.e 44,100 gives 110,250. The product must fit in a Long. The result goes
     * to Util.j along with 0 and fsm.j - 1.
     */
    override fun f(timeUs: Long): Long {
        val fsm = target as FlacStreamMetadata
        return Util.j(timeUs * fsm.e / 1000000L, 0L, fsm.j - 1L)
    }

    override fun g(buffer: OutputBuffer) {
        val subtitleDecoder: SimpleDecoder<*, SubtitleOutputBuffer, *> = target as SimpleSubtitleDecoder
        val subtitleOutputBuffer = buffer as SubtitleOutputBuffer
        // Holds subtitleDecoder.b while the cleared buffer goes back into f at index h and h is
        // incremented. notify requires that monitor, or it throws IllegalMonitorStateException. A
        // waiter on b is woken only while c still has entries.
        synchronized(subtitleDecoder.b) {
            subtitleOutputBuffer.clear()
            subtitleDecoder.f[subtitleDecoder.h++] = subtitleOutputBuffer
            if (!subtitleDecoder.c.isEmpty() && subtitleDecoder.h > 0) {
                (subtitleDecoder.b as java.lang.Object).notify()
            }
        }
    }

    override fun isThemeId(isTheme: Boolean) {
        ThingToast.a(target as View, isTheme)
    }

    /**
     * kind 0 binds a switch-text row and any other kind binds a title row; viewHolder must match
     * that choice.
     */
    override fun listenerBind(viewHolder: RecyclerView.ViewHolder) {
        when (kind) {
            0 -> SwitchTextDelegate.a(target as SwitchTextDelegate, viewHolder as SwitchTextViewHolder)
            else -> TitleDelegate.a(target as TitleDelegate, viewHolder as TitleViewHolder)
        }
    }

    override fun map(type: ChipTLVType.BaseTLVType?): Any? {
        return ChipTLVType.ArrayType.a(target as Class<*>, type)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return NetDiagnosisActivity.h(target as NetDiagnosisActivity, view, insets)
    }

    override fun onClickItem(deviceName: String?) {
        IconChooseActivity.f(target as IconChooseActivity, deviceName)
    }

    /**
     * Skips null results and any gwId already in pendingDevices. The gateway is stored before the
     * lookup starts, so a later report of the same gwId doesn't trigger a second fetch.
     */
    override fun onDevFind(gatewayInfo: HgwBean?) {
        val searchManager = target as GatewaySearchManager
        val map = searchManager.pendingDevices
        if (gatewayInfo != null && map.get(gatewayInfo.gwId) == null) {
            val gwId = gatewayInfo.gwId
            map.put(gwId, gatewayInfo)
            val searchInfoBean = SearchDeviceInfoBean().apply { setHgwBean(gatewayInfo) }
            val customRequestBusiness = searchManager.business
            // Passes productKey and gwId, with null and false as the other two arguments; the
            // callback receives the bean that wraps this gateway, plus the manager.
            customRequestBusiness.fetchProductInfo(
                gatewayInfo.productKey, gatewayInfo.gwId, null, false,
                GatewaySearchManager.ProductInfoCallback(searchInfoBean, searchManager)
            )
        }
    }

    /**
     * Opens the permission choice screen only for a non-empty key for which
     * PermissionStateManager.d(key, activity.l.h) returns true. The screen receives the mini-app
     * id and the key as scopeName.
     */
    override fun onItemClick(view: View, entry: Map.Entry<*, *>, position: Int) {
        val activity = target as GZLMoreSettingActivity
        GZLMoreSettingActivity.p
        val permissionKey = entry.key as String?
        val miniAppId = activity.l.h
        if (!TextUtils.isEmpty(permissionKey)) {
            if (PermissionStateManager.d(permissionKey, miniAppId)) {
                val intent = Intent(activity, GZLPermissionChoiceActivity::class.java)
                intent.putExtra("miniAppId", activity.l.h)
                intent.putExtra("scopeName", entry.key as String?)
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Every non-null bean starts a product lookup with pid, uuid, mac and true; business is
     * created on first use and then reused.
     */
    override fun onSearchResponse(bean: LightningSearchBean?) {
        val searchManager = target as LightningSearchManager
        if (bean != null) {
            val searchDeviceInfoBean = SearchDeviceInfoBean().apply { setLightningSearchBean(bean) }
            if (searchManager.business == null) {
                searchManager.business = CustomRequestBusiness()
            }
            val customRequestBusiness = searchManager.business
            customRequestBusiness?.fetchProductInfo(
                bean.pid, bean.uuid, bean.mac, true,
                LightningSearchManager.ProductInfoCallback(searchDeviceInfoBean, searchManager)
            )
        }
    }

    /**
     * Returns null when the framework info is missing. Otherwise it returns the script cached
     * under the framework's random number, loading <j(frameworkInfo)>/service.js on a miss. A
     * missing file or a read error leaves the result null or empty, and nothing is cached.
     */
    override fun providerJS(): String? {
        val environment = target as GZLServiceEnvironment
        val frameworkInfo = environment.c.G
        if (frameworkInfo == null) {
            val defaultInfo = GZLFrameworkManager.a
            return null
        }
        if (GZLFrameworkManager.e == null) {
            GZLFrameworkManager.e = HashMap(4)
        }
        val randomNumber = frameworkInfo.getRandomNumber()
        var cached = GZLFrameworkManager.e!![randomNumber] as String?
        if (TextUtils.isEmpty(cached)) {
            // Clears every cached entry before loading, so a miss also drops scripts cached for
            // other random numbers.
            GZLFrameworkManager.e!!.clear()
            val sb = StringBuilder()
            sb.append(GZLFrameworkManager.j(frameworkInfo))
            sb.append(File.separator)
            val servicePath = "service.js"
            sb.append(servicePath)
            val filePath = sb.toString()
            if (TextUtils.isEmpty(filePath)) return null
            // Reads only when the file exists; an exception is printed and leaves cached as it
            // was.
            if (DebugLogger.fileExists(filePath)) {
                try {
                    cached = GZLFileUtils.h(filePath)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (!TextUtils.isEmpty(cached)) {
                // Wrap the service script so that runtime errors are reported through the JS bridge
                val sb3 = StringBuilder()
                val header = "try {\n"
                sb3.append(header)
                sb3.append(cached)
                // The catch block serialises the error using its own property names, so
                // non-enumerable fields such as message and stack are included. It reports only
                // when window.gzlJSBridge.reportError exists. The newline before the closing brace
                // keeps a trailing line comment in the script from swallowing it.
                val footer = "\n}\ncatch(err) {\n    const errString = JSON.stringify(err, Object.getOwnPropertyNames(err), 2);\n    if (window.gzlJSBridge && window.gzlJSBridge.reportError) {\n       window.gzlJSBridge.reportError('jssdk', err.message, errString);\n    }}"
                sb3.append(footer)
                cached = sb3.toString()
                // Only a non-empty wrapped script is stored, so later calls with the same random
                // number skip the file read.
                GZLFrameworkManager.e!!.put(randomNumber, cached)
            }
        }
        return cached
    }

    override fun updateDevImage(imageUrl: String?) {
        DevEditViewModel.c(target as DevEditViewModel, imageUrl)
    }

    /**
     * Accepts a cache key only when its c returns true for the target Uri.
     */
    override fun apply(key: CacheKey): Boolean {
        val uri = target as Uri
        val cancellation = ImagePipeline.o
        return key.c(uri)
    }

    /**
     * kind 27 goes to bddppbd itself, and every other kind to its nested pppbppp type.
     */
    override fun bdpdqbp(products: List<*>?, isLongPress: Boolean) {
        when (kind) {
            27 -> bddppbd.a(target as bddppbd, products, isLongPress)
            else -> bddppbd.pppbppp.a(target as bddppbd.pppbppp, products, isLongPress)
        }
    }

    override fun onClickItem(tabName: List<String?>?) {
        EvaluationDeviceActivity.f(target as EvaluationDeviceActivity, tabName)
    }

    override fun bdpdqbp(flag: Boolean) {
        (target as qddqppb).bdpdqbp(flag)
    }
}
