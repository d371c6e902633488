// Stand-in for the maker's UI-spec list framework: an adapter over item beans, each shown by the
// first of its delegates that takes it.
package com.calverex.smart.uispec.list.adapter;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;

import java.util.List;

public class ListAdapter extends ListDelegationAdapter<List<IUIItemBean>> {

    public void addDelegate(BaseUIDelegate<?, ?> delegate) {
        delegatesManager.addDelegate(delegate);
    }
}
