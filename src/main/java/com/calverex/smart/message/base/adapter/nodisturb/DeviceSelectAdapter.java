/*
 * Shows every device of a list of rooms as one flat, multi-select list, with the room's location
 * name as a heading above the first device of each room. getItemCount adds up the device counts,
 * and onBindViewHolder turns a flat position back into a room index and a device index. The
 * checked state lives in the Set of device ids given to the constructor. Tapping a row adds or
 * removes that id in the same Set and redraws every row, so the caller reads the selection from
 * its own Set.
 */
package com.calverex.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

import java.util.ArrayList;
import java.util.Set;

public class DeviceSelectAdapter extends RecyclerView.Adapter<DeviceSelectAdapter.DeviceViewHolder> {
    private ArrayList<NodisturbDevicesBean> beans;
    private Set<String> checkedDeviceIds;
    private Context context;

    /**
     * Holds the row views. The check box is made non-clickable so that taps reach the row layout's
     * listener instead.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRl;
        public TextView tvDeviceName;
        public TextView tvTitle;
        public CheckBoxWithAnim mCheckImg;

        public DeviceViewHolder(@NonNull View view) {
            super(view);
            this.mRl = view.findViewById(R.id.rl);
            this.tvDeviceName = (TextView) view.findViewById(R.id.tv_device_name);
            this.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            CheckBoxWithAnim checkBoxWithAnim = (CheckBoxWithAnim) view.findViewById(R.id.iv_checkimg);
            this.mCheckImg = checkBoxWithAnim;
            checkBoxWithAnim.setClickable(false);
        }
    }

    public DeviceSelectAdapter(Context context, ArrayList<NodisturbDevicesBean> beans, Set<String> checkedDeviceIds) {
        this.context = context;
        this.beans = beans;
        this.checkedDeviceIds = checkedDeviceIds;
    }

    @Override
    public int getItemCount() {
        // The total row count is the sum of every room's device count, so a room with no devices
        // adds no rows and gets no heading.
        int count = 0;
        for (int i = 0; i < this.beans.size(); i++) {
            count += this.beans.get(i).getDevices().size();
        }
        return count;
    }

    /**
     * Swaps in a new room list but keeps the same checked-id Set, so ids that are still present
     * stay checked.
     */
    public void refresh(ArrayList<NodisturbDevicesBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final DeviceViewHolder deviceViewHolder, int position) {
        int roomIndex = 0;
        int deviceCount = 0;
        int deviceIndex;
        // Map the flat position to a room and the device's index inside that room
        while (true) {
            if (roomIndex >= this.beans.size()) {
                deviceIndex = 0;
                break;
            }
            int size = this.beans.get(roomIndex).getDevices().size();
            deviceCount += size;
            // The row belongs to the first room whose running total passes position, and its index
            // in that room is position minus the devices in earlier rooms. With rooms of 2 and 3
            // devices and position 3, the total after room 0 is 2, which is not past 3. After room
            // 1 the total is 5, so deviceIndex = |(5 - 3) - 3| = 1.
            if (position - deviceCount < 0) {
                deviceIndex = Math.abs((deviceCount - size) - position);
                break;
            }
            roomIndex++;
        }
        deviceViewHolder.tvDeviceName.setText(this.beans.get(roomIndex).getDevices().get(deviceIndex).getDeviceName());
        // Only the first device of a room shows the room title, which gives one heading per room.
        if (deviceIndex == 0) {
            deviceViewHolder.tvTitle.setVisibility(View.VISIBLE);
            deviceViewHolder.tvTitle.setText(this.beans.get(roomIndex).getLocationName());
        } else {
            deviceViewHolder.tvTitle.setVisibility(View.GONE);
        }
        String devId = this.beans.get(roomIndex).getDevices().get(deviceIndex).getDevId();
        // Checked rows use the text color and fake bold. The false second argument sets the box
        // without its animation, so rebinding does not replay it.
        if (this.checkedDeviceIds.contains(devId)) {
            deviceViewHolder.tvDeviceName.setTextColor(this.context.getResources().getColor(R.color.text_color));
            deviceViewHolder.tvDeviceName.getPaint().setFakeBoldText(true);
            deviceViewHolder.mCheckImg.setChecked(true, false);
        } else {
            deviceViewHolder.mCheckImg.setChecked(false, false);
            deviceViewHolder.tvDeviceName.setTextColor(this.context.getResources().getColor(R.color.text_gray));
            deviceViewHolder.tvDeviceName.getPaint().setFakeBoldText(false);
        }
        // Copies the room and device indexes into finals so that the click reads the bean chosen
        // in this bind.
        final int finalRoomIndex = roomIndex;
        final int finalDeviceIndex = deviceIndex;
        deviceViewHolder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String devId = DeviceSelectAdapter.this.beans.get(finalRoomIndex).getDevices().get(finalDeviceIndex).getDevId();
                if (DeviceSelectAdapter.this.checkedDeviceIds.contains(devId)) {
                    DeviceSelectAdapter.this.checkedDeviceIds.remove(devId);
                } else {
                    DeviceSelectAdapter.this.checkedDeviceIds.add(devId);
                }
                // Redraws all rows so the toggled row picks up its new color, weight and check
                // state.
                DeviceSelectAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    @NonNull
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new DeviceViewHolder(LayoutInflater.from(this.context).inflate(R.layout.personal_item_nodisturb_mult_choice_devices, viewGroup, false));
    }
}
