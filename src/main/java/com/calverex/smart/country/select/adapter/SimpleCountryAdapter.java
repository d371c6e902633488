/*
 * Binds a list of country entries to rows of a list view, each row showing a country's name plus
 * an accessibility description built from that name. getCount, getItem and getView all read the
 * list given to the constructor or to updateData, and rows are recycled through a ViewHolder kept
 * in each view's tag.
 */
package com.calverex.smart.country.select.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calverex.smart.country.select.R;
import com.calverex.smart.uispecs.component.contact.ContactItemInterface;
import com.calverex.stencil.bean.CountryViewBean;

import java.util.List;

/**
 * 极简国家选择列表适配器
 * Simple country selection list adapter
 */
public class SimpleCountryAdapter extends BaseAdapter {

    private Context context;
    private List<ContactItemInterface> countryList;
    private LayoutInflater inflater;
    /**
     * Caches the two child views of a row so a recycled row skips findViewById.
     */
    public static class ViewHolder {
        TextView tvCountryName;
        View llContainer;
    }

    public SimpleCountryAdapter(Context context, List<ContactItemInterface> countryList) {
        this.context = context;
        this.countryList = countryList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list view never asks getItem or getView for a
        // position.
        return countryList != null ? countryList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return countryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id matches the same country only while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // stored in the tag; otherwise the tag already holds the holder set here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_simple_country, parent, false);
            holder = new ViewHolder();
            holder.tvCountryName = convertView.findViewById(R.id.tv_country_name);
            holder.llContainer = convertView.findViewById(R.id.ll_item_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only CountryViewBean items get text and a description; a row for any other item is
        // returned as inflated or recycled.
        if (countryList.get(position) instanceof CountryViewBean) {
            String countryName = ((CountryViewBean)countryList.get(position)).getCountryName();
            holder.tvCountryName.setText(countryName);
            String contentDescription = context.getString(R.string.country_item_content_desc, countryName);
            holder.llContainer.setContentDescription(contentDescription);
        }
        return convertView;
    }

    /**
     * 更新数据
     */
    public void updateData(List<ContactItemInterface> newCountryList) {
        // A null list is ignored and the current list stays; otherwise the new list is held by
        // reference and the view is told to redraw.
        if (newCountryList != null) {
            this.countryList = newCountryList;
            notifyDataSetChanged();
        }
    }
}
