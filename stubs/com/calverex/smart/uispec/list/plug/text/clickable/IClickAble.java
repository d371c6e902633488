// Stand-in for the maker's UI list kit: what makes the rows of a text delegate tappable.
package com.calverex.smart.uispec.list.plug.text.clickable;

import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;

public interface IClickAble {
    IOperator<?> generateOperator();

    void setOnTextItemClickListener(OnTextItemClickListener listener);
}
