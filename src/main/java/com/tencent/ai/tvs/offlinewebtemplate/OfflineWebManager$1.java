/*
 * An AsyncTask that takes no arguments and keeps no state; both its background step and its
 * main-thread completion step end by throwing.
 */
package com.tencent.ai.tvs.offlinewebtemplate;

import android.os.AsyncTask;

class OfflineWebManager$1 extends AsyncTask<Void, Void, Void> {

    @Override
    public final Void doInBackground(final Void... params) {
        // 始终抛出NullPointerException
        throw null;
    }

    @Override
    public final void onPostExecute(final Void result) {
        // 始终抛出NullPointerException
        throw null;
    }
}
