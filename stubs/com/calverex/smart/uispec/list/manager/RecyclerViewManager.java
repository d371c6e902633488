// Stand-in for the maker's UI list kit: a recycler view over list delegates. Each item is shown
// by the first delegate that takes its bean, in that delegate's holder.
package com.calverex.smart.uispec.list.manager;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewManager {
    private final List<IUIItemBean> data = new ArrayList<>();
    private final List<BaseUIDelegate<?, ?>> delegates = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemViewType(int position) {
            IUIItemBean bean = data.get(position);
            for (int i = 0; i < delegates.size(); i++) {
                if (delegates.get(i).isUIItemBeanYouT(bean)) {
                    return i;
                }
            }
            throw new IllegalStateException("no delegate for " + bean);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return delegates.get(viewType).onCreateViewHolder(parent);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((BaseUIDelegate) delegates.get(getItemViewType(position))).updateViewHolder(holder, data.get(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    };

    public void init(RecyclerView recyclerView, List<? extends BaseUIDelegate<?, ?>> delegateList,
            RecyclerView.LayoutManager layoutManager) {
        delegates.clear();
        delegates.addAll(delegateList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /** Shows the list in place of the items shown before. */
    public void updateDataNotify(List<? extends IUIItemBean> list) {
        data.clear();
        data.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
