// Stand-in for Firebase's app registry: this build ships no Firebase options, so no app starts.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        return null;
    }
}
