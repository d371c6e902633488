/*
 * Gives message screens a shared toolbar edit mode. While the screen is resumed it listens on the
 * SDK event bus, and a MessageInEdit event sets the title from the selected count and then calls
 * the subclass's messageInEdit hook. The Done button it can show posts MessageEditComplete when
 * tapped. Menu clicks go through one toolbar listener that offers each item to a list of
 * registered listeners in turn.
 */
package com.calverex.smart.message.base.activity.message;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.event.MessageEditComplete;
import com.calverex.smart.message.base.event.MessageInEdit;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMessageActivity extends BaseActivity {
    /**
     * Created lazily on the first add and set to null in onDestroy; a null list means no
     * listeners.
     */
    private List<Toolbar.OnMenuItemClickListener> mOnMenuItemClickListenerList;

    public void addOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        if (mOnMenuItemClickListenerList == null) {
            mOnMenuItemClickListenerList = new ArrayList<>();
        }
        // Duplicates are checked with equals, so adding the same listener twice keeps a single
        // entry.
        if (!mOnMenuItemClickListenerList.contains(listener)) {
            mOnMenuItemClickListenerList.add(listener);
        }
    }

    public abstract void messageInEdit();

    public void setMenuItemDoneVisible(boolean isEditing) {
        if (getToolBar() != null) {
            // Reuses the toolbar's right text view as a Done button. Each call sets its text,
            // color and click handler again, and visibility follows isEditing.
            TextView doneTextView = (TextView) getToolBar().findViewById(com.calverex.smart.uispecs.R.id.tv_right_color);
            doneTextView.setText(com.calverex.smart.base.R.string.done);
            doneTextView.setTextColor(ThingTheme.INSTANCE.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_m1));
            doneTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThingSdk.getEventBus().post(new MessageEditComplete());
                }
            });
            doneTextView.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        }
    }

    public void setMenuItemVisible(@IdRes int id, boolean visible) {
        Toolbar mToolbar = getToolBar();
        // Unlike the other toolbar helpers this does not check getToolBar() for null, so the
        // toolbar must already exist.
        setMenuItemVisible(mToolbar.getMenu().findItem(id), visible);
    }

    /**
     * Registered listeners only receive clicks after this has been called. The list is read at
     * click time, so listeners added later still take part.
     */
    public void setOnMenuItemClickListener() {
        if (getToolBar() != null) {
            getToolBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (mOnMenuItemClickListenerList != null && mOnMenuItemClickListenerList.size() > 0) {
                        for (Toolbar.OnMenuItemClickListener listener : mOnMenuItemClickListenerList) {
                            // Listeners are asked in the order they were added, and the first one
                            // to return true ends the dispatch. If none claims the item, false is
                            // returned.
                            if (listener.onMenuItemClick(item)) {
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }

    public void setMenuItemVisible(MenuItem item, boolean visible) {
        // A null item is ignored, and visibility is only written when it actually changes.
        if (item != null && item.isVisible() != visible) {
            item.setVisible(visible);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mOnMenuItemClickListenerList != null) {
            mOnMenuItemClickListenerList = null;
        }
    }

    public void onEvent(MessageInEdit event) {
        // A positive count shows the formatted "items selected" title, for example 3 gives that
        // string filled with 3. Zero or less falls back to the plain "edit" title.
        setTitle(event.selectedNum > 0 ? String.format(getResources().getString(R.string.thing_message_item_selected), event.selectedNum) : getString(com.calverex.smart.base.R.string.edit));
        messageInEdit();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here and registering in onResume means edit events only reach the screen
        // while it is in the foreground.
        ThingSdk.getEventBus().unregister(BaseMessageActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ThingSdk.getEventBus().register(BaseMessageActivity.this);
    }

    public void dismissNavigation() {
        if (getToolBar() != null) {
            getToolBar().setNavigationIcon(null);
        }
    }
}
