// Stand-in for the maker's UI kit: a row of text tags, one per item, that a tap selects (one at a
// time in single-select mode). Called members only.
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CheckedTextTagLayout extends LinearLayout {
    private final List<Object> items = new ArrayList<>();
    private final List<Object> selected = new ArrayList<>();
    private boolean singleSelect;
    private BindProperty bindProperty;
    private OnTagItemChecked onItemChecked;

    public CheckedTextTagLayout(Context context) {
        super(context);
    }

    public CheckedTextTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public void setOnItemChecked(OnTagItemChecked onItemChecked) {
        this.onItemChecked = onItemChecked;
    }

    public <T> void setTags(List<T> tags, BindProperty bindProperty) {
        setTags(tags, new ArrayList<T>(), bindProperty);
    }

    public <T> void setTags(List<T> tags, List<T> selectedTags, BindProperty bindProperty) {
        this.bindProperty = bindProperty;
        items.clear();
        items.addAll(tags);
        selected.clear();
        selected.addAll(selectedTags);
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final Object item = items.get(i);
            TextView tag = new TextView(getContext());
            if (bindProperty != null) {
                bindProperty.onCreateBindProperty(tag, item);
                bindProperty.onUpdateBindProperty(tag, item, selected.contains(item));
            }
            tag.setOnClickListener(v -> toggle(tag, position, item));
            addView(tag);
        }
    }

    private void toggle(TextView tag, int position, Object item) {
        boolean select = !selected.contains(item);
        if (select && singleSelect) {
            for (int i = 0; i < getChildCount(); i++) {
                Object other = items.get(i);
                if (selected.remove(other) && bindProperty != null) {
                    bindProperty.onUpdateBindProperty((TextView) getChildAt(i), other, false);
                }
            }
        }
        if (select) selected.add(item); else selected.remove(item);
        if (onItemChecked != null) onItemChecked.onItemClick(tag, position, item, select);
    }

    /** The selected item in single-select mode, or null. */
    public Object getSingleSelectedItem() {
        return selected.isEmpty() ? null : selected.get(0);
    }
}
