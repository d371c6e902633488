// Stand-in for the maker's home theme: the transformer that leaves a value as the theme gives it.
package com.calverex.smart.home.theme.api.transformer;

import com.calverex.smart.home.theme.api.HomeTheme;
import com.calverex.smart.home.theme.api.PropertyTransformer;

public class EmptyTransformer implements PropertyTransformer<Object> {
    @Override
    public Object transform(HomeTheme theme, int style, boolean dark, Object value) {
        return value;
    }
}
