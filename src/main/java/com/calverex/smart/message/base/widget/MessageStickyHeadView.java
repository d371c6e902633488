/*
 * Shows a message-list header with a title and, depending on the bound MessageStatusBean, either a
 * selectable checkbox area (edit mode) or an edit menu icon. setHeadMessage binds the bean and
 * points both controls at one listener that receives that bean. setHeadTitle is a lighter bind
 * that shows only a title. The listener can be set before or after binding, because the click
 * handlers read it at click time.
 */
package com.calverex.smart.message.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public class MessageStickyHeadView extends RelativeLayout {

    TextView mEditTv;
    TextView mTitle;
    LinearLayout mSelectLayout;
    ImageView mEditMenu;

    CheckBoxWithAnim mSelectView;
    private onEditClickListener mOnEditClickListener;


    public MessageStickyHeadView(Context context) {
        super(context);
        initView(context);
    }

    public MessageStickyHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates into this view as the root, so the header's children sit directly under this
     * RelativeLayout.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_message_header, this);
        mTitle = view.findViewById(R.id.tv_title);
        mEditTv = view.findViewById(R.id.tv_edit);
        mSelectLayout = view.findViewById(R.id.ll_message_select);
        mEditMenu = view.findViewById(R.id.iv_edit);
        mSelectView = view.findViewById(R.id.iv_select);
        // The checkbox does not handle taps itself, so a tap on it is handled by the listener on
        // mSelectLayout.
        mSelectView.setClickable(false);
    }


    public void setHeadMessage(final MessageStatusBean bean, boolean isEdit) {
        mTitle.setText(bean.getTitle());
        if (bean.isEdit()) {
            mSelectLayout.setVisibility(VISIBLE);
            mEditMenu.setVisibility(GONE);
            if (bean.isChecked()) {
                mSelectView.setChecked(true,false);
            } else {
                mSelectView.setChecked(false,false);
            }
        } else {
            mSelectLayout.setVisibility(GONE);
            mEditMenu.setVisibility(VISIBLE);
        }
        mEditTv.setVisibility(bean.isEdit() ? VISIBLE : GONE);
        mEditTv.setImportantForAccessibility(bean.isEdit()?View.IMPORTANT_FOR_ACCESSIBILITY_YES:View.IMPORTANT_FOR_ACCESSIBILITY_NO); // the edit text is only read by accessibility services in edit mode
        mEditMenu.setImportantForAccessibility(bean.isEdit()?View.IMPORTANT_FOR_ACCESSIBILITY_NO:View.IMPORTANT_FOR_ACCESSIBILITY_YES); // the header edit menu is not read in edit mode
        // Both handlers capture the bean passed to this call, so each rebind replaces them, and a
        // click always reports the most recently bound bean.
        mSelectLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEditClickListener != null) {
                    mOnEditClickListener.onClick(bean);
                }
            }
        });

        mEditMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEditClickListener != null) {
                    mOnEditClickListener.onClick(bean);
                }
            }
        });
    }

    /**
     * Hides both edit controls but leaves mEditTv's visibility and accessibility settings as the
     * last setHeadMessage call left them.
     */
    public void setHeadTitle(CharSequence time) {
        mTitle.setText(time);
        mEditMenu.setVisibility(GONE);
        mSelectLayout.setVisibility(GONE);
    }


    public void setOnEditClickListener(onEditClickListener onEditClickListener) {
        mOnEditClickListener = onEditClickListener;
    }

    /**
     * Receives the bean of the header whose select area or edit menu was tapped.
     */
    public interface onEditClickListener {
        void onClick(MessageStatusBean messageStatusBean);
    }

}
