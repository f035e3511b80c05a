/*
 * Stand-in for the Flutter embedding's DartExecutor (the Flutter engine is not served). No Dart
 * runs: sendFromDart delivers a method call to the handler registered under the channel's name,
 * as the engine does for the Dart side; call it on the main thread, where the engine delivers.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import android.util.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();

    /** The calls the app sent to the Dart side, by channel, which a caller can read. */
    public final List<Pair<String, MethodCall>> sentToDart = new CopyOnWriteArrayList<>();

    @Override
    public void send(String channel, MethodCall message) {
        sentToDart.add(new Pair<>(channel, message));
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** The channels that have a handler, which a caller can list. */
    public Set<String> getRegisteredChannels() {
        return handlers.keySet();
    }

    public void sendFromDart(String channel, MethodCall call, MethodChannel.Result reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            // Dart gets MissingPluginException for a channel nobody listens on.
            reply.notImplemented();
        } else {
            handler.onMessage(call, reply);
        }
    }
}
