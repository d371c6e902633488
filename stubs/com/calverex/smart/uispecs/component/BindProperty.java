// Stand-in for the maker's UI kit: how CheckedTextTagLayout dresses a tag for its item. Called members only.
package com.calverex.smart.uispecs.component;

import android.widget.TextView;

public interface BindProperty {
    void onCreateBindProperty(TextView tvItem, Object o);

    void onUpdateBindProperty(TextView tvItem, Object o, boolean isSelect);
}
