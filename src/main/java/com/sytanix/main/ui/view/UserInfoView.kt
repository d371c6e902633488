/*
 * Custom RelativeLayout that inflates the item_userinfo layout into itself and then fills three
 * text views from the UserInfoView XML attributes. Two of its views can be hidden through those
 * attributes. Construction always inflates and binds first, then reads the attributes. setTopLeft
 * can later replace the top-left text that came from the attribute.
 */
package com.sytanix.main.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.sytanix.common.resource.R
import com.sytanix.main.databinding.ItemUserinfoBinding

/**
 * 用户信息中心 自定义View
 */
class UserInfoView : RelativeLayout {

    /**
     * Set after the super constructor returns and before the constructor body runs, so it is ready
     * when initView uses it.
     */
    private val mContext = context

    lateinit var binding: ItemUserinfoBinding

    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // initView must run first because onCreateView writes through the lateinit binding, which
        // would throw if it were still unset.
        initView()
        onCreateView(attrs, defStyleAttr)
    }

    private fun onCreateView(attrs: AttributeSet?, defStyleAttr: Int) {
        val typeArray =
            mContext.obtainStyledAttributes(attrs, R.styleable.UserInfoView, defStyleAttr, 0)
        //属性获取
        val topLeft = typeArray.getString(R.styleable.UserInfoView_top_left)
        val topRight = typeArray.getString(R.styleable.UserInfoView_top_right)
        val bottom = typeArray.getString(R.styleable.UserInfoView_bottom)
        // Both flags default to false, so the line and unit views stay visible unless the XML sets
        // them. A missing string attribute yields null, which shows as empty text.
        val lineGone = typeArray.getBoolean(R.styleable.UserInfoView_line_gone, false)
        val unitGone = typeArray.getBoolean(R.styleable.UserInfoView_unit_gone, false)
        //设置属性
        binding.infoNumTv.text = topLeft
        binding.infoUnitTv.text = topRight
        binding.infoTypeTv.text = bottom
        binding.infoLineTv.visibility = if (lineGone) GONE else VISIBLE
        // unit_gone hides infoUnitTv, the same view that shows the top_right text.
        binding.infoUnitTv.visibility = if (unitGone) GONE else VISIBLE
        typeArray.recycle()
    }

    private fun initView() {
        // Inflating with this view as the root attaches the layout's children directly to it,
        // which is why bind(this) can find them.
        View.inflate(mContext, com.sytanix.main.R.layout.item_userinfo, this)
        binding = ItemUserinfoBinding.bind(this)
    }

    /**
     * 设置顶部左侧数据
     * @param string String
     */
    fun setTopLeft(string: String) {
        binding.infoNumTv.text = string
    }
}
