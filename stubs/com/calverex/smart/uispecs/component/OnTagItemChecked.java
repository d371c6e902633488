// Stand-in for the maker's UI kit: told when a tag of CheckedTextTagLayout is tapped. Called members only.
package com.calverex.smart.uispecs.component;

import android.widget.TextView;

public interface OnTagItemChecked {
    void onItemClick(TextView tvItem, int position, Object o, boolean isSelect);
}
