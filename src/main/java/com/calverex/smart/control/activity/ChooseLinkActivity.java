/*
 * Shows the devices that can be linked to a main device and saves the ones the user checks. A
 * caller starts it through gotoChooseLinkActivity with the main device id, and initToolbar reads
 * that id back from the intent. onCreate builds the list and the empty tip, shows a loading
 * indicator and asks ChooseLinkPresenter for data. The presenter answers through updateData, which
 * hides the loader and then either fills the list and adds a save menu or shows the empty tip. On
 * save, the menu item id, the main id and the adapter's checked devices go to the presenter.
 */
package com.calverex.smart.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.control.R;
import com.calverex.smart.control.adapter.DevChooseLinkListAdapter;
import com.calverex.smart.control.presenter.ChooseLinkPresenter;
import com.calverex.smart.control.view.IDevLinkView;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DoubleControlDevice;
import com.calverex.smart.utils.ProgressUtil;
import com.calverex.smart.utils.WidgetUtils;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.List;

/**
 * 选择关联设备  页面
 */
public class ChooseLinkActivity extends BaseActivity implements IDevLinkView {

    /**
     * Request code for startActivityForResult. DevLinkActivity checks the literal 1001 in
     * onActivityResult, so the two values must stay equal.
     */
    public static final int CHOOSE_LINK_ACTIVITY = 1001;
    private final static String TAG = "ChooseLinkActivity";
    private RecyclerView mRecyclerView;
    private View mNoneDataTip;
    private DevChooseLinkListAdapter mAdapter;
    private String mMainId;
    private ChooseLinkPresenter mPresenter;

    /**
     * The screen is started for a result so that the calling activity's onActivityResult gets its
     * outcome. The id travels under the "main_dev_id" extra, which initToolbar reads.
     */
    public static void gotoChooseLinkActivity(Activity activity, String mainId) {
        Intent intent = new Intent(activity, ChooseLinkActivity.class);
        intent.putExtra("main_dev_id", mainId);
        activity.startActivityForResult(intent, CHOOSE_LINK_ACTIVITY);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // The main id is read here rather than in onCreate, so initToolbar must run before
        // initPresenter, which passes mMainId to getData.
        mMainId = getIntent().getStringExtra("main_dev_id");
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.choose_link));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_choose_link);
        // The order matters. initToolbar sets mMainId, and initView creates mAdapter and
        // mNoneDataTip, which updateData uses. initPresenter starts the fetch last so that its
        // callback finds those fields set.
        initToolbar();
        initView();
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new ChooseLinkPresenter(this, this);
        mPresenter.getData(mMainId);
    }

    private void initView() {
        findViewById(R.id.space_line).setVisibility(View.VISIBLE);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_dev_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new DevChooseLinkListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mNoneDataTip = findViewById(com.calverex.smart.base.R.id.list_background_tip);
        // Sets the empty tip's icon and text only. Whether the tip is visible is decided later by
        // updateData.
        WidgetUtils.checkNoneContentLayout(this, mNoneDataTip,
                com.calverex.smart.base.R.attr.icon_none_content,
                getString(R.string.link_device_empty));
        // The loader stays on screen until updateData calls hideLoading.
        ProgressUtil.showLoading(this, getString(com.calverex.smart.base.R.string.data_updating));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void updateHead(String title) {

    }

    @Override
    public void updateData(List<DoubleControlDevice> checkBoxInfos) {
        ProgressUtil.hideLoading();
        // The save menu is added only when there is at least one candidate, so an empty result
        // leaves the screen with no save action.
        if (checkBoxInfos.size() > 0) {
            mAdapter.setData(checkBoxInfos);
            mNoneDataTip.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            setMenu(R.menu.toolbar_top_save_done, new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The presenter's boolean return is passed back as the click's handled result.
                    return mPresenter.save(item.getItemId(), mMainId, mAdapter.getCheckedData());
                }
            });
            // Recolors the done item by wrapping its whole title in a color span. For example, a
            // 4-character title gets a span from 0 to 4.
            MenuItem menuItem = mToolBar.getMenu().findItem(R.id.action_done);
            SpannableString title = new SpannableString(menuItem.getTitle());
            ForegroundColorSpan titleColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.thing_theme_color_m1));
            title.setSpan(titleColorSpan, 0, title.length(), 0);
            menuItem.setTitle(title);
        } else {
            mNoneDataTip.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

}
