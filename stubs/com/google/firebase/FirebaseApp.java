/*
 * Stand-in for Firebase's FirebaseApp (the SDK needs a Google project and its servers): it only
 * records that the app was initialized, and with which context.
 */
package com.google.firebase;

import android.app.Application;
import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context);
        }
        return instance;
    }

    /**
     * On a device the SDK's content provider initializes the app at start; here the running
     * application does.
     */
    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            try {
                initializeApp((Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Default FirebaseApp is not initialized", e);
            }
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
