/*
 * Shows a short toast with the stored message when run. Each constructor fixes a kind, but both
 * kinds display the same message through the activity's application context.
 */
package app.device.ui;

import android.widget.Toast;

import com.tuya.lock.demo.zigbee.activity.OpModeListActivity;

public final class OpModeToastRunnable implements Runnable {
    public final int kind;
    public final OpModeListActivity activity;
    public final String message;

    public OpModeToastRunnable(OpModeListActivity activity, String message) {
        this.kind = 1;
        this.activity = activity;
        this.message = message;
    }

    public OpModeToastRunnable(String code, String message, OpModeListActivity activity) {
        this.kind = 0;
        this.message = message;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                // Duration 0 is Toast.LENGTH_SHORT. The application context is passed here instead
                // of the activity.
                Toast.makeText(this.activity.getApplicationContext(), this.message, 0).show();
                return;
            }
            case 0: 
        }
        Toast.makeText(this.activity.getApplicationContext(), this.message, 0).show();
    }
}
