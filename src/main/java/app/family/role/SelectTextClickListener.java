/*
 * Routes a click on a select-text row to one of two static handlers on SelectTextViewHolder,
 * passing the bean and holder captured at construction along with the clicked view.
 */
package app.family.role;

import android.view.View;

import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean;
import com.calverex.smart.family.main.view.adapter.role.cell.select.SelectTextViewHolder;

public final class SelectTextClickListener implements View.OnClickListener {
    public final SelectTextBean bean;
    // selects which holder click handler runs
    public final int action;
    public final SelectTextViewHolder holder;

    public SelectTextClickListener(SelectTextBean selectTextBean, SelectTextViewHolder selectTextViewHolder, int action) {
        this.action = action;
        this.bean = selectTextBean;
        this.holder = selectTextViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 runs b, and any other value runs c, so one class serves two handlers that
        // differ only in the action value passed at construction.
        switch (this.action) {
            case 0:
                SelectTextViewHolder.b(this.bean, this.holder, view);
                return;
            default:
                SelectTextViewHolder.c(this.bean, this.holder, view);
                return;
        }
    }
}
