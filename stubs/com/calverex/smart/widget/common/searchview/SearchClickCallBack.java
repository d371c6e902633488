// Stand-in for the UI kit's search view callback: the search is run with the text typed.
package com.calverex.smart.widget.common.searchview;

public interface SearchClickCallBack {
    void onClickCallBack(String inputText);
}
