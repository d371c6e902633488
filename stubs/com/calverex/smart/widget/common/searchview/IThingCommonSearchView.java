// Stand-in for the UI kit's search view interface; the members its search views implement.
package com.calverex.smart.widget.common.searchview;

import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.view.View;

import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText;

public interface IThingCommonSearchView {
    void addEditTextChangedListener(TextWatcher textWatcher);

    ThingCommonClearEditText getSearchEditText();

    String getInputText();

    void setSearchViewBackground(Drawable bg);

    void setSearchIcon(Drawable searchIcon);

    void setSearchHeight(int svHeight);

    void setSearchEditBackgroud(int bgColor);

    void setSearchClickListener(SearchClickCallBack searchListener);

    void setEditTextFocusChangeListener(View.OnFocusChangeListener listener);

    void setCancelClickListener(View.OnClickListener listener);

    ThingCommonClearEditText getCommonClearEditText();

    void setSearchPaddingBottom(int paddingBottom);

    void setSearchPaddingTop(int paddingTop);
}
