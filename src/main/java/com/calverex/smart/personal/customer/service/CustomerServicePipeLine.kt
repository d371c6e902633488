/*
 * Startup pipeline step that runs Constants.init when executed.
 */
package com.calverex.smart.personal.customer.service

import com.calverex.smart.api.start.AbstractPipeLineRunnable
import com.calverex.smart.personal.customer.service.common.Constants

class CustomerServicePipeLine: AbstractPipeLineRunnable() {
    override fun run() {
        Constants.init()
    }
}
