// Stand-in for the maker's framework menu list adapter (the three-line row style): one row a
// MenuBean, showing its title, its description and its subtitle, with a switch when the bean has
// a switch mode (1 on, 2 off). A row view holds its texts and switch in that order.
package com.calverex.stencil.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class MenuList3Adapter extends RecyclerView.Adapter<MenuList3Adapter.ViewHolder> {

    /** A change of a row's switch, with the row's bean. */
    public interface OnSwitchButtonCheckedListener {
        void onChecked(MenuBean bean, boolean isChecked);
    }

    /** The same, under the name the Kotlin screens implement. */
    public interface OnSwitchCheckedListener extends OnSwitchButtonCheckedListener {
        void onSwitchChecked(MenuBean bean, boolean isChecked);

        @Override
        default void onChecked(MenuBean bean, boolean isChecked) {
            onSwitchChecked(bean, isChecked);
        }
    }

    /** A tap on a row. */
    public interface OnItem2ClickListener {
        void onItemClick(MenuBean bean);
    }

    private final Context context;
    private final List<MenuBean> data = new ArrayList<>();
    private OnSwitchButtonCheckedListener switchListener;
    private OnItem2ClickListener itemListener;

    public MenuList3Adapter(Context context) {
        this.context = context;
    }

    public void setData(List<MenuBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public MenuBean getItem(int position) {
        return data.get(position);
    }

    public void setOnSwitchCheckedListener(OnSwitchButtonCheckedListener listener) {
        this.switchListener = listener;
    }

    public void setOnItem2ClickListener(OnItem2ClickListener listener) {
        this.itemListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < 3; i++) {
            texts.addView(new TextView(context));
        }
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(new SwitchCompat(context));
        ViewHolder holder = new ViewHolder(row);
        holder.setOnSwitchCheckedListener((button, isChecked) -> {
            if (switchListener != null) {
                switchListener.onChecked((MenuBean) button.getTag(), isChecked);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        MenuBean bean = data.get(position);
        holder.bind(bean);
        holder.itemView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemClick(bean);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final List<TextView> texts = new ArrayList<>();
        private CompoundButton switchButton;
        private CompoundButton.OnCheckedChangeListener switchListener;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            collect(itemView);
        }

        private void collect(View view) {
            if (view instanceof CompoundButton) {
                if (switchButton == null) {
                    switchButton = (CompoundButton) view;
                }
            } else if (view instanceof TextView) {
                texts.add((TextView) view);
            } else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collect(group.getChildAt(i));
                }
            }
        }

        public void setOnSwitchCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
            this.switchListener = listener;
        }

        void bind(MenuBean bean) {
            CharSequence[] values = {bean.getTitle(), bean.getTitleDesc(), bean.getSubTitle()};
            for (int i = 0; i < texts.size() && i < values.length; i++) {
                texts.get(i).setText(values[i]);
                texts.get(i).setVisibility(values[i] == null || values[i].length() == 0 ? View.GONE : View.VISIBLE);
            }
            if (switchButton != null) {
                switchButton.setOnCheckedChangeListener(null);
                switchButton.setTag(bean);
                switchButton.setVisibility(bean.getSwitchMode() == 0 ? View.GONE : View.VISIBLE);
                switchButton.setChecked(bean.getSwitchMode() == 1);
                switchButton.setOnCheckedChangeListener(switchListener);
            }
        }
    }
}
