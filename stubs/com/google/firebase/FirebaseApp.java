/*
 * Stand-in for Firebase's FirebaseApp (the SDK needs a Google project and its servers): it only
 * records that the app was initialized.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    public static FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
