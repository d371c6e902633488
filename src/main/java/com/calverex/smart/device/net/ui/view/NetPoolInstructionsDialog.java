package com.calverex.smart.device.net.ui.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.device.net.ui.R;

/**
 * The bottom sheet that explains the backup networks, opened from the instructions link of the
 * device network info page; its close button dismisses it.
 */
public class NetPoolInstructionsDialog extends BaseBottomDialog {

    public NetPoolInstructionsDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.net_pool_dialog_instruction);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}
