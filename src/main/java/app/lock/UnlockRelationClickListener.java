/*
 * Handles clicks on the unlock-method detail screen. Kind 0 behaves like the back button. Any
 * other kind closes the screen, first attaching the chosen unlock relation as JSON when the
 * selection changed.
 */
package app.lock;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.optimus.lock.api.bean.UnlockRelation;
import com.tuya.lock.demo.wifi.activity.OpModeDetailActivity;

public final class UnlockRelationClickListener implements View.OnClickListener {
    public final int kind;
    public final OpModeDetailActivity activity;

    public UnlockRelationClickListener(OpModeDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                int number = this.activity.selectedNumber;
                // Only hand back a relation when a different, valid number was chosen.
                if (number != this.activity.originalNumber && number > 0) {
                    UnlockRelation unlockRelation = new UnlockRelation();
                    unlockRelation.unlockType = this.activity.unlockType;
                    unlockRelation.passwordNumber = this.activity.selectedNumber;
                    Intent intent = new Intent();
                    // The relation travels as a fastjson string under the "unlockInfo" key,
                    // carrying unlockType and passwordNumber.
                    intent.putExtra("unlockInfo", JSON.toJSONString(unlockRelation));
                    // Result code 0 is the value of Activity.RESULT_CANCELED, so the data is sent
                    // with that code.
                    this.activity.setResult(0, intent);
                }
                this.activity.finish();
                return;
            }
            case 0: 
        }
        this.activity.onBackPressed();
    }
}
