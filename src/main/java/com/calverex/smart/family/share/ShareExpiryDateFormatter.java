package com.calverex.smart.family.share;

import android.content.Context;

import com.calverex.smart.family.main.view.R;

import java.text.DateFormat;
import java.util.Date;

/** How long a pending invitation stays valid, as its row in the member list shows it. */
public final class ShareExpiryDateFormatter {
    private ShareExpiryDateFormatter() {
    }

    /** validTime is the moment (ms) the invitation expires; one already passed reads as expired. */
    public static String getDatePeriod(Context context, long validTime) {
        if (validTime <= System.currentTimeMillis()) {
            return context.getString(R.string.family_invitation_invalid);
        }
        return context.getString(R.string.family_invitation_valid_until,
                DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(validTime)));
    }
}
