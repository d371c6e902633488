// Stand-in for the maker's dynamic resource API: a transformer of inflated views of one type.
package com.calverex.android.dynamic_resource_api;

import android.util.AttributeSet;
import android.view.View;

public interface ViewAttributesTransformer {
    Class<? extends View> getViewType();

    View transform(View view, AttributeSet attrs);
}
