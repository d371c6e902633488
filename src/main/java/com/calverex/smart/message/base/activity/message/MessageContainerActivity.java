/*
 * Shows the message center by inflating its container layout; everything else comes from
 * BaseActivity.
 */
package com.calverex.smart.message.base.activity.message;

import android.os.Bundle;

import com.calverex.smart.message.R;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * 用于展示消息中心内容的页面
 */
public class MessageContainerActivity extends BaseActivity {

    @Override
    public boolean isSystemBarsPadding() {
        // Returns false for BaseActivity's system-bar padding hook.
        return false;
    }

    @Override
    public String getPageName() {
        return "MessageContainerActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_message_container);
    }
}
