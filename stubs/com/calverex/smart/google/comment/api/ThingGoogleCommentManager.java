// Stand-in for the maker's store review prompt: no store is reached here, so nothing is shown.
package com.calverex.smart.google.comment.api;

import android.content.Context;
import android.os.Bundle;

public final class ThingGoogleCommentManager {
    private static final ThingGoogleCommentManager INSTANCE = new ThingGoogleCommentManager();

    private ThingGoogleCommentManager() {
    }

    public static ThingGoogleCommentManager getInstance() {
        return INSTANCE;
    }

    public void launchGoogleCommentGuide(Context context, Bundle bundle) {
    }
}
