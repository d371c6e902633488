/*
 * Plugs share-device selection into BaseRoomDevAdapter by filtering the device list per room and
 * creating a ShareDevListAdapter for each room page. Taps on those lists go to the hosting
 * AddShareDevicesActivity through updateDeviceShareStatus. onDestroy empties every room list the
 * base adapter holds.
 */
package com.calverex.smart.sharedevice.adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.sharedevice.bean.ShareDeviceUIBean;
import com.calverex.smart.sharedevice.ui.AddShareDevicesActivity;
import com.calverex.stencil.adapter.BaseRoomDevAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareRoomAdapter extends BaseRoomDevAdapter<ShareDeviceUIBean> {

    private List<String> mStyleNamleList = new ArrayList<>();

    public ShareRoomAdapter(Activity context) {
        super(context);
        mStyleNamleList.add("share_device_list.mist");
    }

    @Override
    public List<ShareDeviceUIBean> filter(List<ShareDeviceUIBean> allDevList, long roomId) {
        //全屋情况
        if (roomId == -1L) {
            return allDevList;
        }

        List<ShareDeviceUIBean> retList = new ArrayList<>();
        // A device is kept for each room in its getRoomBelongList, so the same device can appear
        // on several room pages; that list must not be null.
        for (ShareDeviceUIBean bean : allDevList) {
            List<Long> categoryIds = bean.getRoomBelongList();
            if (categoryIds.contains(roomId)) {
                retList.add(bean);
            }
        }

        return retList;
    }

    @Override
    public RecyclerView.Adapter<ShareDevListAdapter.SharedDeviceViewHolder> generateListAdapter(int index, final long roomId) {
        // mContext is cast to AddShareDevicesActivity on each tap, so this adapter only works when
        // built with that activity.
        ShareDevListAdapter listAdapter = new ShareDevListAdapter(mContext, roomId);
        listAdapter.setOnItemClickListener(new ShareDevListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ShareDeviceUIBean shareDeviceUIBean) {
                ((AddShareDevicesActivity)mContext).updateDeviceShareStatus(shareDeviceUIBean);
            }
        });
        return listAdapter;
    }


    @Override
    public void onDestroy() {
        if (!mAdapterMap.isEmpty()) {
            // The cast assumes every adapter in mAdapterMap came from generateListAdapter above.
            for (Map.Entry<Long, RecyclerView.Adapter> entry : mAdapterMap.entrySet()) {
                ((ShareDevListAdapter) entry.getValue()).onDestroy();
            }

        }
    }

}
