/*
 * Shows a list of families followed by one footer row offering create and join actions. Each row
 * gets a rounded-corner background that depends on its place in the list. An edit flag set through
 * isEdit swaps each row's arrow icon for a drag icon and lets a touch-down on the row's handle
 * start a drag in the SwipeMenuRecyclerView passed in. New data arrives through
 * notifyDataSetChanged(List), which replaces the list reference and redraws every row.
 */
package com.calverex.smart.family.main.view.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class FamilyDragTouchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private final SwipeMenuRecyclerView mMenuRecyclerView;
  private final Context mContext;
  private final String toJoinText;
  /**
   * Replaced by reference in notifyDataSetChanged(List). It starts empty, so the first layout
   * shows only the footer.
   */
  private List<FamilyBean> mDataList = new ArrayList<>();
  private OnFooterItemClickListener mListener;
  private static final int TYPE_LIST = 0;
  private static final int TYPE_FOOTER = 1;
  /**
   * Static, so the flag is shared by every adapter instance and can be read by
   * DataViewHolder.onTouch without a reference to the adapter.
   */
  private static boolean isEdit;

  public FamilyDragTouchAdapter(Context context, SwipeMenuRecyclerView menuRecyclerView) {
    mMenuRecyclerView = menuRecyclerView;
    mContext = context;
    toJoinText = context.getString(R.string.home_wait_join);
  }

  @Override
  public int getItemCount() {
    // One extra slot holds the footer: three families give a count of 4, and a null list yields
    // the footer alone.
    return mDataList == null ? 1 : mDataList.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    // The footer is the slot right after the last family; with 3 families, position 3 is the
    // footer and positions 0 to 2 are list rows.
    if (position == mDataList.size()) {
      return TYPE_FOOTER;
    }
    return TYPE_LIST;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    switch (viewType) {
      case TYPE_LIST:
        DataViewHolder view = new DataViewHolder(View.inflate(mContext,
            R.layout.family_recycle_item_drag_touch_family,
            null));
        // List rows get the shared recycler view so their touch handler can start a drag; the
        // footer row needs none.
        view.mMenuRecyclerView = mMenuRecyclerView;
        return view;
      case TYPE_FOOTER:
        return new FooterViewHolder(View.inflate(mContext, R.layout.family_recycle_item_footer,
            null));
      default:
        return new DataViewHolder(View.inflate(mContext,
            R.layout.family_recycle_item_drag_touch_family,
            null));
    }
  }

  /**
   * Writes the static flag through the instance, then rebinds every row so all icons switch at
   * once.
   */
  public void isEdit(boolean isEdit) {
    this.isEdit = isEdit;
    notifyDataSetChanged();
  }

  public void notifyDataSetChanged(List<FamilyBean> list) {
    mDataList = list;
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    switch (getItemViewType(position)) {
      case TYPE_FOOTER: {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        // Both footer handlers are reattached on each bind through ViewUtil.preventRepeatedClick.
        // They read mListener only at click time, so a listener set after binding still receives
        // the events.
        ViewUtil.preventRepeatedClick(footerViewHolder.mTvCreateFamily, view -> {
          if (mListener != null) {
            mListener.onAddFamily();
          }
        });
        footerViewHolder.mTvJoinFamily.setVisibility(View.VISIBLE);
        ViewUtil.preventRepeatedClick(footerViewHolder.mTvJoinFamily, view -> {
          if (mListener != null) {
            mListener.onJoinFamily();
          }
        });
        break;
      }
      case TYPE_LIST: {
        DataViewHolder dataViewHolder = (DataViewHolder) holder;
        // The background depends on the next slot. The first row is fully rounded when the footer
        // follows it (one family) and top-rounded otherwise. A later row just before the footer is
        // bottom-rounded, and middle rows get the plain theme colour. With 3 families, rows 0, 1
        // and 2 get top, plain and bottom.
        if (position == 0) {
          if (getItemViewType(position + 1) == TYPE_FOOTER) {
            dataViewHolder.itemView.setBackgroundResource(R.drawable.family_bg_all_rounded);
          } else {
            dataViewHolder.itemView.setBackgroundResource(R.drawable.family_bg_top_rounded);
          }
        } else {
          if (getItemViewType(position + 1) == TYPE_FOOTER) {
            dataViewHolder.itemView.setBackgroundResource(R.drawable.family_bg_bottom_rounded);
          } else {
            holder.itemView.setBackgroundResource(
                com.calverex.smart.theme.R.color.thing_theme_color_b6);
          }
        }
        dataViewHolder.setData(mDataList.get(position));
        // The drag icon in edit mode and the arrow otherwise; this matches when onTouch allows a
        // drag, because both read the same static flag.
        dataViewHolder.iv_touch.setImageResource(isEdit ? R.drawable.family_drag :
            R.drawable.family_arrow);
        // Status 1 shows the waiting-to-join label read once in the constructor. Other statuses
        // clear and hide it, so a recycled row does not keep a stale label.
        if (mDataList.get(position).getFamilyStatus() == 1) {
          {
            dataViewHolder.dealStatusTv.setText(toJoinText);
            dataViewHolder.dealStatusTv.setVisibility(View.VISIBLE);
          }
        } else {
          dataViewHolder.dealStatusTv.setText("");
          dataViewHolder.dealStatusTv.setVisibility(View.GONE);
        }
        break;
      }
    }
  }

  public void setOnFooterItemClickListener(OnFooterItemClickListener listener) {
    mListener = listener;
  }

  /**
   * FooterItem点击事件回调.
   */
  public interface OnFooterItemClickListener {
    void onAddFamily();

    void onJoinFamily();
  }

  /**
   * Holds one family row and listens for touches on its rl_touch view, if the layout has one.
   */
  public static class DataViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {


    TextView tv;
    ImageView iv_touch;
    ImageView iv_smart_space;
    SwipeMenuRecyclerView mMenuRecyclerView;
    TextView dealStatusTv;
    View rl_touch;

    public DataViewHolder(View itemView) {
      super(itemView);
      tv = (TextView) itemView.findViewById(R.id.tv_family);
      iv_touch = (ImageView) itemView.findViewById(R.id.iv_touch);
      iv_smart_space = (ImageView) itemView.findViewById(R.id.iv_smart_space);
      rl_touch = itemView.findViewById(R.id.rl_touch);
      dealStatusTv = (TextView) itemView.findViewById(R.id.family_manage_dealstatus_tv);
      if (rl_touch != null) {
        rl_touch.setOnTouchListener(this);
      }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      int action = event.getAction();
      // Only a touch-down while edit mode is on starts the drag; other actions and normal mode do
      // nothing here.
      if (FamilyDragTouchAdapter.isEdit) {
        if (action == MotionEvent.ACTION_DOWN) {
          mMenuRecyclerView.startDrag(this);
        }
      }
      // Returns false so the touch is not consumed and the view's other handling still receives
      // it.
      return false;
    }

    public void setData(FamilyBean bean) {
      tv.setText(bean.getFamilyName());
      // Home modes 1 and 2 each show their own space badge. Any other mode hides it, which also
      // clears a badge left on a recycled row.
      switch (bean.getHomeMode()) {
        case 1:
          iv_smart_space.setVisibility(View.VISIBLE);
          iv_smart_space.setImageResource(R.drawable.smart_space);
          break;
        case 2:
          iv_smart_space.setVisibility(View.VISIBLE);
          iv_smart_space.setImageResource(R.drawable.smb_space);
          break;
        default:
          iv_smart_space.setVisibility(View.GONE);
          break;
      }
    }
  }

  public static class FooterViewHolder extends RecyclerView.ViewHolder {
    private final TextView mTvCreateFamily;
    private final TextView mTvJoinFamily;

    public FooterViewHolder(View itemView) {
      super(itemView);
      mTvCreateFamily = (TextView) itemView.findViewById(R.id.tv_add_item);
      mTvJoinFamily = (TextView) itemView.findViewById(R.id.tv_join_family);
    }
  }
}
