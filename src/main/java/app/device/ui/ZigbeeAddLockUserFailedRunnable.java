/*
 * Reports a failed attempt to add a lock user. It writes the code and message to the error log
 * under tag lock_demo_log and shows the message as a short toast. Both kinds do the same thing.
 */
package app.device.ui;

import android.util.Log;
import android.widget.Toast;

import com.tuya.lock.demo.zigbee.activity.MemberDetailActivity;

public final class ZigbeeAddLockUserFailedRunnable implements Runnable {
    public final int kind;
    public final String code;
    public final MemberDetailActivity activity;
    public final String message;

    public ZigbeeAddLockUserFailedRunnable(String code, String message, MemberDetailActivity activity, int kind) {
        this.kind = kind;
        this.code = code;
        this.message = message;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                String code = this.code;
                String message = this.message;
                // With code "E1" and message "busy", the log reads "add lock user failed: code =
                // E1  message = busy", with two spaces before "message". A null code is printed as
                // "null".
                Log.e("lock_demo_log", "add lock user failed: code = " + code + "  message = " + message);
                Toast.makeText(this.activity.getApplicationContext(), message, 0).show();
                return;
            }
            // Kind 0 leaves the switch and runs the same log and toast steps below.
            case 0: 
        }
        String code = this.code;
        String message = this.message;
        Log.e("lock_demo_log", "add lock user failed: code = " + code + "  message = " + message);
        Toast.makeText(this.activity.getApplicationContext(), message, 0).show();
    }
}
