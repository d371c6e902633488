/*
 * Keeps three pieces of state parsed from a LinkInfoBean: the main device's switch ids (one card
 * each), the linked device's switch ids, and a map from main id to linked id. Display names arrive
 * separately through updateDpNames. Each card draws its main switch as position + 1 out of all
 * main switches, and its linked switch as that id's index + 1 in the linked list, which is 0 when
 * there is no link. Clicks edit mDpMap in place, and getDpMap returns that live map, not a copy.
 */
package com.calverex.smart.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.control.databinding.PanelLinkSettingItemBinding;
import com.calverex.smart.device.multicontrol.bean.LinkInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One card a switch of the main device: its place among the main switches, and the switch of the
 * linked device that follows it. Tapping the linked device's switch moves the link to its next
 * switch; the edited map is what getDpMap hands back for saving.
 */
public class SettingLinkAdapter extends RecyclerView.Adapter<SettingLinkAdapter.ViewHolder> {
    private final Context mContext;
    private final String mMainId;
    private final String mLinkId;
    private final List<String> mDpIds = new ArrayList<>();
    private final List<String> mSubDpIds = new ArrayList<>();
    private final Map<String, String> mDpMap = new HashMap<>();
    private final Map<String, String> mDpNames = new HashMap<>();

    public SettingLinkAdapter(Context context, String mainId, String linkId) {
        mContext = context;
        mMainId = mainId;
        mLinkId = linkId;
    }

    /**
     * Empty or null text gives no ids, and "1,2" gives ["1", "2"]. The fixed-size list from
     * Arrays.asList is only ever copied into the adapter's own lists with addAll.
     */
    private static List<String> split(String ids) {
        return TextUtils.isEmpty(ids) ? new ArrayList<>() : Arrays.asList(ids.split(","));
    }

    public void setData(LinkInfoBean info) {
        mDpIds.clear();
        mDpIds.addAll(split(info.getDpIds()));
        mSubDpIds.clear();
        mSubDpIds.addAll(split(info.getSubDpIds()));
        mDpMap.clear();
        // An empty or missing map text leaves every card unlinked.
        if (!TextUtils.isEmpty(info.getDpIdMap())) {
            Map<String, Object> map = JSON.parseObject(info.getDpIdMap());
            if (map != null) {
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    // Values go through String.valueOf, so a JSON number 3 is stored as "3" and
                    // can match an entry of the linked id list.
                    mDpMap.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        notifyDataSetChanged();
    }

    public void updateDpNames(Map<String, String> dpNames) {
        mDpNames.clear();
        mDpNames.putAll(dpNames);
        notifyDataSetChanged();
    }

    public Map<String, String> getDpMap() {
        // This is the same map the clicks change, so a caller that saves it later gets every edit
        // made so far.
        return mDpMap;
    }

    @Override
    public int getItemCount() {
        return mDpIds.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(PanelLinkSettingItemBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String dpId = mDpIds.get(position);
        holder.binding.lsMainDev.setSwitchNum(mDpIds.size());
        holder.binding.lsMainDev.setOpenPosition(position + 1);
        // Never drawn with zero switches, even when the linked device lists none.
        holder.binding.lsLinkDev.setSwitchNum(Math.max(mSubDpIds.size(), 1));
        // indexOf gives -1 for an unlinked or unknown id, so the open position becomes 0. For
        // example, a link to "2" with linked ids ["1", "2"] gives position 2.
        holder.binding.lsLinkDev.setOpenPosition(mSubDpIds.indexOf(mDpMap.get(dpId)) + 1);
        String name = mDpNames.get(dpId);
        // Shows the raw id until a name is known for it.
        holder.binding.tvDpName.setTitle(TextUtils.isEmpty(name) ? dpId : name);
        // Each bind sets a new listener that replaces the old one, so a click uses the dpId from
        // the card's latest bind.
        holder.binding.lsLinkDev.setOnClickListener(v -> {
            // With no linked switches there is nothing to cycle through, so a tap does nothing.
            if (mSubDpIds.isEmpty()) {
                return;
            }
            // The link moves on to the linked device's next switch, after the last back to none.
            int next = mSubDpIds.indexOf(mDpMap.get(dpId)) + 1;
            // With linked ids ["a", "b"], an unlinked card goes from index -1 to next 0 and links
            // "a". From "a", next is 1 and it links "b". From "b", next is 2, so the link is
            // removed.
            if (next < mSubDpIds.size()) {
                mDpMap.put(dpId, mSubDpIds.get(next));
            } else {
                mDpMap.remove(dpId);
            }
            // The holder's current position is used because the position captured at bind time may
            // be out of date when the click comes.
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final PanelLinkSettingItemBinding binding;

        ViewHolder(PanelLinkSettingItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
