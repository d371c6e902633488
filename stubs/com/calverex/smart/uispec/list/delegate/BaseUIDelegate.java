// Stand-in for the maker's UI-spec list framework: one item type of a list, inflating its layout
// into a view holder, running its operator on the holder and binding its beans; also an adapter
// delegate of a list of item beans.
package com.calverex.smart.uispec.list.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.operate.IOperator;

public abstract class BaseUIDelegate<T extends IUIItemBean, VH extends RecyclerView.ViewHolder>
        extends com.hannesdorfmann.adapterdelegates4.AdapterDelegate<java.util.List<IUIItemBean>> {

    public interface HolderViewListener<H, B> {
        void onGetHolder(H holder, B bean);
    }

    protected final Context mContext;
    private HolderViewListener<VH, T> holderViewListener;

    public BaseUIDelegate(Context context) {
        this.mContext = context;
    }

    public abstract int getLayoutResId();

    public abstract VH generateViewHolder(View view);

    public abstract void updateViewHolder(VH viewHolder, T dataBean);

    public abstract boolean isUIItemBeanYouT(IUIItemBean bean);

    /** Told each time a row of this type is bound, after the delegate has bound it. */
    public void setHolderViewListener(HolderViewListener<VH, T> listener) {
        this.holderViewListener = listener;
    }

    public IOperator<?> generateOperator() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(getLayoutResId(), parent, false);
        VH holder = generateViewHolder(view);
        IOperator<VH> operator = (IOperator<VH>) generateOperator();
        if (operator != null) {
            operator.operate(holder);
        }
        return holder;
    }

    @Override
    protected boolean isForViewType(java.util.List<IUIItemBean> items, int position) {
        return isUIItemBeanYouT(items.get(position));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onBindViewHolder(java.util.List<IUIItemBean> items, int position, RecyclerView.ViewHolder holder,
            java.util.List<Object> payloads) {
        updateViewHolder((VH) holder, (T) items.get(position));
        if (holderViewListener != null) {
            holderViewListener.onGetHolder((VH) holder, (T) items.get(position));
        }
    }
}
