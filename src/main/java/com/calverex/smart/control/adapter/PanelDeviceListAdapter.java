/*
 * Shows the panel's device list with icon, title and a subtitle that depends on each bean's type.
 * A list made of exactly one bean whose dev id is "-1" is a placeholder and is drawn with an
 * empty-state layout. setData replaces the contents with a full refresh, and calcDiffResult gives
 * callers of the IDevListAdapter interface a DiffUtil result based on
 * MultiPanelDeviceDiffCallBack. Row clicks pass the bean to the listener unless its dev id is
 * "-1".
 */
package com.calverex.smart.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.control.R;
import com.calverex.smart.control.bean.PanelDeviceBean;
import com.calverex.smart.control.utils.MultiPanelDeviceDiffCallBack;
import com.calverex.stencil.adapter.IDevListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PanelDeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IDevListAdapter<PanelDeviceBean> {

    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_EMPTY = 0;

    private List<PanelDeviceBean> mData = new ArrayList<>();
    private OnItemClickListener mListener;
    private Context mContext;

    /**
     * The length argument is only logged.
     */
    public PanelDeviceListAdapter(Context context, long length) {
        L.i("PanelDeviceListAdapter", "" + length);
        mContext = context;
    }

    @Override
    public DiffUtil.DiffResult calcDiffResult(List<PanelDeviceBean> old, List<PanelDeviceBean> newList) {
        return DiffUtil.calculateDiff(new MultiPanelDeviceDiffCallBack(old, newList));
    }

    public interface OnItemClickListener {
        void onItemClick(PanelDeviceBean bean);
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The empty layout is used only when the whole list is that single "-1" placeholder; a
        // "-1" bean among other beans is drawn as a normal item.
        if (mData.size() == 1 && "-1".equals(mData.get(0).getDevId())) {
            return VIEW_TYPE_EMPTY;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int adaP) {
        // Reads the holder's adapter position instead of the parameter, and the click listener
        // below captures it.
        int position = holder.getAdapterPosition();

        // The empty-state holder is an anonymous plain ViewHolder, so it gets no binding and no
        // click listener.
        if (holder instanceof ControlViewHolder) {
            ((ControlViewHolder) holder).update(mData.get(position), position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Also drops clicks on any "-1" bean that is bound as a normal item.
                        if (!TextUtils.equals(mData.get(position).getDevId(), "-1")) {
                            mListener.onItemClick(mData.get(position));
                        }
                    }
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.control_device_list_empty, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.control_device_list_item, parent, false);
            return new ControlViewHolder(view);
        }


    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    public class ControlViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView sdvDevice;
        private TextView tvTitle;
        private TextView tvSubtitle;
        private RelativeLayout itemRl;


        public ControlViewHolder(View itemView) {
            super(itemView);
            sdvDevice = (SimpleDraweeView) itemView.findViewById(R.id.sdv_device);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvSubtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
            itemRl = (RelativeLayout) itemView.findViewById(R.id.rl_item);

        }

        /**
         * The icon URL, when present, overrides the default URL set just before it; if both are
         * empty, the view keeps whatever image it had.
         */
        private void update(PanelDeviceBean bean, final int position) {
            if (!TextUtils.isEmpty(bean.getDefaultUrl())) {
                sdvDevice.setImageURI(bean.getDefaultUrl());
            }
            if (!TextUtils.isEmpty(bean.getIconUrl())) {
                sdvDevice.setImageURI(bean.getIconUrl());
            }
            tvTitle.setText(bean.getName());
            // Type 1 (device in a group) and type 2 (unavailable gateway) show a subtitle and the
            // dimmer n3 title colour; any other type hides the subtitle and uses n1.
            if (bean.type == 1) {
                //组内设备
                tvSubtitle.setVisibility(View.VISIBLE);
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.thing_theme_color_b6_n3));
                String subTitle = mContext.getResources().getString(R.string.thing_control_dev_in_control_group);
                tvSubtitle.setText(subTitle);
            } else if (bean.type == 2) {

                tvTitle.setTextColor(mContext.getResources().getColor(R.color.thing_theme_color_b6_n3));


                tvSubtitle.setText(mContext.getResources().getString(R.string.thing_control_unavailable_gateway));
                tvSubtitle.setVisibility(View.VISIBLE);
            } else {
                //单控
                tvSubtitle.setVisibility(View.GONE);
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.thing_theme_color_b6_n1));
            }
        }
    }


    /**
     * beans must not be null. This always does a full notifyDataSetChanged and does not call
     * calcDiffResult.
     */
    @Override
    public void setData(List<PanelDeviceBean> beans) {
        mData.clear();
        mData.addAll(beans);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
