/*
 * Adapts OnApplyWindowInsetsListener to one of four static inset handlers, chosen by an integer
 * fixed at construction. The two views captured at creation are passed along with the view and
 * insets from the callback.
 */
package com.calverex.smart.message.base.activity.message;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.calverex.smart.message.base.activity.remind.AlarmListActivity;
import com.calverex.smart.message.base.activity.remind.AlarmPhoneSMSActivity;
import com.calverex.smart.message.base.activity.remind.AlarmSystemActivity;

public final class WindowInsetsDispatcher implements OnApplyWindowInsetsListener {
    public final int type;
    public final View firstView;
    public final View secondView;

    public WindowInsetsDispatcher(View view, View view2, int n) {
        this.type = n;
        this.firstView = view;
        this.secondView = view2;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // 0 selects MessageTabFragment, 1 AlarmListActivity and 2 AlarmPhoneSMSActivity. Any other
        // value, including negatives, falls to AlarmSystemActivity. The insets each handler
        // returns are passed back as they are.
        switch (this.type) {
            case 0:
                return MessageTabFragment.applyWindowInsets(this.firstView, this.secondView, view, windowInsetsCompat);
            case 1:
                return AlarmListActivity.applyInsets(this.firstView, this.secondView, view, windowInsetsCompat);
            case 2:
                return AlarmPhoneSMSActivity.applyInsets(this.firstView, this.secondView, view, windowInsetsCompat);
            default:
                return AlarmSystemActivity.applyInsets(this.firstView, this.secondView, view, windowInsetsCompat);
        }
    }
}
