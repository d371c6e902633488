/*
 * Turns device fault codes into localized messages and picks the avatar URL for a drying strategy.
 * getFaultText maps several codes onto one shared string resource and returns an empty string for
 * any code it does not list. getStrategyAvatar uses the strategy's own URL when it has one, and
 * otherwise falls back to a default read from the locally stored Property data.
 */
package com.sytanix.dryingbox

import android.content.Context
import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.basesdk.product.dryingbox.bean.DryStrategy
import com.sytanix.basesdk.system.bean.Property
import com.sytanix.common.resource.R

class DryingBoxUtils {
    companion object{
        /**
         * 生成故障提示相关的文字
         */
        fun getFaultText(context: Context, code: Int): String {
            // For example, codes 431, 441, 465 and 475 all give the dryingbox_error_431 text, code
            // 1 gives the dryingbox_error_400 text, and an unlisted code such as 999 gives "".
            return when (code) {
                1
                    -> context.getString(R.string.dryingbox_error_400)

                413,
                414
                    -> context.getString(R.string.dryingbox_error_413)

                423,
                424
                    -> context.getString(R.string.dryingbox_error_423)

                480
                    -> context.getString(R.string.dryingbox_error_480)

                431,
                441,
                465,
                475
                    -> context.getString(R.string.dryingbox_error_431)

                432,
                442
                    -> context.getString(R.string.dryingbox_error_432)

                450
                    -> context.getString(R.string.dryingbox_error_450)

                430,
                460
                    -> context.getString(R.string.dryingbox_error_430)

                440,
                470-> context.getString(
                    R.string.dryingbox_error_440
                )

                else -> ""
            }
        }

        /**
         * Returns "" when the strategy has no URL and either no Property is stored locally or its
         * default avatar field is null.
         */
        fun getStrategyAvatar(strategy: DryStrategy): String {
            var avatarUrl = ""
            // Only an empty avatar_url counts as missing; any non-empty value, even blank spaces,
            // is returned unchanged.
            if (strategy.avatar_url.isNotEmpty()) {
                avatarUrl = strategy.avatar_url
            } else {
                //默认头像
                val property = AppBaseUtils.getFromLocal(Property::class.java)
                if (property != null) {
                    val newAvatarUrl = property.default_dryer_box_plan_avatar
                    if (newAvatarUrl != null) {
                        avatarUrl = newAvatarUrl
                    }
                }
            }
            return avatarUrl
        }
    }
}
