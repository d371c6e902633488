/*
 * Lists the user's no-disturb schedules, with each row showing its time range, repeat days and how
 * many devices it covers. The constructor reads the system 12/24-hour setting once and prepares
 * both formatters. The full bind converts the stored HH:mm times for display, and the payload bind
 * runs that bind through the base class before choosing a rounded background by position. Taps and
 * long presses report the holder's current position and its item to listeners set from outside,
 * and the long press also passes the time text built at bind.
 */
package com.calverex.smart.message.base.adapter.nodisturb;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calverex.smart.message.R;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.utils.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NodisturbAlarmListAdapter extends RecyclerView.Adapter<NodisturbAlarmListAdapter.ViewHolder> {

    private Context context;
    private List<DeviceAlarmNotDisturbVO> items;

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    SimpleDateFormat sf12;
    SimpleDateFormat sf24;
    /**
     * Fixed at construction, so a change to the system clock format only shows once a new adapter
     * is made.
     */
    boolean is12 = false;

    @TargetApi(18)
    public NodisturbAlarmListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();

        // The skeleton is localized, so the 12-hour text follows the locale's order of hour,
        // minute and AM/PM marker; if building a formatter from that pattern throws, the raw
        // skeleton is used instead.
        String patternBest = DateFormat.getBestDateTimePattern(Locale.getDefault(), "hh:mm aa");
        try {
            sf12 = new SimpleDateFormat(patternBest);
        } catch (Exception e) {
            sf12 = new SimpleDateFormat("hh:mm aa");
        }
        sf24 = new SimpleDateFormat("HH:mm");
        ContentResolver cv = context.getContentResolver();
        String strTimeFormat = Settings.System.getString(cv, Settings.System.TIME_12_24);
        // A missing setting reads as null and leaves the list in 24-hour form.
        is12 = "12".equals(strTimeFormat);
    }

    /**
     * Compares the HH:mm strings as text, which orders zero-padded times correctly: start 22:00
     * with end 07:00 gives a negative result and the next-day label, while equal times count as
     * today.
     */
    private String judgeDay(String startTime, String endTime) {
        if (endTime.compareTo(startTime) < 0) {
            return context.getResources().getString(R.string.scene_next_day);
        } else {
            return context.getResources().getString(R.string.scene_today);
        }
    }

    /**
     * loops is seven 0/1 digits, and by the named patterns the first and last digits are the
     * weekend days; any other mix, such as 0101010, is spelled out by CommonUtil.getRepeatString.
     */
    private void setRepeateTime(TextView tvSchedulerloops, String loops) {
        if (TextUtils.equals(loops, "1111111")) {
            tvSchedulerloops.setText(com.calverex.smart.base.R.string.everyday);
        } else if (TextUtils.equals(loops, "0111110")) {
            tvSchedulerloops.setText(com.calverex.smart.base.R.string.weekday);
        } else if (TextUtils.equals(loops, "1000001")) {
            tvSchedulerloops.setText(com.calverex.smart.base.R.string.weekend);
        } else if (TextUtils.equals(loops, "0000000")) {
            tvSchedulerloops.setText(com.calverex.smart.base.R.string.clock_timer_once);
        } else {
            tvSchedulerloops.setText(CommonUtil.getRepeatString(context, loops));
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * The caller's list itself becomes the backing data and every row is redrawn; a null list
     * shows as empty through getItemCount.
     */
    public void refreshAdapter(List<DeviceAlarmNotDisturbVO> items){
        this.items=items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.personal_item_nodisturb_alarm_list, parent, false);
        return new NodisturbAlarmListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NodisturbAlarmListAdapter.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base call forwards to the two-argument bind, so the row text and listeners are set
        // before the background is chosen here.
        super.onBindViewHolder(holder, position, payloads);
        if (position == 0 && position == (getItemCount() - 1)) {
            holder.itemView.setBackgroundResource(R.drawable.bg_all_rounded);
        } else if (position == 0) {
            holder.itemView.setBackgroundResource(R.drawable.bg_top_rounded);
        } else if (position == (getItemCount() - 1)) {
            holder.itemView.setBackgroundResource(R.drawable.bg_bottom_rounded);
        } else {
            // Middle rows get the inflated background back, since a recycled holder may still
            // carry a rounded edge drawable from an earlier position.
            holder.itemView.setBackground(holder.defaultBackground);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final DeviceAlarmNotDisturbVO schItemVO = items.get(position);
        // Stays empty if either stored time fails to parse in 12-hour mode, which leaves the time
        // text blank.
        String tiemStrFinal = "";
        if (is12) {
            try {
                Date st = sf24.parse(schItemVO.getStartTime());
                Date ed = sf24.parse(schItemVO.getEndTime());
                String start = sf12.format(st);
                String end = sf12.format(ed);

                // For example, 22:00 to 07:00 becomes the 12-hour start text, a dash, the next-day
                // label, a space, then the 12-hour end text.
                tiemStrFinal = start + "-" + judgeDay(schItemVO.getStartTime(), schItemVO.getEndTime()) + " " + end;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            tiemStrFinal = schItemVO.getStartTime() + "-" + judgeDay(schItemVO.getStartTime(), schItemVO.getEndTime()) + " " + schItemVO.getEndTime();
        }

        holder.tvSchedulerTime.setText(tiemStrFinal);

        setRepeateTime(holder.tvSchedulerloops, schItemVO.getLoops());

        if(schItemVO.isAllDevIds()){
            holder.tvSchedulerDevice.setText(context.getResources().getString(R.string.thing_message_all_device_dnd_tip));
        }else{
            // devIds holds a JSON array string, and only its length is shown, filled into the
            // device-count text.
            JSONArray arr = JSON.parseArray(schItemVO.getDevIds());
            holder.tvSchedulerDevice.setText(String.format(context.getResources().getString(R.string.thing_message_dnd_device_count_tip), arr.size()));
        }


        final String finalTiemStrFinal = tiemStrFinal;
        holder.relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The position is read at click time, not captured at bind, so a row that has
                // moved reports where it is now and a row being removed (NO_POSITION) is ignored.
                if (itemLongClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemLongClickListener.OnItemLongClick(holder.getAdapterPosition(), items.get(holder.getAdapterPosition()), finalTiemStrFinal);
                }
                // Consuming the long press keeps the ordinary click listener from also firing.
                return true;
            }
        });

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemClickListener.OnItemClick(holder.getAdapterPosition(), items.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSchedulerloops;
        TextView tvSchedulerTime;
        TextView tvSchedulerDevice;

        RelativeLayout relativeLayout;
        /**
         * Captured once at inflation, before any rounded drawable replaces it, so middle rows can
         * get it back.
         */
        Drawable defaultBackground;


        public ViewHolder(View itemView) {
            super(itemView);
            defaultBackground = itemView.getBackground();
            tvSchedulerloops = itemView.findViewById(R.id.tv_scheduler_loops);
            tvSchedulerTime = itemView.findViewById(R.id.tv_scheduler_time);
            tvSchedulerDevice = itemView.findViewById(R.id.tv_scheduler_device);

            relativeLayout = itemView.findViewById(R.id.rl);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int pos, DeviceAlarmNotDisturbVO item);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(int pos, DeviceAlarmNotDisturbVO item,String timeStr);
    }
}
