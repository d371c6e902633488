// Stand-in for the UI kit's floating search view interface; the members its search view implements.
package com.calverex.smart.widget.common.searchview;

import android.graphics.drawable.Drawable;
import android.text.TextWatcher;

import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText;

public interface IThingCommonSearchViewSupernatant {
    void setSearchClickListener(SearchClickCallBack searchListener);

    void addEditTextChangedListener(TextWatcher textWatcher);

    String getInputText();

    void setSearchViewBackground(Drawable bg);

    void setSearchHeight(int svHeight);

    void setSearchIcon(Drawable searchIcon);

    ThingCommonClearEditText getSearchEditText();

    ThingCommonClearEditText getCommonClearEditText();
}
