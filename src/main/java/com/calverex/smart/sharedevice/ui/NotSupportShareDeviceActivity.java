/*
 * Lists the current home's devices that are not Wi-Fi devices and so cannot be shared, showing
 * each one's icon, name, home and room. Data comes from the relation cache through
 * DeviceShareDataHelper. onCreate binds the views, sets up the adapter, and then fills it, so
 * initData relies on layout_2 and mAdapter already existing. Confirm closes the screen, and help
 * opens NotSupportShareHelpActivity with the current home id.
 */
package com.calverex.smart.sharedevice.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.businessinject.api.cache.IThingRelationCacheByGid;
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.NotSupportShareAdapter;
import com.calverex.smart.sharedevice.bean.NotSupportShareBean;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭中不支持分享的设备
 *
 */
@Deprecated
public class NotSupportShareDeviceActivity extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    private TextView mConfirmView;
    private NotSupportShareAdapter mAdapter;
    private TextView mHelpView;
    private RelativeLayout layout_2;

    /**
     * dip转px
     */
    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10.3dp at
        // density 2 gives 20.6 + 0.5 = 21.1, which becomes 21.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private long getCurrentRelationId() {
        return DeviceShareDataHelper.getCurrentRelationId();
    }

    private void initAdapter() {
        mAdapter = new NotSupportShareAdapter(this, new ArrayList<NotSupportShareBean>());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        RecyclerViewUtils.initRecycler(mRecyclerView);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // All offsets are zero, so this decoration adds no spacing between rows.
                outRect.set(0, 0, 0, 0);
            }
        });

    }


    private void initData() {
        long currentRelationId = DeviceShareDataHelper.getCurrentRelationId();
        RelationBean relationBean = DeviceShareDataHelper.getCurrentRelationBean();
        // With no current relation bean or no relation cache, the method returns early and the
        // list stays empty.
        if (relationBean == null) {
            return;
        }
        IThingRelationCacheByGid cache = DeviceShareDataHelper.getRelationCache();
        if (cache == null) {
            return;
        }
        List<NotSupportShareBean> shareBeenList = new ArrayList<>();
        List<DeviceBean> deviceBeanList = cache.getShareDeviceList(currentRelationId);
        // A null device list leaves the adapter untouched and skips the height change.
        if (deviceBeanList != null) {
            for (DeviceBean item : deviceBeanList) {
                // Only devices that report themselves as non-Wi-Fi are listed.
                if (!item.isWifiDevice()) {
                    NotSupportShareBean notSupportShareBean = new NotSupportShareBean();
                    notSupportShareBean.setIconUrl(item.getIconUrl());
                    notSupportShareBean.setName(item.getName());
                    notSupportShareBean.setBelongHomeName(relationBean.getName());
                    SubSpaceBean  spaceBean = cache.getSubSpaceByDevice(currentRelationId, item.getDevId());
                    // The room name is only set when the cache maps the device to a subspace;
                    // otherwise it is left unset.
                    if (spaceBean!=null) {
                        notSupportShareBean.setBelongRoomName(spaceBean.getSpaceName());
                    }
                    shareBeenList.add(notSupportShareBean);
                }
            }
            // With fewer than 5 entries, the content height becomes (count + 2) × 60dp, so 3
            // entries give 300dp. Five or more keep the layout's own height. The cast requires
            // rl_content's parent to use FrameLayout params.
            if (shareBeenList.size() < 5) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout_2.getLayoutParams();
                params.height = dip2px(this, (shareBeenList.size() + 2) * 60);
                layout_2.setLayoutParams(params);
            }
            mAdapter.setData(shareBeenList);
            // The explicit notify redraws the rows after the adapter receives its new list.
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        layout_2 = (RelativeLayout) findViewById(R.id.rl_content);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_not_support_share_dev_list);
        mConfirmView = (TextView) findViewById(R.id.tv_confirm);
        mConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHelpView = (TextView) findViewById(R.id.tv_help);
        mHelpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotSupportShareDeviceActivity.this, NotSupportShareHelpActivity.class);
                // Passes the current home id under the current_home_id key so the help screen
                // knows which home it refers to.
                intent.putExtra("current_home_id", getCurrentRelationId());
                ActivityUtils.startActivity(NotSupportShareDeviceActivity.this, intent, 3, true);
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedevice_activity_not_spport_share_device);
        initView();
        initAdapter();
        initData();
    }

}
