/*
 * A header view that shows a title and an optional edit icon. setHeadMessage stores a
 * MessageStatusBean and sets the icon's accessibility from its edit flag, and
 * setOnEditClickListener stores a listener. Either call installs a click handler that passes the
 * bean stored at that moment to the listener. Each icon method first checks that the icon was
 * found in the inflated layout.
 */
package com.calverex.smart.message.base.activity.message.alarmmessage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;

public class NewMessageStickyHeadView
        extends RelativeLayout {
    ImageView mEditMenu;
    private MessageStatusBean mMessageStatusBean;
    private onEditClickListener mOnEditClickListener;
    TextView mTitle;

    public NewMessageStickyHeadView(Context context) {
        super(context);
        this.initView(context);
    }

    public NewMessageStickyHeadView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initView(context);
    }

    private void initView(Context context) {
        // With a non-null root, inflate attaches the layout's views to this header and returns the
        // header itself.
        View view = LayoutInflater.from(context).inflate(R.layout.nmc_alarm_message_header, this);
        this.mTitle = (TextView) view.findViewById(R.id.tv_title);
        ImageView editMenu = (ImageView) view.findViewById(R.id.iv_edit);
        this.mEditMenu = editMenu;
        // Without an edit icon, set-up stops here and the header keeps its default click and touch
        // settings. Every icon method then does nothing.
        if (editMenu == null) {
            return;
        }
        editMenu.setImageResource(R.drawable.nmc_select);
        this.mEditMenu.setClickable(true);
        this.mEditMenu.setFocusable(true);
        this.mEditMenu.setEnabled(true);
        // Only the icon takes clicks and focus. The header itself is made non-clickable and
        // non-focusable and has no touch listener.
        this.setClickable(false);
        this.setFocusable(false);
        this.setOnTouchListener(null);
    }

    public MessageStatusBean getMessageStatusBean() {
        return this.mMessageStatusBean;
    }

    public void hideEditMenuIcon() {
        ImageView imageView = this.mEditMenu;
        if (imageView != null) {
            // 8 is View.GONE, so the icon takes no space. showEditMenuIcon sets 0, View.VISIBLE.
            imageView.setVisibility(8);
        }
    }

    public void setEditMenuIcon(int n) {
        ImageView imageView = this.mEditMenu;
        if (imageView != null) {
            imageView.setImageResource(n);
        }
    }

    public void setHeadMessage(MessageStatusBean messageStatusBean, boolean bl) {
        // A null bean or a missing icon leaves both the stored bean and the icon unchanged.
        if (messageStatusBean != null) {
            if (this.mEditMenu == null) {
                return;
            }
            this.mMessageStatusBean = messageStatusBean;
            // Value 2 (not important) hides the icon from accessibility services in edit mode, and
            // value 1 (important) exposes it otherwise.
            int n = messageStatusBean.isEdit() ? 2 : 1;
            this.mEditMenu.setImportantForAccessibility(n);
            if (this.mOnEditClickListener != null) {
                // The handler reads the bean field at click time, so a later setHeadMessage
                // changes what is delivered without needing a new handler.
                this.mEditMenu.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View view) {
                        if (mOnEditClickListener != null) {
                            mOnEditClickListener.onClick(mMessageStatusBean);
                        }
                    }
                });
                this.mEditMenu.setClickable(true);
                this.mEditMenu.setFocusable(true);
                this.mEditMenu.setEnabled(true);
            } else {
                // With no listener the icon stays clickable and focusable but is disabled, so it
                // shows a disabled state and no click reaches a listener.
                this.mEditMenu.setOnClickListener(null);
                this.mEditMenu.setClickable(true);
                this.mEditMenu.setFocusable(true);
                this.mEditMenu.setEnabled(false);
            }
        }
    }

    public void setHeadTitle(CharSequence charSequence) {
        this.mTitle.setText(charSequence);
    }

    public void setOnEditClickListener(onEditClickListener onEditClickListener) {
        // The listener is stored even if the icon is missing, so setHeadMessage can use it later.
        // If a listener is set before any bean is stored, clicks deliver null.
        this.mOnEditClickListener = onEditClickListener;
        if (this.mEditMenu != null) {
            if (onEditClickListener != null) {
                this.mEditMenu.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View view) {
                        if (mOnEditClickListener != null) {
                            mOnEditClickListener.onClick(mMessageStatusBean);
                        }
                    }
                });
                this.mEditMenu.setClickable(true);
                this.mEditMenu.setFocusable(true);
                this.mEditMenu.setEnabled(true);
            } else {
                // Clearing the listener removes the handler and disables the icon, as the
                // no-listener branch of setHeadMessage does.
                this.mEditMenu.setOnClickListener(null);
                this.mEditMenu.setClickable(true);
                this.mEditMenu.setFocusable(true);
                this.mEditMenu.setEnabled(false);
            }
        }
    }

    public void showEditMenuIcon() {
        ImageView imageView = this.mEditMenu;
        if (imageView != null) {
            imageView.setVisibility(0);
        }
    }

    /**
     * Receives the stored bean at click time, which is null if none has been stored yet.
     */
    public static interface onEditClickListener {
        public void onClick(MessageStatusBean messageStatusBean);
    }

}
