package com.calverex.smart.device.list.api.delegate;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.List;

/**
 * A row type of the home device list. It claims the items of the class provideDataType() names,
 * and only while isEnabled() says so; an item no enabled delegate claims is left to the list's
 * fallback row.
 */
public abstract class BaseDelegate extends AdapterDelegate<List<? extends IHomeUIItem>> {
    private final Context context;
    private final LayoutInflater layoutInflater;

    public BaseDelegate(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public boolean isEnabled() {
        return true;
    }

    @NonNull
    public abstract Class<? extends IHomeUIItem> provideDataType();

    @Override
    protected boolean isForViewType(@NonNull List<? extends IHomeUIItem> items, int position) {
        return isEnabled() && provideDataType().isInstance(items.get(position));
    }
}
