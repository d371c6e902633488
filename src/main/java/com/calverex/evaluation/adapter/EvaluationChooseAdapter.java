/*
 * Shows the given labels as tappable chips and keeps a separate list of chosen labels, matched by
 * id. Each tap toggles one label in that list, redraws its row and hands the listener a copy of
 * the whole chosen list. setData and setSelectedLabelsBean each replace their own list and redraw
 * every row. Binding checks each row's label against the chosen list to pick its selected state
 * and background.
 */
package com.calverex.evaluation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.evaluation.R;
import com.calverex.smart.device.evaluation.bean.LabelsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels of the chosen star level; a tap toggles a label and reports the labels chosen.
 */
public class EvaluationChooseAdapter extends RecyclerView.Adapter<EvaluationChooseAdapter.Holder> {
    public interface OnLabelsSelectedListener {
        void onSelected(List<LabelsBean> labels);
    }

    private final Context context;
    private final List<LabelsBean> data = new ArrayList<>();
    /**
     * Membership goes by id, not object identity. Labels from an earlier evaluation therefore
     * match the level's labels even when they are different objects.
     */
    private final List<LabelsBean> selected = new ArrayList<>();
    private OnLabelsSelectedListener listener;

    public EvaluationChooseAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnLabelsSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * A null list leaves the adapter empty and does not throw. Chosen labels are kept, so a row
     * whose id is still chosen binds as selected.
     */
    public void setData(List<LabelsBean> labels) {
        data.clear();
        if (labels != null) {
            data.addAll(labels);
        }
        notifyDataSetChanged();
    }

    /** Marks the labels of an earlier evaluation as chosen (matched by id). */
    public void setSelectedLabelsBean(List<LabelsBean> labels) {
        selected.clear();
        if (labels != null) {
            selected.addAll(labels);
        }
        notifyDataSetChanged();
    }

    /**
     * Linear scan by id that returns the position in selected, or -1 when the label is not chosen.
     * If ids repeat, the first match wins.
     */
    private int indexOfSelected(LabelsBean label) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).getId() == label.getId()) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.evaluation_choose_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LabelsBean label = data.get(position);
        boolean chosen = indexOfSelected(label) >= 0;
        holder.text.setText(label.getName());
        holder.text.setSelected(chosen);
        holder.text.setBackgroundResource(chosen ? R.drawable.evaluation_choose_selected_item_bg
                : R.drawable.evaluation_choose_item_bg);
        holder.itemView.setOnClickListener(v -> {
            // The index is looked up again at tap time, because the chosen list may have changed
            // since this row was bound.
            int index = indexOfSelected(label);
            if (index >= 0) {
                selected.remove(index);
            } else {
                selected.add(label);
            }
            // Only the tapped row is redrawn, which is enough to switch its background.
            notifyItemChanged(holder.getBindingAdapterPosition());
            if (listener != null) {
                // A copy is passed, so later taps do not change a list the listener keeps.
                listener.onSelected(new ArrayList<>(selected));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_choose);
        }
    }
}
