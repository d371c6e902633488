/*
 * Hosts a single message list fragment for the message type passed in the intent. It also switches
 * the toolbar in and out of edit mode. The right toolbar icon opens the push_setting route. The
 * edit events come from BaseMessageActivity, which calls messageInEdit on entry, while the Done
 * button it shows posts the MessageEditComplete handled here.
 */
package com.calverex.smart.message.base.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.message.MessageRouter;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.event.MessageEditComplete;
import com.calverex.smart.message.utils.StatUtils;
import com.calverex.smart.theme.ThingTheme;

public class MessageDetailsActivity extends BaseMessageActivity {
    public static final String TYPE_MSG_TYPE = "type";
    public static final String MSG_SRC_ID = "msg_src_id";
    private static final String TAG = "MessageDetailsActivity";
    public int type;
    /**
     * Defaults to an empty string, but initView overwrites it with null when the intent has no
     * MSG_SRC_ID extra.
     */
    public String msgSrcId = "";


    @Override
    public String getPageName() {
        return "MessageDetailsActivity";
    }

    private void gotoNodisturbActivity(Context ctx) {
        // push_setting is the path that MessageApp maps to NodisturbSwitchActivity.
        UrlBuilder urlBuilder = new UrlBuilder(ctx, MessageRouter.ACTIVITY_PUSH_SETTING);
        UrlRouter.execute(urlBuilder);
    }

    @Override
    public void messageInEdit() {
        // Entering edit mode hides the settings icon, shows Done and removes the navigation icon.
        // onEvent(MessageEditComplete) undoes each of these steps.
        ImageView menuImageView = (ImageView) getToolBar().findViewById(com.calverex.smart.uispecs.R.id.iv_menu_first);
        menuImageView.setVisibility(View.GONE);
        setMenuItemDoneVisible(true);
        dismissNavigation();
    }

    public void onEvent(MessageEditComplete event) {
        ImageView menuImageView = (ImageView) getToolBar().findViewById(com.calverex.smart.uispecs.R.id.iv_menu_first);
        menuImageView.setVisibility(View.VISIBLE);
        setMenuItemDoneVisible(false);
        // The title is cleared here because edit mode had replaced it with the selection count or
        // "edit".
        setTitle("");
        setDisplayHomeAsUpEnabled();
    }

    private void initMenu() {
        if (getToolBar() != null) {
            View menuView = setDisplayRightIconFirst(R.drawable.personal_message_setting, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoNodisturbActivity(MessageDetailsActivity.this);
                    StatUtils.event("4cIwfe6deeVcNzNdqL1SV");
                }
            });
            // The settings icon gets the push title as its content description, so screen readers
            // can announce it.
            menuView.setContentDescription(getString(R.string.thing_message_push_title));
            ImageView imageView = (ImageView) getToolBar().findViewById(com.calverex.smart.uispecs.R.id.iv_menu_first);
            imageView.setColorFilter(ThingTheme.INSTANCE.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b2_n5));
        }
        setDisplayHomeAsUpEnabled();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle, or a type of 0 (the default when the key is absent), is treated
        // as invalid and the activity is asked to finish.
        if (null == bundle || bundle.getInt(TYPE_MSG_TYPE, 0) == 0) {
            finish();
            return;
        }
        type = bundle.getInt(TYPE_MSG_TYPE);
        msgSrcId = bundle.getString(MSG_SRC_ID, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_message_details);
        // The toolbar must be set up before initMenu, which adds its right icon and up navigation
        // to that toolbar.
        initToolbar();
        initMenu();
        initView();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment receives the parsed type, the alarm title string and the source id, which
        // may be null.
        transaction.replace(R.id.fl_container, MessageFragment.newInstance(type,
                getString(R.string.message_center_alarm), msgSrcId), null);
        transaction.commit();
    }
}
