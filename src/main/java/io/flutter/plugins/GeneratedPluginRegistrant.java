package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

import vibration.VibrationPlugin;

/**
 * Registers the app's own Flutter plugins with an engine.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new VibrationPlugin());
    }
}
