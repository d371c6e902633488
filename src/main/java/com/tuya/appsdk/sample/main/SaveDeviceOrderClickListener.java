/*
 * Saves the order chosen in the reorder sheet. The adapter's order replaces the owned or shared
 * list on the activity, and the device ids are written as a JSON array to the sytanix_home
 * preferences. The list is then refreshed, a toast reports whether the write succeeded, and the
 * dialog closes. For the owned section with a room selected, the reordered room devices are merged
 * back into the full list first.
 */
package com.tuya.appsdk.sample.main;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sytanix.R;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public final class SaveDeviceOrderClickListener implements View.OnClickListener {
    public final MainSampleListActivity activity;
    public final MainSampleListActivity.DeviceSection section;
    public final MainSampleListActivity.DeviceReorderAdapter adapter;
    public final BottomSheetDialog dialog;

    public SaveDeviceOrderClickListener(MainSampleListActivity activity, MainSampleListActivity.DeviceSection section, MainSampleListActivity.DeviceReorderAdapter adapter, BottomSheetDialog dialog) {
        this.activity = activity;
        this.section = section;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        List order = adapter.items;
        MainSampleListActivity.DeviceSection owned = MainSampleListActivity.DeviceSection.OWNED;
        List current = section == owned ? activity.ownedDevices : activity.sharedDevices;
        // Stays null unless the section is owned, a room is selected and a filter with that room
        // id exists. Null means the adapter order is saved as the whole list.
        Set roomDeviceIds = null;
        if (section == owned) {
            Number roomId = activity.selectedRoomId;
            if (roomId != null) {
                long id = roomId.longValue();
                MainSampleListActivity.RoomFilter match = null;
                // The first filter whose room id matches is used.
                for (Object item : (Iterable) activity.roomFilters) {
                    if (((MainSampleListActivity.RoomFilter) item).roomId == id) {
                        match = (MainSampleListActivity.RoomFilter) item;
                        break;
                    }
                }
                if (match != null) {
                    roomDeviceIds = match.deviceIds;
                }
            }
        }
        if (roomDeviceIds != null) {
            // Only the selected room's devices were reordered; put them back into their slots in the full list
            Iterator reordered = order.iterator();
            Iterable all = (Iterable) current;
            ArrayList merged = new ArrayList<>(current.size());
            // Each slot holding a room device takes the next reordered device, and other slots
            // keep theirs. Example: full list A,B,C,D, room devices B,D, new order D,B gives
            // A,D,C,B. Slots left over once the reordered list runs out keep their old device.
            for (DeviceBean bean : (Iterable<DeviceBean>) all) {
                if (roomDeviceIds.contains(bean.getDevId()) && reordered.hasNext()) {
                    bean = (DeviceBean) reordered.next();
                }
                merged.add(bean);
            }
            order = merged;
        }
        if (section == MainSampleListActivity.DeviceSection.OWNED) {
            activity.ownedDevices = order;
        } else {
            activity.sharedDevices = order;
        }
        JSONArray ids = new JSONArray();
        for (DeviceBean bean : (List<DeviceBean>) order) {
            ids.put(bean.getDevId());
        }
        // commit writes synchronously and returns whether the write succeeded, which picks the
        // toast text. The in-memory list has already been replaced even if the write fails.
        boolean saved = activity.getSharedPreferences("sytanix_home", 0).edit().putString(activity.orderPrefKey(section), ids.toString())
                .commit();
        activity.refreshDeviceList(true);
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, saved ? R.string.main_device_order_saved : R.string.main_device_order_save_failed, 0).show();
        dialog.dismiss();
    }
}
