package androidx.camera.core.processing.concurrent

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerPageManager
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.NativeInvokeMetaData
import kotlin.jvm.internal.Ref

/**
 * Diff-layer event work posted to the UI thread, selected by [kind]. 1 applies a "change" event
 * to a view of the page, through the page manager the holder has when the task runs.
 */
class c_2(
    private val pageManagerRef: Ref.ObjectRef<DiffLayerPageManager?>,
    private val pageId: String?,
    private val viewId: String,
    private val miniApp: MiniApp,
    private val metaData: NativeInvokeMetaData,
    private val handler: DiffLayerBasicEventHandler,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val page = pageManagerRef.element?.getPage(pageId)
                if (page == null) {
                    GZLLog.logDebug(
                        "DiffLayerBasicEventHandler",
                        "try change pageId = $pageId and viewId = $viewId fail, because can't found this page"
                    )
                    return
                }
                page.changeView(viewId, miniApp, metaData.nativeApi)
            }
        }
    }
}
