/*
 * Bottom dialog shown after a timeout, offering to close or to try configuration again. Each
 * button dismisses the dialog first and then calls the listener if one is set. The listener is
 * read at click time, so setListener may be called after construction. The illustration is chosen
 * by whether theme colour B4 is light, and on tablets the height follows the content.
 */
package com.calverex.smart.device.net.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.theme.ThingTheme;

public class TimeOutDialog extends BaseBottomDialog {
    public interface TimeOutDialogListener {
        void onClickConfigAgain();
        void onClickClose();
    }

    public TimeOutDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.net_pool_dialog_timeout);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeOutDialog.this.dismiss();
                if (listener!=null) {
                    listener.onClickClose();
                }
            }
        });
        findViewById(R.id.tv_config_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeOutDialog.this.dismiss();

                if (listener!=null) {
                    listener.onClickConfigAgain();
                }
            }
        });
        ivTimeout = findViewById(R.id.iv_timeout);
        // A light B4 selects the light image; otherwise the dark one is used.
        if (ThingTheme.INSTANCE.isLightColor(ThingTheme.INSTANCE.getB4())) {
            ivTimeout.setImageResource(R.drawable.net_pool_wifi_error_light);
        } else {
            ivTimeout.setImageResource(R.drawable.net_pool_wifi_error_dark);
        }
    }

    /**
     * Assigned in onCreate during the base constructor. It has no initializer, so that value is
     * not reset afterwards.
     */
    private ImageView ivTimeout;
    private TimeOutDialogListener listener;

    public void setListener(TimeOutDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean constrainHeightOnPad() {
        return false;
    }
}
