// Stand-in for the JPush client's custom (pass-through) message: the fields of a received message.
package cn.jpush.android.api

class CustomMessage(
    @JvmField var title: String? = null,
    @JvmField var message: String? = null,
    @JvmField var extra: String? = null
)
