package rensazo.eggtimer.eggtimerflutter;

import app.main.MainActivityBase;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The launcher activity: the Flutter UI on the main activity chain, and the timer channel that
 * drives the countdown service.
 */
public class MainActivity extends MainActivityBase {
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        TimerChannel.register(flutterEngine, this);
    }
}
