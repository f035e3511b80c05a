/*
 * Stand-in for the Flutter embedding's BinaryMessenger (the Flutter engine is not served). No Dart
 * runs and no codec is needed, so messages travel decoded: a MethodCall in, its Result out.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    void send(String channel, MethodCall message);

    interface BinaryMessageHandler {
        void onMessage(MethodCall message, MethodChannel.Result reply);
    }
}
