package unnamed

import com.calverex.smart.android.network.Business

/** The pairing kit's text answers, as ActivatorBusiness's adapters hand them on. */
object ActivatorRepository {
    interface StringReplyCallback : Business.ResultListener<String>

    interface StringCallback : Business.ResultListener<String>

    interface StringResponseCallback : Business.ResultListener<String>
}
