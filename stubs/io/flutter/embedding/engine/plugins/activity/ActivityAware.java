/*
 * Stand-in for the Flutter embedding's ActivityAware (the Flutter engine is not served): a plugin
 * that is told the activity its engine runs in.
 */
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);
}
