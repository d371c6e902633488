// Stand-in for the maker's UI kit loading button: a platform button that can't be pressed again
// while its work runs.
package com.calverex.smart.uispecs.component.loadingButton;

import android.content.Context;
import android.util.AttributeSet;

public class LoadingButton extends androidx.appcompat.widget.AppCompatButton {
    private boolean loading;

    public LoadingButton(Context context) {
        super(context);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        setClickable(!loading);
    }

    public boolean isLoading() {
        return loading;
    }
}
