/*
 * Reports a failed member-list operation. It writes the error code and message to the error log
 * under tag lock_demo_log, then shows the message as a short toast through the activity's
 * application context. The kind chooses only the log text: kind 0 logs a failed delete, and every
 * other kind logs a failed getMemberList.
 */
package app.device.ui;

import android.util.Log;
import android.widget.Toast;

import com.tuya.lock.demo.zigbee.activity.MemberListActivity;

public final class ZigbeeMemberListFailedRunnable implements Runnable {
    public final int kind;
    public final String code;
    public final MemberListActivity activity;
    public final String message;

    public ZigbeeMemberListFailedRunnable(String code, String message, MemberListActivity activity, int kind) {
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
                Log.e("lock_demo_log", "getMemberList failed: code = " + code + "  message = " + message);
                Toast.makeText(this.activity.getApplicationContext(), message, 0).show();
                return;
            }
            // Kind 0 is the only branch that logs "delete lock user failed". Its toast is the same
            // as the other branches.
            case 0: {
                String code = this.code;
                String message = this.message;
                Log.e("lock_demo_log", "delete lock user failed: code = " + code + "  message = " + message);
                Toast.makeText(this.activity.getApplicationContext(), message, 0).show();
                return;
            }
            // Kind 1 leaves the switch and logs the same getMemberList text as the default branch.
            case 1: 
        }
        String code = this.code;
        String message = this.message;
        Log.e("lock_demo_log", "getMemberList failed: code = " + code + "  message = " + message);
        Toast.makeText(this.activity.getApplicationContext(), message, 0).show();
    }
}
