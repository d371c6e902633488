/*
 * Pads the cards of a ConcatAdapter list so that each provider's consecutive cards form one padded
 * block. getItemOffsets maps an item's position to its child adapter by running sums of adapter
 * sizes. It then reads padding from that provider's config, falling back to the container config.
 * mContentProvider is indexed by adapter index, so it must keep the same order as
 * concatAdapter.adapters.
 */
package com.calverex.smart.dpcore.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.dpcore.bean.ConfigWrapper
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.utils.theme.parse.DimenParser
import java.util.LinkedHashMap
import java.util.LinkedList

class PaddingItemDecoration(
    private val containerConfig: JSONObject?,
    private val concatAdapter: ConcatAdapter,
    private val mContentProvider: LinkedList<AbstractDPCProvider>,
    private val providerConfigMap: LinkedHashMap<AbstractDPCProvider, ConfigWrapper>
) : RecyclerView.ItemDecoration() {
    /**
     * Returns the first index whose running total passes the test, or -1 if none does.
     */
    private fun searchIndex(sizes: List<Int>, operation: (Int, Int) -> Boolean): Int {
        var offset = 0
        sizes.forEachIndexed { index, value ->
            offset += value
            if (operation(offset, value)) {
                return index
            }
        }
        return -1
    }

    private fun toPaddingRect(json: JSONObject?): Rect? {
        if (json == null) return null
        // Each side goes through DimenParser, so a missing key becomes 0 px.
        val cardPadding = json.getJSONObject("cardPadding") ?: return null
        val left = DimenParser.getDimen(cardPadding.getString("left"))
        val top = DimenParser.getDimen(cardPadding.getString("top"))
        val right = DimenParser.getDimen(cardPadding.getString("right"))
        val bottom = DimenParser.getDimen(cardPadding.getString("bottom"))
        return Rect(left, top, right, bottom)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val sizes = concatAdapter.adapters.map { it.itemCount }.toList()
        // With sizes [2, 3, 1] and position 3, the running totals are 2 and then 5, so the item
        // belongs to adapter 1; positions from 6 up give -1 and no offset.
        val indexProvider = searchIndex(sizes) { offset, _ -> offset > position }
        if (indexProvider == -1) return
        val abstractDPCProvider = mContentProvider[indexProvider]
        val wrapper = providerConfigMap[abstractDPCProvider] ?: return
        val fromIndex = sizes.subList(0, indexProvider).sum()
        val cardCount = sizes[indexProvider]
        //间距
        val padding = toPaddingRect(wrapper.extParam?.config)
            ?: toPaddingRect(containerConfig)
            ?: Rect()
        //仅当卡片数量大于1的情况下才生效
        if (cardCount > 1) {
            // In that example fromIndex is 2 and cardCount is 3. Position 2 drops its bottom, 4
            // drops its top and 3 drops both, so the inner cards get no vertical gap.
            when (position) {
                fromIndex -> {
                    padding.bottom = 0
                    outRect.set(padding)
                }

                fromIndex + cardCount - 1 -> {
                    padding.top = 0
                    outRect.set(padding)
                }

                else -> {
                    padding.top = 0
                    padding.bottom = 0
                    outRect.set(padding)
                }
            }
        }else{
            outRect.set(padding)
        }
    }
}
