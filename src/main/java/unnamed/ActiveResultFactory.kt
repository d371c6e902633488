package unnamed

import com.calverex.smart.sdk.bean.DeviceBean

/** The paired device as a pairing way reports it: tagged with the id of the found device it came from. */
object ActiveResultFactory {
    fun createSuccessBean(bean: DeviceBean, uniqueId: String?): DeviceBean {
        if (!uniqueId.isNullOrEmpty()) bean.uuid = uniqueId
        return bean
    }

    /** The same, as the single Bluetooth way names it. */
    fun createResult(bean: DeviceBean, uniqueId: String?): DeviceBean = createSuccessBean(bean, uniqueId)

    /** The same, as the Matter discovery way names it. */
    fun createSuccess(bean: DeviceBean, uniqueId: String?): DeviceBean = createSuccessBean(bean, uniqueId)

    /** The paired device as the SIG mesh way hands it on. */
    fun toDeviceBean(bean: DeviceBean): DeviceBean = bean

    /** The same, as the wired way names it. */
    fun withUniqueId(bean: DeviceBean, uniqueId: String?): DeviceBean = createSuccessBean(bean, uniqueId)
}

/** The same, as the Bluetooth-then-Wi-Fi way names it. */
typealias DeviceBeanConverter = ActiveResultFactory
