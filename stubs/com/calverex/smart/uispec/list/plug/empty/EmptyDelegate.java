// Stand-in for the maker's UI-spec list framework: shows an EmptyBean as a blank gap of its height
// and colour.
package com.calverex.smart.uispec.list.plug.empty;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;

public class EmptyDelegate extends BaseUIDelegate<EmptyBean, EmptyViewHolder> {

    public EmptyDelegate(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public EmptyViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = new View(mContext);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return generateViewHolder(view);
    }

    @Override
    public EmptyViewHolder generateViewHolder(View view) {
        return new EmptyViewHolder(view);
    }

    @Override
    public void updateViewHolder(EmptyViewHolder viewHolder, EmptyBean dataBean) {
        View view = viewHolder.itemView;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = Math.round(dataBean.getHeightDp() * view.getResources().getDisplayMetrics().density);
        view.setLayoutParams(lp);
        view.setBackgroundColor(dataBean.getColor() == 0 ? 0 : ContextCompat.getColor(mContext, dataBean.getColor()));
    }

    @Override
    public boolean isUIItemBeanYouT(IUIItemBean bean) {
        return bean instanceof EmptyBean;
    }
}
