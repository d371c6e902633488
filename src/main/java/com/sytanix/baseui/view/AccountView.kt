/*
 * Builds a settings-style row by inflating item_account_view into this RelativeLayout and then
 * reading the AccountView XML attributes once, in init. Those attributes set both texts, which
 * images show, the right text colour, the left text margin and right alignment. Afterwards callers
 * reach the right text and head image through rightTv() and headIv(), or any child through
 * binding.
 */
package com.sytanix.baseui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.sytanix.baseui.databinding.ItemAccountViewBinding
import com.sytanix.common.resource.R

class AccountView : RelativeLayout {
    /**
     * Both shorter constructors chain into the three-argument one, so init runs once per
     * construction; omitted attrs become null and defStyle becomes 0.
     */
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs, defStyle)
    }

    lateinit var binding: ItemAccountViewBinding

    private fun init(context: Context?, attrs: AttributeSet?, defStyle: Int) {
        LayoutInflater.from(context).inflate(com.sytanix.baseui.R.layout.item_account_view, this)
        binding = ItemAccountViewBinding.bind(this)

        // With a null context, typedArray is null and every read yields null, so each when falls
        // to else: all three images become GONE, even the arrow whose attribute default is true.
        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.AccountView, defStyle, 0)
        //文本
        binding.leftTv.text = typedArray?.getString(R.styleable.AccountView_left_tv)

        //右段文本内容
        binding.rightTv.text = typedArray?.getString(R.styleable.AccountView_right_tv)

        //是否显示头像
        binding.ivHead.visibility =
            when (typedArray?.getBoolean(R.styleable.AccountView_head_iv_show, false)) {
                true -> {
                    View.VISIBLE
                }
                else -> View.GONE
            }

        //是否显示箭头
        binding.ivArrow.visibility =
            when (typedArray?.getBoolean(R.styleable.AccountView_isright_iv_show, true)) {
                true -> {
                    View.VISIBLE
                }
                else -> View.GONE
            }

        //是否显示logo
        binding.ivLogo.visibility =
            when (typedArray?.getBoolean(R.styleable.AccountView_isleft_iv_show, false)) {
                true -> {
                    View.VISIBLE
                }
                else -> View.GONE
            }

        when (typedArray?.getBoolean(R.styleable.AccountView_is_right_tv_color_change, false)) {
            true -> {
                // The !! is only reached when typedArray is non-null, which needs a non-null
                // context.
                binding.rightTv.setTextColor(context!!.resources.getColor(R.color.mainColor))
            }
            else -> {
            }
        }
        // Reads the ivLogo visibility set above, so it must stay after that step: with no logo the
        // left text starts 15dp in, with a logo 5dp.
        when (binding.ivLogo.visibility == View.GONE) {
            true -> {
                val params = binding.leftTv.layoutParams as LayoutParams
                params.setMargins(dp2px(15f), 0, 0, 0)
                binding.leftTv.layoutParams = params
            }
            else -> {
                val params = binding.leftTv.layoutParams as LayoutParams
                params.setMargins(dp2px(5f), 0, 0, 0)
                binding.leftTv.layoutParams = params
            }
        }

        //RelativeLayout相对右对齐
        when (typedArray?.getBoolean(R.styleable.AccountView_only_right_tv, false)) {
            true -> {
                val params = binding.rightTv.layoutParams as LayoutParams
                params.addRule(ALIGN_PARENT_RIGHT)
                binding.rightTv.layoutParams = params
            }
            else -> {
            }
        }

        // drawable_left sets the logo image and drawable_right sets the head image; both fall back
        // to ic_arrow_right when the attribute is absent.
        typedArray?.getResourceId(
            R.styleable.AccountView_drawable_left,
            R.mipmap.ic_arrow_right
        )?.let { binding.ivLogo.setImageDrawable(resources.getDrawable(it)) }
        typedArray?.getResourceId(
            R.styleable.AccountView_drawable_right,
            R.mipmap.ic_arrow_right
        )?.let { binding.ivHead.setImageDrawable(resources.getDrawable(it)) }

        typedArray?.recycle()
    }

    fun dp2px(dp: Float): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 15dp at density 1.5 gives 22.5
        // + 0.5 = 23px.
        return (dp * density + 0.5f).toInt()
    }

    fun rightTv(): TextView {
        return binding.rightTv
    }

    fun headIv(): ImageView {
        return binding.ivHead
    }
}
