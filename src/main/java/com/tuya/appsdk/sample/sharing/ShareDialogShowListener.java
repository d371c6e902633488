/*
 * Finishes setting up a dialog once it is shown, for two unrelated screens selected by kind. For
 * the share-link alert, it replaces the positive button's click listener. For the user-info bottom
 * sheet, it makes the sheet transparent and 90% of the screen tall, expands it, and scrolls the
 * list to the current entry. Each constructor fixes kind and fills the generic fields with its own
 * types.
 */
package com.tuya.appsdk.sample.sharing;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sytanix.R;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.tuya.appsdk.sample.main.MainPageAction;
import com.tuya.appsdk.sample.main.MainSampleListActivity;
import com.tuya.appsdk.sample.user.info.UserInfoActivity;

import java.util.List;

import kotlin.ranges.RangesKt;

public final class ShareDialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final AppCompatDialog dialog;
    /**
     * This field is typed as KeyEvent.Callback because both an Activity and a RecyclerView
     * implement that interface, so one field can hold either owner.
     */
    public final KeyEvent.Callback owner;
    public final String key;
    public final Object data;
    public final Object extra;

    public ShareDialogShowListener(AlertDialog alertDialog, MainSampleListActivity mainSampleListActivity, String key, ShareShortLinkResult shareShortLinkResult, MainPageAction mainPageAction) {
        this.kind = 0;
        this.dialog = alertDialog;
        this.owner = mainSampleListActivity;
        this.key = key;
        this.data = shareShortLinkResult;
        this.extra = mainPageAction;
    }

    public ShareDialogShowListener(BottomSheetDialog bottomSheetDialog, RecyclerView recyclerView, List list, String key, UserInfoActivity userInfoActivity) {
        this.kind = 1;
        this.dialog = bottomSheetDialog;
        this.owner = recyclerView;
        this.data = list;
        this.key = key;
        this.extra = userInfoActivity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0: {
                AlertDialog alertDialog = (AlertDialog) this.dialog;
                // The listener is attached in onShow because getButton returns null before the
                // dialog is shown. A listener set directly on the button also stops the automatic
                // dismiss, so ShareActionClickListener decides when the dialog closes.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setOnClickListener(new com.calverex.smart.activator.device.guide.ui.fragment.ShareActionClickListener(alertDialog,
                                (MainSampleListActivity) this.owner, this.key, (ShareShortLinkResult) this.data,
                                (MainPageAction) this.extra));
                return;
            }
            default: {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.dialog;
                RecyclerView recyclerView = (RecyclerView) this.owner;
                List list = (List) this.data;
                UserInfoActivity activity = (UserInfoActivity) this.extra;
                // design_bottom_sheet is the Material container that wraps the dialog content. If
                // it is not found, the whole setup is skipped.
                View sheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                if (sheet != null) {
                    // A color of 0 is fully transparent, so only the content's own background is
                    // drawn.
                    sheet.setBackgroundColor(0);
                    // sheet takes 90% of the screen height
                    ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
                    // For a display 2400 pixels tall, the height becomes (int)(2400 × 0.9) = 2160
                    // pixels.
                    layoutParams.height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.9F);
                    sheet.setLayoutParams(layoutParams);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    // The sheet closes from expanded straight to hidden, never to the peek height.
                    behavior.setSkipCollapsed(true);
                    // The sheet opens fully expanded instead of at its peek height.
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    // indexOf returns -1 when key is not in the list, and the clamp turns that
                    // into 0. For example, for ["a","b","c"], key "c" scrolls to 2, and key "x"
                    // scrolls to the top.
                    recyclerView.scrollToPosition(RangesKt.coerceAtLeast(list.indexOf(this.key), 0));
                }
                return;
            }
        }
    }
}
