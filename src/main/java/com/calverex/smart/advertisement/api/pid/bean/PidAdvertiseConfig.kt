package com.calverex.smart.advertisement.api.pid.bean

import java.io.Serializable

/**
 * A pid advertisement slot's configuration, as [com.calverex.smart.advertisement.api.pid.service.AbsPidAdvertiseService]
 * hands it on; nothing reads its fields yet, so it holds none.
 */
class PidAdvertiseConfig : Serializable
