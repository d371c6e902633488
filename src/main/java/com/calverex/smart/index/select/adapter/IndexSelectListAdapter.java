/*
 * Feeds a RecyclerView of option rows: rows of view type 10 get the location layout and all others
 * the default layout, which shows only the option name. Taps are passed to the
 * IThingIndexSelectModel: option rows call dismissAndPick, and the location row calls
 * dismissAndPick or locate depending on locateState. The locateState, stateChanged and autoLocate
 * fields are shared between binding, the click listeners and updateLocateState. setLayoutManager
 * must be called before updateLocateState or refreshLocationItem. Clicks do nothing until
 * setThingIndexSelectModel has supplied a model.
 */
package com.calverex.smart.index.select.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.index.select.R;
import com.calverex.smart.index.select.api.IThingIndexSelectModel;
import com.calverex.smart.index.select.api.IThingOptionEntity;
import com.calverex.smart.index.select.model.LocatedAreaOptionEntity;

import java.util.List;

public class IndexSelectListAdapter extends RecyclerView.Adapter<IndexSelectListAdapter.BaseViewHolder> {
    /**
     * View type 10 marks the location row, and getItemViewType and onCreateViewHolder both test
     * for the literal 10.
     */
    private static final int VIEW_TYPE_LOCATION = 10;
    /**
     * A one-shot request that is cleared in onBindViewHolder once locate() has actually been
     * called.
     */
    private boolean autoLocate;
    /**
     * Needed by refreshLocationItem to see whether row 0 is on screen, and by scrollToSection to
     * move the list.
     */
    private LinearLayoutManager mLayoutManager;
    private IThingIndexSelectModel mThingIndexSelectModel;
    /**
     * Set by updateLocateState when the state value differs, and cleared only by
     * refreshLocationItem after it redraws row 0.
     */
    private boolean stateChanged;
    private List<IThingOptionEntity> mData;
    private Context mContext;
    // locate states: 123 positioning, 132 located, 321 positioning failed
    private int locateState;

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class DefaultViewHolder extends BaseViewHolder {
        RelativeLayout rlDefaultOption;
        TextView name;
        TextView subName;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            this.name = (TextView) itemView.findViewById(R.id.is_list_item_name);
            this.subName = (TextView) itemView.findViewById(R.id.is_list_item_sub_name);
            this.rlDefaultOption = (RelativeLayout) itemView.findViewById(R.id.rl_default_option);
        }
    }

    public static class LocationViewHolder extends BaseViewHolder {
        TextView current;
        ViewGroup llLocation;
        TextView rePosition;

        public LocationViewHolder(View itemView) {
            super(itemView);
            this.current = (TextView) itemView.findViewById(R.id.is_list_item_location);
            this.llLocation = (ViewGroup) itemView.findViewById(R.id.ll_location);
            this.rePosition = (TextView) itemView.findViewById(R.id.is_list_item_re_location);
        }
    }

    /**
     * The initial locateState decides which text the location row shows on its first bind.
     */
    public IndexSelectListAdapter(Context context, List<IThingOptionEntity> data, int locateState) {
        this.mData = data;
        this.mContext = context;
        this.locateState = locateState;
    }

    private String str2UnicodeStr(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append("\\u");
            sb.append(Integer.toHexString(text.charAt(i)));
        }
        return sb.toString();
    }

    public void autoLocate(boolean autoLocate) {
        this.autoLocate = autoLocate;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        if (this.mData == null) {
            return 0;
        }
        return this.mData.size();
    }

    @Override
    @SuppressLint({"all"})
    public int getItemViewType(int position) {
        if (position == 0 && TextUtils.equals("\\u5b9a", str2UnicodeStr(this.mData.get(position).getSection().substring(0, 1))) || TextUtils.equals("-", this.mData.get(position).getPinYin().substring(0, 1))) {
            return 10;
        }
        return super.getItemViewType(position);
    }

    public void refreshLocationItem() {
        // Row 0 is redrawn only if it is the first visible item. Otherwise stateChanged stays set,
        // so the delayed task in scrollToSection can still redraw it later.
        if (this.stateChanged && this.mLayoutManager.findFirstVisibleItemPosition() == 0) {
            this.stateChanged = false;
            notifyItemChanged(0);
        }
    }

    @SuppressLint({"all"})
    public void scrollToSection(String section) {
        // Only the first char of the given section is compared with the first char of each row's
        // section, and the first matching row wins. Rows with an empty section throw.
        if (this.mData == null || this.mData.isEmpty() || TextUtils.isEmpty(section)) {
            return;
        }
        int size = this.mData.size();
        // If no layout manager is set, a match does not return and the loop just runs to the end
        // without scrolling.
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(section.substring(0, 1), this.mData.get(i).getSection().substring(0, 1))) {
                LinearLayoutManager linearLayoutManager = this.mLayoutManager;
                if (linearLayoutManager != null) {
                    // Offset 0 puts the matching row flush with the top of the list.
                    linearLayoutManager.scrollToPositionWithOffset(i, 0);
                    if (TextUtils.equals(str2UnicodeStr(section.substring(0, 1)), "\\u5b9a")) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (IndexSelectListAdapter.this.stateChanged) {
                                    IndexSelectListAdapter.this.notifyItemChanged(0);
                                }
                            }
                        }, 1000L);
                        return;
                    }
                    return;
                }
            }
        }
    }

    public void setLayoutManager(LinearLayoutManager linearLayoutManager) {
        this.mLayoutManager = linearLayoutManager;
    }

    public void setThingIndexSelectModel(IThingIndexSelectModel iThingIndexSelectModel) {
        this.mThingIndexSelectModel = iThingIndexSelectModel;
    }

    public void updateData(List<IThingOptionEntity> list) {
        // The adapter keeps the caller's list reference and redraws every row.
        this.mData = list;
        notifyDataSetChanged();
    }

    public void updateLocateState(LocatedAreaOptionEntity locatedAreaOptionEntity, int i) {
        // The list must hold at least one row: row 0 is swapped for the new located entity.
        // Example: state 123 then a call with 132 sets stateChanged, and the row is redrawn at
        // once if it is visible. A second call with 132 leaves stateChanged false, so the new
        // entity is stored but not redrawn.
        this.mData.remove(0);
        this.mData.add(0, locatedAreaOptionEntity);
        this.stateChanged = this.locateState != i;
        this.locateState = i;
        refreshLocationItem();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int i) {
        if (baseViewHolder instanceof DefaultViewHolder) {
            // The holder's adapter position is used rather than the bind argument i.
            int position = baseViewHolder.getAdapterPosition();
            IThingOptionEntity iThingOptionEntity = this.mData.get(position);
            if (iThingOptionEntity == null) {
                return;
            }
            DefaultViewHolder defaultViewHolder = (DefaultViewHolder) baseViewHolder;
            defaultViewHolder.name.setText(iThingOptionEntity.getOptionName());
            // The position is captured at bind time, so a tap passes that index even if rows shift
            // before the next bind.
            defaultViewHolder.rlDefaultOption.setOnClickListener(new PickClickListener(position, iThingOptionEntity));
        }
        if (baseViewHolder instanceof LocationViewHolder) {
            int position2 = baseViewHolder.getAdapterPosition();
            IThingOptionEntity iThingOptionEntity2 = this.mData.get(position2);
            if (iThingOptionEntity2 == null) {
                return;
            }
            // 123 shows the positioning text, 132 shows the entity's name, and 321 shows the
            // no-positioning text. Any other value leaves the text as it was.
            if (this.locateState != 123) {
                if (this.locateState != 132) {
                    if (this.locateState == 321) {
                        ((LocationViewHolder) baseViewHolder).current.setText(R.string.thing_smart_nopositioning);
                    }
                } else {
                    ((LocationViewHolder) baseViewHolder).current.setText(iThingOptionEntity2.getOptionName());
                }
            } else {
                ((LocationViewHolder) baseViewHolder).current.setText(R.string.thing_smart_positioning);
            }
            LocationViewHolder locationViewHolder = (LocationViewHolder) baseViewHolder;
            locationViewHolder.llLocation.setOnClickListener(new LocationClickListener(position2, iThingOptionEntity2));
            // Auto-locate fires at most once per request. If no model is set yet, the flag stays
            // true, so a later bind after setThingIndexSelectModel still triggers locate().
            if (this.autoLocate && this.locateState == 123) {
                IThingIndexSelectModel iThingIndexSelectModel = this.mThingIndexSelectModel;
                if (iThingIndexSelectModel != null) {
                    iThingIndexSelectModel.locate();
                    this.autoLocate = false;
                }
            }
            // The relocate control calls locate() whatever the current state is.
            locationViewHolder.rePosition.setOnClickListener(new RelocateClickListener());
        }
    }

    /**
     * Both values are fixed when the row is bound, and the tap is ignored while no model is set.
     */
    class PickClickListener implements View.OnClickListener {
        final IThingOptionEntity data;
        final int pos;

        PickClickListener(int i, IThingOptionEntity thingOptionEntity) {
            this.pos = i;
            this.data = thingOptionEntity;
        }

        @Override
        public void onClick(View view) {
            if (IndexSelectListAdapter.this.mThingIndexSelectModel != null) {
                IndexSelectListAdapter.this.mThingIndexSelectModel.dismissAndPick(this.pos, this.data);
            }
        }
    }

    class LocationClickListener implements View.OnClickListener {
        final IThingOptionEntity data;
        final int pos;

        LocationClickListener(int i, IThingOptionEntity thingOptionEntity) {
            this.pos = i;
            this.data = thingOptionEntity;
        }

        @Override
        public void onClick(View view) {
            // In state 132 the tap picks the located entity. In state 321 the state goes back to
            // 123, row 0 is redrawn with the positioning text and locate() is requested. In state
            // 123 the tap does nothing.
            if (IndexSelectListAdapter.this.locateState != 132) {
                if (IndexSelectListAdapter.this.locateState == 321) {
                    IndexSelectListAdapter.this.locateState = 123;
                    IndexSelectListAdapter.this.notifyItemChanged(0);
                    if (IndexSelectListAdapter.this.mThingIndexSelectModel != null) {
                        IndexSelectListAdapter.this.mThingIndexSelectModel.locate();
                        return;
                    }
                    return;
                }
                return;
            }
            if (IndexSelectListAdapter.this.mThingIndexSelectModel != null) {
                IndexSelectListAdapter.this.mThingIndexSelectModel.dismissAndPick(this.pos, this.data);
            }
        }
    }

    class RelocateClickListener implements View.OnClickListener {
        RelocateClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (IndexSelectListAdapter.this.mThingIndexSelectModel != null) {
                IndexSelectListAdapter.this.mThingIndexSelectModel.locate();
            }
        }
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every view type other than 10 falls back to the default option layout.
        if (i != 10) {
            return new DefaultViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.is_list_item_default_layout, viewGroup, false));
        }
        return new LocationViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.is_list_item_location_layout, viewGroup, false));
    }
}
