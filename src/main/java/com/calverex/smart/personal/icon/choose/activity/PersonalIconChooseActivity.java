/*
 * Builds a dialog with a horizontal row of square images, one for each drawable resource in the
 * array, each loaded from that resource's URI string, which is also stored as the view's tag. A
 * tap goes through the static click handler. That handler reads the tag back, passes it to the
 * callback given at construction when there is one, and then dismisses the dialog in every case.
 */
package com.calverex.smart.personal.icon.choose.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.personal.setting.plug.R;

/**
 * The default-icon chooser of the avatar row: a dialog of the icons the app carries; a tap hands
 * the icon's address to the callback and closes the dialog.
 */
public class PersonalIconChooseActivity extends DialogFragment {
    private static final int ICON_SIZE_DP = 56;

    private final ChooseCallback callback;

    public PersonalIconChooseActivity() {
        // The framework uses this no-argument constructor when it recreates the dialog, so a
        // restored dialog has a null callback and a tap only closes it.
        this(null);
    }

    public PersonalIconChooseActivity(ChooseCallback callback) {
        this.callback = callback;
    }

    public static void onIconClick(PersonalIconChooseActivity target, View view) {
        Object url = view.getTag();
        if (url instanceof String && target.callback != null) {
            target.callback.onChosen((String) url);
        }
        // Allowing state loss keeps a tap that lands after the state has been saved from throwing.
        target.dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout icons = new LinearLayout(context);
        icons.setOrientation(LinearLayout.HORIZONTAL);
        // Converts dp to pixels and truncates the result; for example, 56 at density 2.75 gives
        // 154.
        int size = (int) (ICON_SIZE_DP * context.getResources().getDisplayMetrics().density);
        int[] iconRes = {R.drawable.personal_user_icon_default};
        for (int res : iconRes) {
            SimpleDraweeView icon = new SimpleDraweeView(context);
            // Fresco's SimpleDraweeView loads this resource URI, and the same string goes into the
            // tag so the click handler can hand it on.
            String url = UriUtil.getUriForResourceId(res).toString();
            icon.setImageURI(url);
            icon.setTag(url);
            icon.setOnClickListener(v -> onIconClick(this, v));
            icons.addView(icon, new LinearLayout.LayoutParams(size, size));
        }
        return new AlertDialog.Builder(context)
                .setTitle(R.string.thing_personal_icon_choose)
                .setView(icons)
                .create();
    }
}
