// Stand-in for the framework's link entry: a link in the app's scheme (a pinned home-screen shortcut's)
// goes to the router with the link's extras; the entry closes once the routed page covers it.
package com.calverex.smart.framework.router;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.api.router.UrlRouter;

public class SchemeLinkActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri link = getIntent().getData();
        if (savedInstanceState == null && (link == null
                || !UrlRouter.execute(this, link.toString(), getIntent().getExtras()))) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }
}
