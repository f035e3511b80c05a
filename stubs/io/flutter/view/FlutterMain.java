/*
 * Stand-in for the Flutter embedding's FlutterMain (the Flutter engine is not served): there is no
 * Dart code to load, so starting does nothing.
 */
package io.flutter.view;

import android.content.Context;

public class FlutterMain {

    public static void startInitialization(Context applicationContext) {
        // No engine to load: the Dart side is not part of this build.
    }

}
