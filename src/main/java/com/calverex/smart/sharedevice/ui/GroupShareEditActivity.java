/*
 * Shows the list of users a device share has been granted to. The user can add a share, swipe a
 * row to delete it, and, where home management is supported, tap a link in the description to open
 * family settings. onCreate builds the views, then the presenter, then the adapter. Every onResume
 * asks the presenter for data, and the presenter answers through updateShareList, which fills the
 * adapter and switches between the list and the empty state. Add-button clicks, swipe deletions
 * and activity results are all forwarded to the presenter, so mPresenter must exist before
 * onResume or onDestroy run.
 */
package com.calverex.smart.sharedevice.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.base.R;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.sharedevice.adapter.GroupShareEditAdapter;
import com.calverex.smart.sharedevice.presenter.GroupShareEditPresenter;
import com.calverex.smart.sharedevice.view.IGroupShareEditView;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.utils.ResourceUtils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.base.activity.InternalActivity;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupShareEditActivity extends BaseActivity implements View.OnClickListener, IGroupShareEditView {

    private static final String TAG = GroupShareEditActivity.class.getSimpleName();

    /**
     * 添加分享用户
     */
    public static final int INTENT_ACTION_ADD_USER_SHARE = 1004;

    private View mAddShare;
    private SwipeMenuRecyclerView mRecyclerView;
    private View mViewTip;
    private  View mBackgroundTip;
    private GroupShareEditAdapter mAdapter;
    private Drawable mDivider;

    private TextView mTextView;


    /**
     * Gives every row, whatever its position, a single right-side delete item that is thing_mg_68
     * wide and as tall as the row; nothing is added to the left menu.
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = getResources().getDimensionPixelSize(R.dimen.thing_mg_68);

            SwipeMenuItem deleteItem = new SwipeMenuItem(GroupShareEditActivity.this)
                    .setBackground(com.calverex.smart.sharedevice.R.drawable.sharedevice_shape_delete_red)
                    .setText(com.calverex.smart.sharedevice.R.string.thing_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
        }
    };

    protected GroupShareEditPresenter mPresenter;
    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();

            // Direction tells which side's menu was tapped, and adapterPosition is the row index
            // used to look up the bean in the adapter's data.
            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            int position = menuBridge.getPosition();

            // -1: right menu, 1: left menu
            if (direction == -1) {
                // The lookup relies on the adapter list matching what is on screen, which holds
                // because updateShareList is the only place shown here that replaces it. The row
                // is not removed here; removing it is left to the presenter.
                SharedUserInfoExtBean userBean = mAdapter.getData().get(adapterPosition);
                mPresenter.onDeleteItem(userBean);
            } else if (direction == 1) {
                ToastUtil.shortToast(getApplicationContext(), "list " + adapterPosition + "; left " + position);
            }
        }
    };


    @Override
    public String getPageName() {
        return "GroupShareEditActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calverex.smart.sharedevice.R.layout.sharedevice_activity_group_share_edit);

        // initView must come before initAdapter, because initAdapter uses mRecyclerView. The
        // presenter is built before any click or onResume can call into it.
        initToolbar();
        initTitle();
        initView();
        // to add presenter
        initPresenter();
        initAdapter();
        initOnClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // No null check is needed, because onCreate always assigns mPresenter before the activity
        // can be destroyed through normal lifecycle flow.
        mPresenter.onDestroy();
    }

    private void initTitle() {
        setDisplayHomeAsUpEnabled();
        setTitle(com.calverex.smart.sharedevice.R.string.share_add_group);
    }



    private void initView() {
        mAddShare = findViewById(com.calverex.smart.sharedevice.R.id.btn_add_share);

        mRecyclerView = (SwipeMenuRecyclerView) findViewById(com.calverex.smart.sharedevice.R.id.recycler_dev_share_users);
        mViewTip = findViewById(com.calverex.smart.sharedevice.R.id.tv_share_list_tip);
        RecyclerViewUtils.initRecycler(mRecyclerView);

        mBackgroundTip = findViewById(com.calverex.smart.sharedevice.R.id.tv_dev_user_empty_tip);

        mAddShare.setOnClickListener(this);
        mTextView = findViewById(com.calverex.smart.sharedevice.R.id.device_share_des_content);
        // When home management is supported, the family_setting text is appended to the layout's
        // description and only that appended part becomes a link. Otherwise the description is
        // hidden.
        if (FamilyConfigUtil.isSupportHomeManager()) {
            String string = mTextView.getText().toString()
                    + getString(com.calverex.smart.sharedevice.R.string.family_setting);

            // The span starts at the original text's length and stops one short of the added
            // trailing space. For example, "Manage in " plus "Family Settings" becomes "Manage in
            // Family Settings " with 26 chars, so the span covers [10, 25) and leaves the space
            // outside it.
            SpannableString spanText = new SpannableString(string.trim() + " ");
            int length = mTextView.getText().toString().length();
            spanText.setSpan(new MyClickText(), length, spanText.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // ClickableSpan only receives taps when LinkMovementMethod is set, and the transparent
            // highlight stops the link flashing a background when it is pressed.
            mTextView.setMovementMethod(LinkMovementMethod.getInstance());
            mTextView.setHighlightColor(Color.TRANSPARENT);

            mTextView.setText(spanText);
            mTextView.setVisibility(View.VISIBLE);
        } else {
            mTextView.setVisibility(View.GONE);
        }

    }

    private void gotoFamilySettingActivity() {
        UrlRouter.execute(new UrlBuilder(this, "family_setting"));
    }

    /**
     * The link span routes to the family_setting page when tapped, and it draws in the theme's M4
     * colour without an underline. Its private constructor limits creation to this activity.
     */
    public class MyClickText extends ClickableSpan {
        private MyClickText() {
        }

        @Override
        public void onClick(View view) {
            gotoFamilySettingActivity();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ThingTheme.INSTANCE.getM4());
            ds.setUnderlineText(false);
        }
    }

    private void initOnClick() {
    }

    private void initAdapter() {
        mAdapter = new GroupShareEditAdapter(this, new ArrayList<SharedUserInfoExtBean>());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // The decoration only reserves a bottom gap equal to the divider drawable's intrinsic
        // height under each row; it does not draw the drawable, so the gap shows the list
        // background.
        mDivider = ResourceUtils.getDrawable(this, com.calverex.smart.sharedevice.R.drawable.sharedevice_recycler_divider);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
            }
        });

        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by id, so any other view that registers this activity as its listener
        // is ignored.
        if(view.getId() == mAddShare.getId()) {
            mPresenter.addShare();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list when the user returns from another screen,
        // for example after adding a share.
        initData();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish so that the closing screen slides out top-to-bottom instead of
        // using the default exit animation.
        overridePendingTransition(R.anim.slide_none_medium_time, R.anim.slide_top_to_bottom);
    }

    private void initData() {
        mPresenter.getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed to the presenter unfiltered, so the presenter decides which
        // request codes matter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    public void initPresenter() {
        mPresenter = new GroupShareEditPresenter(this, this);
    }

    @Override
    public void updateShareList(List<SharedUserInfoExtBean> list) {
        // The adapter gets the list before the visibility switch; a null or empty list shows the
        // empty tip and hides both the list and its header tip.
        mAdapter.setData(list);

        if(list != null && !list.isEmpty()) {
            showListView();
        }else {
            showEmptyView();
        }
    }

    private void showEmptyView() {
        InternalActivity.setViewGone(mRecyclerView);
        InternalActivity.setViewGone(mViewTip);
        InternalActivity.setViewVisible(mBackgroundTip);
    }

    private void showListView() {
        InternalActivity.setViewVisible(mViewTip);
        InternalActivity.setViewGone(mBackgroundTip);
        InternalActivity.setViewVisible(mRecyclerView);
    }
}
