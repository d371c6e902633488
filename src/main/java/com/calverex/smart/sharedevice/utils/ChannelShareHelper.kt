/*
 * Turns share items into inner share channels and maps between integer channel codes 2 to 6 and
 * ShareType values. convertToInnerShareChannelList builds InnerShareChannelBean entries, with
 * overrides for the copy and more types, while the lookup methods go the other way. Code 6 is the
 * catch-all for any other type or non-inner channel.
 */
package com.calverex.smart.sharedevice.utils

import android.content.Context
import com.calverex.smart.sharedevice.R
import com.calverex.smart.sharedevice.api.bean.BaseShareChannel
import com.calverex.smart.sharedevice.bean.channel.InnerShareChannelBean
import com.calverex.smart.sharemanager.bean.ShareItemBean
import com.calverex.smart.sharemanager.constant.ShareType

class ChannelShareHelper {


    companion object {

        @JvmStatic
        fun getCommonChannelMap(): Map<Int, ShareType> {
            return mapOf(
                2 to ShareType.TYPE_WX,
                3 to ShareType.TYPE_SMS,
                4 to ShareType.TYPE_EMAIL,
                5 to ShareType.TYPE_COPY,
                6 to ShareType.TYPE_MORE,
            )
        }

        /**
         * 获取分享渠道类型，非内部渠道返回6
         */
        @JvmStatic
        fun getShareChannelType(shareChannel: BaseShareChannel): Int {
            // Any channel that is not an InnerShareChannelBean counts as code 6, the same code as
            // the more option.
            return if (isInnerShareChannel(shareChannel)) {
                (shareChannel as InnerShareChannelBean).shareChannel
            } else 6
        }

        @JvmStatic
        fun getShareTypeByChannel(channel :Int) :ShareType? {
            val channelMap = getCommonChannelMap()
            // Codes outside 2–6, such as 0 or 7, give null; the map is rebuilt on every call.
            if (!channelMap.containsKey(channel)) return null
            return channelMap[channel]
        }

        @JvmStatic
        fun isInnerShareChannel(channel: BaseShareChannel) :Boolean {
            return channel is InnerShareChannelBean
        }

        @JvmStatic
        fun convertToInnerShareChannelList(context: Context, beanList: List<ShareItemBean>?): ArrayList<BaseShareChannel> {
            // A null input gives an empty list rather than null.
            if (beanList == null) {
                return ArrayList(1)
            }
            val result: ArrayList<BaseShareChannel> = ArrayList(beanList.size)
            for (bean in beanList) {
                result.add(InnerShareChannelBean().apply {
                    // The copy type always takes its own title in place of the item's stringId;
                    // other items' string resources are resolved here with the given context.
                    title = context.getString(convertTittleWithType(bean.type, bean.stringId))
                    iconRes = convertIconWithType(bean.type,bean.drawableId)
                    shareChannel = convertToShareChannel(bean.type)
                    followByTheme = bean.isFollowByTheme
                })
            }
            return result
        }


        private fun convertToShareChannel(type : ShareType) : Int {
            // TYPE_MORE and every unlisted type fall to 6, so any such type maps back to TYPE_MORE
            // through getShareTypeByChannel.
            return when (type) {
                ShareType.TYPE_EMAIL -> 4
                ShareType.TYPE_WX -> 2
                ShareType.TYPE_SMS -> 3
                ShareType.TYPE_COPY -> 5
                else -> 6
            }
        }

        private fun convertTittleWithType(type : ShareType, tittle:Int) :Int {
            return when (type) {
                ShareType.TYPE_COPY -> R.string.device_share_with_copy
                else -> tittle
            }
        }

        private fun convertIconWithType(type : ShareType, originIcon:Int) :Int {
            return when (type) {
                ShareType.TYPE_COPY -> R.drawable.icon_shortcode
                ShareType.TYPE_MORE -> R.drawable.icon_sharedevice_more
                else -> originIcon
            }
        }
    }
}
